/*
 * Raw "payment_status" string, which SbpPaymentStatusEnum.getSbpPaymentStatus can map to an enum.
 */
package ru.quasafen.android.data.remote.responses

import com.google.gson.annotations.SerializedName

data class SbpPaymentStatusData(

    @SerializedName("payment_status")
    val paymentStatus: String
)
