/*
 * Bottom sheet that shows a waiting layout and offers no button of its own. The only event it
 * passes on is a cancel, which asks the host listener to open the payment status sheet. The host
 * must set listener after newInstance, because the listener is not stored in the arguments and is
 * null after recreation; onDestroy clears it.
 */
package ru.quasafen.android.ui.orderconfirmationRE.sbpPayment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.quasafen.android.R

class SbpWaitingPaymentBottomSheetDialog : BottomSheetDialogFragment() {

    interface BottomSheetSbpWaitingPaymentListener {
        fun openSbpPaymentStatusBottomSheet()
    }

    var listener: BottomSheetSbpWaitingPaymentListener? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView =
            inflater.inflate(R.layout.bottom_sheet_sbp_waiting_payment, container, false)

        ButterKnife.bind(this, rootView)

        return rootView
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onDestroy() {
        listener = null

        super.onDestroy()
    }

    /**
     * Cancelling is the only way this sheet leads back to the status sheet; a dismiss() call here
     * notifies nobody.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.openSbpPaymentStatusBottomSheet()
    }

    companion object {
        fun newInstance(): SbpWaitingPaymentBottomSheetDialog {
            return SbpWaitingPaymentBottomSheetDialog()
        }
    }
}
