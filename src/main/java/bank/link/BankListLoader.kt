/*
 * Suspending block that runs the fragment controller's loadBanks, so it returns only when the
 * repository's bank flow completes.
 */
package bank.link

import kotlinx.coroutines.CoroutineScope
import sbp.payments.sdk.presentation.BankListFragment

/** Block that loads the fragment's bank list into its controller. */
class BankListLoader(
    private val fragment: BankListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        fragment.viewModel.loadBanks()
    }
}
