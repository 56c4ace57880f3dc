/*
 * Hooks the Boolean adapter onto a Gson builder for the primitive boolean type.
 */
package ru.quasafen.android.data.remote

import com.google.gson.GsonBuilder

fun GsonBuilder.registerKotlinTypes(): GsonBuilder {
    return this.registerTypeAdapter(
        Boolean::class.javaPrimitiveType,
        BooleanObjectTypeAdapter()
    )
}
