/*
 * Order id and raw status string of the last SBP payment; SbpPaymentStatusEnum.getSbpPaymentStatus
 * can map the status.
 */
package ru.quasafen.android.data.remote.responses

import com.google.gson.annotations.SerializedName

data class SbpLastPaymentStatusData(

    @SerializedName("order_id")
    val orderId: String,

    @SerializedName("payment_status")
    val paymentStatus: String
)
