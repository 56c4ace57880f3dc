/*
 * Maps SBP payment status strings from the API to enum values. An unrecognized string such as
 * "pending" falls back to NULL.
 */
package ru.quasafen.android.data.remote.models

enum class SbpPaymentStatusEnum(val apiResponseString: String) {

    ACCEPTED("accepted"),
    REJECTED("rejected"),
    NULL("");

    companion object {

        fun getSbpPaymentStatus(apiResponseString: String): SbpPaymentStatusEnum =
            values().firstOrNull { it.apiResponseString == apiResponseString } ?: NULL
    }
}
