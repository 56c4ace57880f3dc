/*
 * The sheet uses R.style.BottomSheetDialogTheme and shows the clear-cart title, the description
 * and two buttons. The host creates it with newInstance, registers a listener through
 * setCartClearConfirmListener and shows it. The listener lives only in a field, so a sheet that
 * Android recreates from saved state has no listener.
 */
package ru.quasafen.android.ui.cartRE

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.quasafen.android.R
import ru.quasafen.android.databinding.BottomSheetCartClearBinding

/**
 * Asks before the cart is cleared: "delete" runs the listener and closes, "keep" only closes.
 */
class CartClearConfirmBottomSheetDialog : BottomSheetDialogFragment() {
    private var _binding: BottomSheetCartClearBinding? = null
    /**
     * binding is usable only between onCreateView and onDestroyView. Reading it outside that
     * window throws NullPointerException.
     */
    private val binding: BottomSheetCartClearBinding get() = _binding!!
    private var cartClearConfirmListener: CartClearConfirmListener? = null

    companion object {
        @JvmStatic
        fun newInstance(): CartClearConfirmBottomSheetDialog = CartClearConfirmBottomSheetDialog()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetCartClearBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.titleTv.setText(R.string.cart_clear_title)
        binding.descriptionTv.setText(R.string.cart_clear_description)
        binding.deleteBtn.setOnClickListener {
            // With no listener set, delete acts like keep, and the sheet still closes.
            cartClearConfirmListener?.onCartClearConfirmed()
            dismiss()
        }
        binding.keepBtn.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Dropping the binding lets the view tree go while the fragment object may live on.
        _binding = null
        super.onDestroyView()
    }

    fun setCartClearConfirmListener(listener: CartClearConfirmListener) {
        cartClearConfirmListener = listener
    }

    /**
     * A fun interface, so Kotlin callers can pass a lambda.
     */
    fun interface CartClearConfirmListener {
        fun onCartClearConfirmed()
    }
}
