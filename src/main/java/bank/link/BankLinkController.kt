/*
 * Holds one bank list's screen state. loadBanks feeds repository emissions into banks, text set on
 * searchQuery narrows them into filteredBanks, Resolver swaps the payment link's scheme for a
 * bank's, and events go out through channel until the controller is cleared.
 */
package bank.link

import android.net.Uri
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import sbp.cache.BankRepository
import sbp.payments.sdk.entity.BankDictionary

/**
 * State of one bank list: the loaded banks, the search query, and the events of the chosen bank.
 * @param [url] the payment link the chosen bank's app is to open.
 */
class BankLinkController internal constructor(
    private val url: String,
    private val repository: BankRepository
) : ViewModel() {

    val resolver = Resolver(url)

    /**
     * BUFFERED lets a sender go on without a waiting receiver; each event reaches only one
     * collector, and closing it in onCleared ends their receiveAsFlow.
     */
    val channel = Channel<BankListEvent>(Channel.BUFFERED)

    val searchQuery = MutableStateFlow<String?>(null)

    /** The loaded banks; null until the first list arrives. */
    val banks = MutableStateFlow<List<BankDictionary>?>(null)

    /** The loaded banks whose names contain the search query; null while loading. */
    val filteredBanks: Flow<List<BankDictionary>?> = combine(banks, searchQuery) { list, query ->
        if (query.isNullOrBlank()) list else list?.filter { it.bankName.contains(query.trim(), ignoreCase = true) }
    }

    /**
     * Suspends until the repository's flow ends; each emission replaces the whole list.
     */
    suspend fun loadBanks() {
        repository.bankList(url).collect { banks.value = it }
    }

    override fun onCleared() {
        channel.close()
    }

    /** Makes the link that opens a bank's app: the payment link under the bank's scheme. */
    class Resolver(private val url: String) {

        fun resolve(dboLink: String): String =
            Uri.parse(url).buildUpon().scheme(dboLink.substringBefore("://")).build().toString()
    }
}
