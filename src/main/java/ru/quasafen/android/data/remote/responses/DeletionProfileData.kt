/*
 * Response payload with optional title and message. When registerKotlinTypes is applied, a
 * non-boolean "logout" value reads as false.
 */
package ru.quasafen.android.data.remote.responses

import com.google.gson.annotations.SerializedName

data class DeletionProfileData(
        @SerializedName("title")
        val title: String?,
        @SerializedName("message")
        val message: String?,
        @SerializedName("logout")
        val logout: Boolean
)
