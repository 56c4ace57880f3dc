/*
 * Gson model of the nested push title (key e) and body (key g).
 */
package ru.quasafen.android.ui.launchscreen

import com.google.gson.annotations.SerializedName

data class YandexPushData(
    @SerializedName("e")
    val title: String?,
    @SerializedName("g")
    val body: String?
)
