package bank.model

import sbp.payments.sdk.entity.BankDictionary

/** The body of a bank-list host's answer. */
class BankListResponse(
    val banks: List<BankDictionary>
)
