/*
 * Bottom sheet that hosts the SBP SDK bank list fragment for the URL passed to newInstance.
 * onCreateView reads the URL from the arguments and binds the container. onViewCreated then adds
 * the bank list as a child fragment and registers a result listener. When the SDK posts a result
 * under its request key, the host listener is notified and the sheet dismisses itself. The
 * listener is a plain field: after recreation it is null until the host sets it again, and
 * onDestroy clears it.
 */
package ru.quasafen.android.ui.orderconfirmationRE.sbpPayment

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentContainerView
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.quasafen.android.R
import sbp.payments.sdk.SBP
import sbp.payments.sdk.presentation.BankListFragment

class SbpPaymentBottomSheetDialog : BottomSheetDialogFragment() {

    interface BottomSheetSbpPaymentListener {
        fun bankIsSuccessfullyClicked()
    }

    @BindView(R.id.sbpFragmentContainer) lateinit var fcvSbp: FragmentContainerView

    var listener: BottomSheetSbpPaymentListener? = null

    private var sbpUrl: String? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // requireArguments throws if the sheet was not built through newInstance; a missing key
        // gives an empty string.
        sbpUrl = requireArguments().getString(SBP_URL_KEY, "")

        val rootView = inflater.inflate(R.layout.bottom_sheet_sbp_payment, container, false)

        ButterKnife.bind(this, rootView)

        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        openSbpFragment()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onDestroy() {
        listener = null

        super.onDestroy()
    }

    fun createSbpFragment(): BankListFragment {
        return SBP.showBankSelectorFragment(sbpUrl)
    }

    fun openSbpFragment() {
        // Adds the fragment only if the container is empty. After recreation the fragment manager
        // restores the child, and adding again would stack a second bank list.
        if (childFragmentManager.findFragmentById(fcvSbp.id) == null) {
            childFragmentManager.beginTransaction().add(fcvSbp.id, createSbpFragment()).commit()
        }

        // The key must match the one the SDK uses for its result. The result bundle is ignored,
        // and the listener is tied to this fragment's lifecycle.
        childFragmentManager.setFragmentResultListener(
            "sbp.payments.sdk.request.key",
            this
        ) { _, _ ->
            listener?.bankIsSuccessfullyClicked()
            // Dismisses only after the host has been notified; the listener field is cleared
            // later, in onDestroy.
            dismiss()
        }
    }

    companion object {

        private const val SBP_URL_KEY = "SBP_URL"

        fun newInstance(url: String): SbpPaymentBottomSheetDialog {
            return SbpPaymentBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putString(SBP_URL_KEY, url)
                }
            }
        }
    }
}
