/*
 * Shows the result of a profile deletion in a bottom sheet and, if told to, triggers a logout when
 * the sheet goes away. newInstance packs the title, message and logout flag into the fragment
 * arguments, and onCreateView reads them back, fills in the texts and wires the close button. Both
 * paths out lead to logout(): the close button goes through the overridden dismiss, and a cancel
 * such as a back press or an outside tap goes through onCancel. logout() calls the listener only
 * when the flag is true.
 */
package ru.quasafen.android.ui.profileRE

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.quasafen.android.R
import ru.quasafen.android.databinding.BottomSheetDeletionProfileResultBinding

class DeletionProfileResultBottomSheetDialog : BottomSheetDialogFragment() {

    private var _binding: BottomSheetDeletionProfileResultBinding? = null
    private val binding get() = _binding!!

    private var listener: OnDeletionProfileListener? = null

    private var resultTitle: String? = null
    private var resultMessage: String? = null
    private var resultLogout: Boolean? = null

    companion object {
        fun newInstance(
            title: String,
            message: String,
            logout: Boolean
        ): DeletionProfileResultBottomSheetDialog =
            DeletionProfileResultBottomSheetDialog().apply {
                // Kept as arguments so the values survive fragment recreation; these keys must
                // match the ones read in initParams.
                arguments = Bundle().apply {
                    putString("RESULT_TITLE", title)
                    putString("RESULT_MESSAGE", message)
                    putBoolean("RESULT_LOGOUT", logout)
                }
            }
    }

    interface OnDeletionProfileListener {
        fun logoutAfterDeletionProfile()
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
        _binding = BottomSheetDeletionProfileResultBinding.inflate(inflater, container, false)

        initParams()
        setTexts()
        setOnClickListeners()

        return binding.root
    }

    private fun setOnClickListeners() {
        binding.apply {
            btnClose.setOnClickListener {
                dismiss()
            }
        }
    }

    private fun initParams() {
        resultTitle = arguments?.getString("RESULT_TITLE")
        resultMessage = arguments?.getString("RESULT_MESSAGE")
        // Bundle.getBoolean returns false for a missing key, and the safe call gives null when no
        // arguments were set; in either case logout() does nothing.
        resultLogout = arguments?.getBoolean("RESULT_LOGOUT")
    }

    private fun setTexts() {
        binding.apply {
            // A null title or message falls back to the default strings, for example when the
            // fragment was created without newInstance.
            tvTitle.text = resultTitle ?: getString(R.string.deletion_profile_result_title)
            tvMessage.text = resultMessage ?: getString(R.string.deletion_profile_result_message)
        }
    }

    override fun onDestroy() {
        _binding = null
        super.onDestroy()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        logout()
    }

    /**
     * Overridden so that the close button, which calls dismiss(), also runs the logout check after
     * the sheet is removed.
     */
    override fun dismiss() {
        super.dismiss()
        logout()
    }

    private fun logout() {
        if (resultLogout == true) {
            listener?.logoutAfterDeletionProfile()
        }
    }
}
