/*
 * Turns a stored push text into a YandexPush, or returns null.
 */
package ru.quasafen.android.ui.launchscreen

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Reads the stored AppMetrica push body (the JSON under the push's "yamp" key) into a YandexPush.
 * Null when nothing was stored or the body is not a JSON object.
 */
fun parseYandexPush(body: String?): YandexPush? {
    if (body.isNullOrBlank()) return null
    return try {
        Gson().fromJson(body, YandexPush::class.java)
    } catch (e: JsonParseException) {
        null
    }
}
