/*
 * CartVisAdapter is shown in a vertical list, with this sheet between it and an outer listener.
 * Each add or remove goes first to the listener set by setOnItemInteractionListener. After that,
 * refresh rebuilds the rows from the products stored by setData and a fresh read of the
 * productGroups supplier. The adapter is injected and outlives each view, so onDestroyView
 * detaches it from the RecyclerView.
 */
package ru.quasafen.android.ui.cartRE

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import ru.quasafen.android.R
import ru.quasafen.android.data.models.Product
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.databinding.BottomSheetCartVisBinding

/**
 * Bottom sheet with every "VIS" product of the cart. After each add or remove it re-reads the
 * cart's product groups from the supplier given by setProductGroups, so the counts follow the cart.
 */
class CartVisBottomSheet @Inject constructor(
    private val cartVisAdapter: CartVisAdapter
) : BottomSheetDialogFragment(), CartVisAdapter.OnItemInteractionListener {
    private var _binding: BottomSheetCartVisBinding? = null
    private val binding: BottomSheetCartVisBinding get() = _binding!!
    /**
     * This is a supplier rather than a list, so each refresh reads the cart as it is at that
     * moment.
     */
    private var productGroups: (() -> List<ProductGroup>)? = null
    private var products: List<Product> = listOf()
    private var onItemInteractionListener: CartVisAdapter.OnItemInteractionListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = BottomSheetCartVisBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.cartVisRv.layoutManager = LinearLayoutManager(requireContext())
        // With no item animator, a changed count redraws in place instead of running a change
        // animation on the row.
        binding.cartVisRv.itemAnimator = null
        // The sheet registers itself with the adapter so it can refresh after forwarding each tap.
        cartVisAdapter.setOnItemInteractionListener(this)
        binding.cartVisRv.adapter = cartVisAdapter
        binding.visClose.setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Clearing the adapter first lets the injected adapter drop its link to the RecyclerView
        // of the view being destroyed.
        binding.cartVisRv.adapter = null
        _binding = null
        super.onDestroyView()
    }

    fun setProductGroups(productGroups: () -> List<ProductGroup>) {
        this.productGroups = productGroups
    }

    fun setData(products: List<Product>, cartProductGroups: List<ProductGroup>) {
        this.products = products
        cartVisAdapter.setData(products, cartProductGroups)
    }

    fun setOnItemInteractionListener(onItemInteractionListener: CartVisAdapter.OnItemInteractionListener) {
        this.onItemInteractionListener = onItemInteractionListener
    }

    override fun onVisProductAdd(productGroup: ProductGroup) {
        // The forward comes before refresh, so refresh shows the new count only if the outer
        // listener changed the cart synchronously.
        onItemInteractionListener?.onVisProductAdd(productGroup)
        refresh()
    }

    override fun onVisProductRemove(productGroup: ProductGroup) {
        onItemInteractionListener?.onVisProductRemove(productGroup)
        refresh()
    }

    private fun refresh() {
        // Without a supplier, every row falls back to amount 0.
        cartVisAdapter.setData(products, productGroups?.invoke() ?: listOf())
    }
}
