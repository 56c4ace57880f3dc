/*
 * Builds the bank list's controller with the repository taken from the SDK's Koin; cast throws
 * ClassCastException when asked for any class other than BankLinkController.
 */
package bank.link

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import bank.util.BankUtils
import sbp.cache.BankRepository

/** Makes the BankLinkController of a bank list for [schemaBankPermissionUrl]. */
class BankListViewModelFactory(
    private val schemaBankPermissionUrl: String
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T = modelClass.cast(
        BankLinkController(schemaBankPermissionUrl, BankUtils.koinApplication().koin.get<BankRepository>())
    )!!
}
