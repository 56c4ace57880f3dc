/*
 * Resolves the bank's dboLink through the controller's resolver and offers a LinkResolved event
 * carrying the bank and the result to the controller's channel.
 */
package bank.link

import sbp.payments.sdk.entity.BankDictionary

class BankLinkSender(
        private val controller: BankLinkController,
        private val bank: BankDictionary
) {

    fun send() {
        val resolvedLink = controller.resolver.resolve(bank.dboLink)
        controller.channel.trySend(BankListEvent.LinkResolved(bank, resolvedLink))
    }

}
