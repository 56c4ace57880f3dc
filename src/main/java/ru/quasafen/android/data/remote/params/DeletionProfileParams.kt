/*
 * Request body carrying only the phone number, serialized by Gson under "phone".
 */
package ru.quasafen.android.data.remote.params

import com.google.gson.annotations.SerializedName

data class DeletionProfileParams(

        @SerializedName("phone")
        val phone: String
)
