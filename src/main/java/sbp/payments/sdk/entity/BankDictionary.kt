package sbp.payments.sdk.entity

/**
 * One bank of the SBP bank list, as the bank-list hosts send it.
 * @param [dboLink] the scheme of the bank's app, which opens the payment link.
 */
data class BankDictionary(
    val bankName: String,
    val logoURL: String,
    val dboLink: String
)
