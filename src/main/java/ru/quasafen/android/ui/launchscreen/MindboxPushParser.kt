/*
 * Turns a stored push text into a MindboxPush, or returns null.
 */
package ru.quasafen.android.ui.launchscreen

import com.google.gson.Gson
import com.google.gson.JsonParseException

/**
 * Reads the stored Mindbox push body (the push's data map as JSON) into a MindboxPush. Null when
 * nothing was stored or the body is not a JSON object.
 */
fun parseMindboxPush(body: String?): MindboxPush? {
    if (body.isNullOrBlank()) return null
    return try {
        Gson().fromJson(body, MindboxPush::class.java)
    } catch (e: JsonParseException) {
        null
    }
}
