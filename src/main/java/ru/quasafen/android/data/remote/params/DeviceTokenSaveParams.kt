/*
 * Request body with a nullable phone and a device UUID serialized as "device_uuid".
 */
package ru.quasafen.android.data.remote.params

import com.google.gson.annotations.SerializedName

data class DeviceTokenSaveParams(
    val phone: String?,

    @SerializedName("device_uuid")
    val deviceUuid: String
)
