/*
 * ListAdapter matches old and new rows with areItemsTheSame, then asks areContentsTheSame whether
 * to rebind. A change to name, price or image with the same id and amount does not rebind a row.
 */
package ru.quasafen.android.ui.cartRE

import androidx.recyclerview.widget.DiffUtil
import ru.quasafen.android.data.models.ProductGroup

/**
 * Rows of the vis lists are the same item when they hold the same product id, and unchanged while
 * their amount stays the same.
 */
class DiffCallback : DiffUtil.ItemCallback<ProductGroup>() {
    override fun areItemsTheSame(oldItem: ProductGroup, newItem: ProductGroup): Boolean {
        return oldItem.product.id == newItem.product.id
    }

    override fun areContentsTheSame(oldItem: ProductGroup, newItem: ProductGroup): Boolean {
        return oldItem.product.id == newItem.product.id && oldItem.amount == newItem.amount
    }
}
