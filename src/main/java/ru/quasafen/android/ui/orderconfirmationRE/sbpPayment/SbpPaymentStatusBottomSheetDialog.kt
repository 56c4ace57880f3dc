/*
 * Bottom sheet with two buttons. Close just dismisses the sheet. Wait dismisses it and asks the
 * host listener to open the waiting sheet. Cancelling the sheet also opens the waiting sheet,
 * while dismiss() does not count as a cancel. Because the waiting sheet's cancel opens this sheet
 * again, the host switches between the two until the user presses close.
 */
package ru.quasafen.android.ui.orderconfirmationRE.sbpPayment

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import butterknife.BindView
import butterknife.ButterKnife
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.quasafen.android.R

class SbpPaymentStatusBottomSheetDialog : BottomSheetDialogFragment() {

    interface BottomSheetSbpPaymentStatusListener {
        fun openSbpWaitingPaymentBottomSheet()
    }

    var listener: BottomSheetSbpPaymentStatusListener? = null

    @BindView(R.id.sbpCloseButton) lateinit var sbpCloseButton: AppCompatButton
    @BindView(R.id.sbpWaitButton) lateinit var sbpWaitButton: AppCompatButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val rootView = inflater.inflate(R.layout.bottom_sheet_sbp_status_dialog, container, false)

        ButterKnife.bind(this, rootView)

        // Listeners are attached right after ButterKnife.bind, because the buttons are lateinit
        // and only exist from this point.
        setOnClickListeners()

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
     * onCancel runs when the sheet is cancelled, for example by back or an outside tap, not when
     * it is dismissed, so close stays silent.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)

        listener?.openSbpWaitingPaymentBottomSheet()
    }

    fun setOnClickListeners() {
        sbpCloseButton.setOnClickListener {
            dismiss()
        }

        sbpWaitButton.setOnClickListener {
            // The listener is read after dismiss(); it is cleared only in onDestroy.
            dismiss()

            listener?.openSbpWaitingPaymentBottomSheet()
        }
    }

    companion object {
        fun newInstance(): SbpPaymentStatusBottomSheetDialog {
            return SbpPaymentStatusBottomSheetDialog()
        }
    }
}
