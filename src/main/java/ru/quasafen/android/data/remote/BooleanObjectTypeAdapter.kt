/*
 * Converts Boolean values to and from Gson JSON trees. Null passes through as JSON null in both
 * directions, and deserialization turns anything that is not a JSON boolean into false.
 */
package ru.quasafen.android.data.remote

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BooleanObjectTypeAdapter : JsonDeserializer<Boolean>, JsonSerializer<Boolean> {

    override fun serialize(src: Boolean?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement =
        src?.let(::JsonPrimitive) ?: JsonNull.INSTANCE

    override fun deserialize(json: JsonElement?,
                             typeOfT: Type?,
                             context: JsonDeserializationContext?): Boolean? {

        if (json == null || json.isJsonNull) {
            return null
        }

        // Only real JSON booleans keep their value. A number 1 or a string "true" is a non-boolean
        // primitive and yields false, as do objects and arrays.
        return if (json is JsonPrimitive) {
            if (json.isBoolean) {
                json.asBoolean
            } else {
                false
            }
        } else {
            false
        }
    }
}
