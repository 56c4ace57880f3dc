/*
 * Typed response whose payload is SbpLastPaymentStatusData, via BaseObjectResponse.
 */
package ru.quasafen.android.data.remote.responses

class SbpLastPaymentStatusResponse : BaseObjectResponse<SbpLastPaymentStatusData>()
