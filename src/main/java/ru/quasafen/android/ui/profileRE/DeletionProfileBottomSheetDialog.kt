/*
 * Shows a themed bottom sheet that asks the user to confirm profile deletion and passes the
 * confirmation to whoever registered through setListener. The fragment deletes nothing itself: the
 * delete button only calls the listener, and the close button dismisses the sheet. onDestroyView
 * clears both the binding and the listener, so a caller must call setListener again whenever the
 * view is recreated.
 */
package ru.quasafen.android.ui.profileRE

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.quasafen.android.R
import ru.quasafen.android.databinding.BottomSheetDeletionProfileBinding

class DeletionProfileBottomSheetDialog : BottomSheetDialogFragment() {

    private var _binding: BottomSheetDeletionProfileBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var listener: OnDeletionProfileListener? = null

    companion object {
        fun newInstance(): DeletionProfileBottomSheetDialog =
            DeletionProfileBottomSheetDialog()
    }

    interface OnDeletionProfileListener {
        fun deleteProfile()
    }

    fun setListener(listener: OnDeletionProfileListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetDeletionProfileBinding.inflate(inflater, container, false)

        setOnClickListeners()

        return binding.root
    }

    private fun setOnClickListeners() {
        binding.apply {
            btnDeleteProfile.setOnClickListener {
                // The sheet stays open after this call, so closing it is up to the listener.
                listener?.deleteProfile()
            }

            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        listener = null
        _binding = null
        super.onDestroyView()
    }
}
