/*
 * Shows the bank list widget inside a bottom sheet dialog and closes the dialog when the widget
 * reports that a bank was opened. onViewCreated expands the sheet and adds a BankListFragment as a
 * child, passing on this dialog's own URL argument. It then listens for child results under
 * SBP.REQUEST_KEY, wires the close button and picks the title from the URL's scheme. The EXTRA_URL
 * argument must be set before the dialog is shown, as SBP does.
 */
package sbp.payments.sdk.presentation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import sbp.payments.sdk.R
import sbp.payments.sdk.SBP
import bank.util.BankUtils

class BankListDialogFragment : BottomSheetDialogFragment() {

    override fun getTheme(): Int = R.style.ThemeOverlay_Sbp_BottomSheetDialog

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_bank_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED

        // If a child with this tag already exists, for example one restored with the dialog's
        // state, it is kept instead of being replaced by a new one.
        if (childFragmentManager.findFragmentByTag(BankListFragment.TAG) == null) {
            childFragmentManager.beginTransaction()
                .replace(
                    R.id.fragment,
                    BankListFragment().apply {
                        // The child gets the same URL this dialog received; the !! throws if the
                        // dialog was created without EXTRA_URL.
                        arguments = bundleOf(
                            BankListFragment.EXTRA_URL to this@BankListDialogFragment.requireArguments().getString(
                                BankListFragment.EXTRA_URL
                            )!!
                        )
                    },
                    BankListFragment.TAG
                )
                .commitAllowingStateLoss()
        }

        // The listener is registered on childFragmentManager, so only results set by the child
        // list reach onResultReceived, and only while this dialog's view exists.
        childFragmentManager.setFragmentResultListener(
            SBP.REQUEST_KEY,
            viewLifecycleOwner,
            ::onResultReceived
        )

        view.findViewById<ImageView>(R.id.buttonClose)?.setOnClickListener { onCloseClicked() }

        // The QR check runs first, so a URL that matches both schemes ends with the sub title; a
        // URL that matches neither keeps the layout's own text.
        this.view?.findViewById<TextView>(R.id.title)?.apply {
            requireArguments().getString(BankListFragment.EXTRA_URL)?.let {
                if (BankUtils.isQrScheme(schemaUrl = it)) {
                    text = getString(R.string.sbp_qr_dialog_title)
                }
            }
            requireArguments().getString(BankListFragment.EXTRA_URL)?.let {
                if (BankUtils.isSubScheme(schemaUrl = it)) {
                    text = getString(R.string.sbp_sub_dialog_title)
                }
            }
        }
    }

    private fun onCloseClicked() {
        // This closes the dialog without throwing even if its state was already saved.
        dismissAllowingStateLoss()
    }

    private fun onResultReceived(key: String, result: Bundle) {
        when (key) {
            SBP.REQUEST_KEY -> {
                // Only PARAM_OPENED set to true closes the dialog; a bundle without that key reads
                // as false and leaves it open.
                if (result.getBoolean(SBP.PARAM_OPENED)) {
                    dismiss()
                }
            }
        }
    }
}
