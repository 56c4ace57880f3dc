/*
 * Shows a bottom sheet where the user picks toppings for one product in a three-column grid,
 * alongside its name, composition, price of the chosen toppings and total weight. setData should
 * run before the view is created, because onViewCreated reads the stored product group once. The
 * adapter reports each selection change through onToppingSelected, which reruns recalculate. The
 * add button writes the selection into the product group and passes it to the registered listener.
 */
package ru.quasafen.android.ui.productRE

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import ru.quasafen.android.R
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.data.models.Topping
import ru.quasafen.android.databinding.BottomSheetProductToppingsBinding
import ru.quasafen.android.utils.collapse

class ProductToppingsBottomSheetDialog @Inject constructor(
    private val productToppingsAdapter: ProductToppingsBottomSheetAdapter
) : BottomSheetDialogFragment() {
    private var _binding: BottomSheetProductToppingsBinding? = null
    private var productGroup: ProductGroup? = null
    private var toppings: List<Topping>? = null
    private var callback: OnSelectedToppingsUpdateListener? = null

    /**
     * Non-null accessor that throws if used before onCreateView has set _binding.
     */
    private val binding: BottomSheetProductToppingsBinding get() = _binding!!

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = BottomSheetProductToppingsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Labels stay empty if productGroup is null when this runs.
        binding.run {
            super.onViewCreated(view, savedInstanceState)
            recyclerViewProductToppings.layoutManager =
                GridLayoutManager(requireContext(), 3, RecyclerView.VERTICAL, false)
            compText.text = productGroup?.product?.composition
            compText.collapse(R.string.bottom_sheet_product_toppings_expand_text)
            textProductName.text = productGroup?.product?.name
            recyclerViewProductToppings.adapter = productToppingsAdapter
            close.setOnClickListener {
                dismiss()
            }
            cancel.setOnClickListener {
                dismiss()
            }
            add.setOnClickListener {
                // The group's toppings are replaced, not merged. The kept toppings follow the
                // order of the toppings list rather than the order they were selected in. A null
                // toppings list leaves the group empty.
                productGroup?.toppings?.clear()
                productGroup?.toppings?.addAll(
                    toppings?.filter {
                        productToppingsAdapter.getSelectedToppingIds().contains(it.id)
                    } ?: listOf()
                )
                // When productGroup is null the handler returns here without calling dismiss, so
                // the sheet stays open.
                callback?.onSelectedToppingsUpdate(
                    productGroup ?: return@setOnClickListener,
                    productToppingsAdapter.getSortedToppings()
                )
                dismiss()
            }

            productToppingsAdapter.onToppingSelected = this@ProductToppingsBottomSheetDialog::recalculate
            recalculate()
        }
    }

    override fun onResume() {
        super.onResume()
        ((dialog as? BottomSheetDialog)?.behavior)?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun recalculate() {
        binding.run {
            // Each topping price is truncated to an integer before summing
            var toppingsPrice = 0
            // first throws if a selected id is missing from a non-null toppings list. Example:
            // prices 49.9 and 30.5 become 49 + 30 = 79.
            productToppingsAdapter.getSelectedToppingIds().map { id ->
                toppingsPrice += toppings?.first { it.id == id }?.price?.toInt() ?: 0
            }
            add.text = getString(R.string.bottom_sheet_product_toppings_add, toppingsPrice)

            // Without a product weight the run block ends here, leaving the description unchanged.
            // Example: weight 300 plus toppings of 20 and 30 displays 350 followed by the gram
            // string.
            var totalWeight = productGroup?.product?.weight ?: return@run
            productToppingsAdapter.getSelectedToppingIds().map { id ->
                totalWeight += toppings?.first { it.id == id }?.weight ?: 0
            }
            textProductDescription.text = String.format(
                "%s%s",
                totalWeight,
                requireContext().getString(R.string.gram)
            )
        }
    }

    fun setData(productGroup: ProductGroup, toppings: List<Topping>?) {
        this.productGroup = productGroup
        this.toppings = toppings
        // The adapter gets the same group and list, so its selected ids match entries in toppings.
        productToppingsAdapter.setData(productGroup, toppings)
    }

    fun setOnSelectedToppingsUpdate(callback: OnSelectedToppingsUpdateListener) {
        this.callback = callback
    }

}
