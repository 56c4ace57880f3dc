package bank.link

import sbp.payments.sdk.entity.BankDictionary

/** One-off events of the bank list, sent through BankLinkController.channel. */
sealed class BankListEvent {

    /** The chosen [bank]'s [link] that opens its app with the payment. */
    data class LinkResolved(val bank: BankDictionary, val link: String) : BankListEvent()
}
