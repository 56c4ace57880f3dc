/*
 * Typed response whose payload is SbpPaymentStatusData, via BaseObjectResponse.
 */
package ru.quasafen.android.data.remote.responses

class SbpPaymentStatusResponse : BaseObjectResponse<SbpPaymentStatusData>()
