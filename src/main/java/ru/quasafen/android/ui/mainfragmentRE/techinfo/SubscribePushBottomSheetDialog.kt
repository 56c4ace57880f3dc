/*
 * Bottom sheet that asks the user to subscribe to push notifications. Its subscribe button hands
 * off to the host through onClickListener and then closes, while the close button only dismisses.
 * The view binding exists only between onCreateView and onDestroyView.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.quasafen.android.R
import ru.quasafen.android.databinding.BottomSheetSubscribeNotificationBinding

class SubscribePushBottomSheetDialog : BottomSheetDialogFragment() {

    private var _binding: BottomSheetSubscribeNotificationBinding? = null
    /**
     * Throws NullPointerException if read before onCreateView or after onDestroyView.
     */
    val binding: BottomSheetSubscribeNotificationBinding get() = _binding!!

    /**
     * Set by the caller; if it is left null, the subscribe button only dismisses.
     */
    var onClickListener: OnSubscribePushInteractionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = BottomSheetSubscribeNotificationBinding.inflate(inflater, container, false)
        // Must run after _binding is assigned, since the listeners reach their views through
        // binding.
        onClickListeners()
        return binding.root
    }

    fun onClickListeners() {
        binding.buttonClose.setOnClickListener { dismiss() }
        binding.buttonSubscribePush.setOnClickListener {
            onClickListener?.openPushNotificationSettings()
            dismiss()
        }
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no reference to views after they are destroyed.
        _binding = null
        super.onDestroyView()
    }

    interface OnSubscribePushInteractionListener {
        fun openPushNotificationSettings()
    }

    companion object {
        fun newInstance() = SubscribePushBottomSheetDialog()
    }
}
