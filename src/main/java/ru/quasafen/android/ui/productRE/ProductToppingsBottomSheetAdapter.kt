/*
 * Keeps the toppings in the given order, and a toggle only flips the id in selectedIds and calls
 * onToppingSelected, leaving the group and list unchanged.
 */
package ru.quasafen.android.ui.productRE

import javax.inject.Inject
import ru.quasafen.android.data.models.Topping

class ProductToppingsBottomSheetAdapter @Inject constructor() : ProductToppingsAdapter() {
    var onToppingSelected: (() -> Unit)? = null
    override val isSortingEnabled = false

    override fun toggleTopping(topping: Topping) {
        if (topping.id !in selectedIds) {
            selectedIds.add(topping.id)
        } else {
            selectedIds.remove(topping.id)
        }

        onToppingSelected?.invoke()
    }
}
