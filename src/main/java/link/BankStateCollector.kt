/*
 * Suspending block that binds a bank list fragment to its controller: it collects one-off events
 * in a child coroutine and the list state in the caller's coroutine, touching views only while the
 * fragment has one.
 */
package link

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import bank.link.BankListEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import sbp.payments.sdk.R
import sbp.payments.sdk.SBP
import sbp.payments.sdk.entity.BankDictionary
import sbp.payments.sdk.presentation.BankListFragment

/**
 * Block that shows the controller's state in the fragment: the (filtered) list, the progress and
 * the empty text; a resolved link opens the bank's app and posts PARAM_OPENED under REQUEST_KEY.
 */
class BankStateCollector(
    private val fragment: BankListFragment
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Launched first because the collect below never completes, as filteredBanks combines two
        // StateFlows; both stop when the scope is cancelled.
        scope.launch {
            fragment.viewModel.channel.receiveAsFlow().collect { onEvent(it) }
        }
        fragment.viewModel.filteredBanks.collect { showBanks(it) }
    }

    private fun showBanks(banks: List<BankDictionary>?) {
        // Without a view the state is skipped, not queued.
        val view = fragment.view ?: return
        view.findViewById<View>(R.id.progressBar)?.visibility = if (banks == null) View.VISIBLE else View.GONE
        view.findViewById<View>(R.id.no_banks)?.visibility = if (banks?.isEmpty() == true) View.VISIBLE else View.GONE
        // A null list clears the adapter while the progress bar shows.
        fragment.adapter.submitList(banks)
    }

    private fun onEvent(event: BankListEvent) {
        when (event) {
            is BankListEvent.LinkResolved -> try {
                // Throws ActivityNotFoundException when no app handles the link's scheme; the
                // result is posted only after a successful start.
                fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(event.link)))
                fragment.parentFragmentManager.setFragmentResult(SBP.REQUEST_KEY, bundleOf(SBP.PARAM_OPENED to true))
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(fragment.requireContext(), R.string.sbp_not_resolved, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
