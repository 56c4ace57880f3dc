/*
 * Gson model of a push title and body, where JSON key message fills body.
 */
package ru.quasafen.android.ui.launchscreen

import com.google.gson.annotations.SerializedName

data class MindboxPush(
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val body: String?
)
