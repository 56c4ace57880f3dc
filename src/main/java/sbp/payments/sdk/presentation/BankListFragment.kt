/*
 * Shows the list of banks for a URL and hands the bank the user taps to BankLinkSender. The URL
 * comes from the EXTRA_URL argument, and a factory keyed on it builds the BankLinkController view
 * model. onViewCreated picks the title from the URL scheme, attaches the adapter and restores the
 * search text. It also starts the state and list collectors and attaches the search watcher. The
 * companion keys let SBP and the dialog pass the URL and find this fragment.
 */
package sbp.payments.sdk.presentation

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.launch
import bank.link.BankLinkController
import bank.link.BankLinkSender
import bank.link.BankListLoader
import bank.link.BankListViewModelFactory
import bank.link.BankSearchWatcher
import link.BankStateCollector
import bank.list.BankListAdapter
import sbp.payments.sdk.R
import bank.util.BankUtils

/**
 * Виджет выбора банка
 */
class BankListFragment : Fragment(R.layout.fragment_bank_list) {

    /**
     * The ViewModelProvider keeps one instance per fragment across recreation, so the factory's
     * URL is used only when the view model is first created.
     */
    val viewModel: BankLinkController by lazy {
        val url: String = requireArguments().getString(EXTRA_URL)!!
        ViewModelProvider(
            owner = this,
            factory = BankListViewModelFactory(
                schemaBankPermissionUrl = url,
            )
        ).get(BankLinkController::class.java)
    }

    internal val adapter = BankListAdapter {
        // Each click is launched in viewModelScope, so a send keeps running after the view is
        // destroyed and stops only when the view model is cleared.
        viewModel.viewModelScope.launch(
            block = { BankLinkSender(viewModel, it).send() }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val titleTextView = this.view?.findViewById<TextView>(R.id.title)
        // The title is chosen the same way as in the dialog: a sub-scheme match overrides a QR
        // match.
        if (titleTextView != null) {
            requireArguments().getString(EXTRA_URL)?.let {
                if (BankUtils.isQrScheme(schemaUrl = it)) {
                    titleTextView.text = getString(R.string.sbp_qr_dialog_title)
                }
            }
            requireArguments().getString(EXTRA_URL)?.let {
                if (BankUtils.isSubScheme(schemaUrl = it)) {
                    titleTextView.text = getString(R.string.sbp_sub_dialog_title)
                }
            }
        }

        this.view?.findViewById<RecyclerView>(R.id.banks)?.adapter = adapter

        // The saved query is written into the search field before the watcher is added, so this
        // setText is not reported to BankSearchWatcher.
        val query = viewModel.searchQuery.value
        if (query != null) {
            this.view?.findViewById<EditText>(R.id.search)?.setText(query)
        }

        // Both collectors suspend whenever the fragment is below the resumed state and are
        // cancelled when its lifecycle is destroyed.
        lifecycleScope.launchWhenResumed(BankStateCollector(this))
        lifecycleScope.launchWhenResumed(BankListLoader(this))
        this.view?.findViewById<EditText>(R.id.search)
            ?.addTextChangedListener(BankSearchWatcher(this))
    }

    /**
     * TAG lets BankListDialogFragment find an existing child, and EXTRA_URL is the key under which
     * SBP and the dialog pass the URL.
     */
    companion object {

        /** Параметр, определяющий ссылку для связи с выбранным банком */
        const val EXTRA_URL: String = "sbp.payments.sdk.presentation.url"

        /** Тег фрагмента */
        const val TAG: String = "sbp.payments.sdk.presentation.BankListFragment"

    }
}
