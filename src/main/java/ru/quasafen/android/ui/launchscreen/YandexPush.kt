/*
 * Gson model where key d nests a YandexPushData and key c stays private.
 */
package ru.quasafen.android.ui.launchscreen

import com.google.gson.annotations.SerializedName

data class YandexPush(
    @SerializedName("c")
    private val extra: String?,
    @SerializedName("d")
    val data: YandexPushData?
)
