/*
 * setData turns the vis products and the cart's groups into ProductGroup rows that carry the cart
 * count. submitList then diffs them with DiffCallback, so only rows whose amount changed rebind.
 * Button taps never change rows here; they go to the OnItemInteractionListener, and new counts
 * appear only when setData runs again. A row tap opens the carousel over itemsProduct, the full
 * product list of the last setData.
 */
package ru.quasafen.android.ui.cartRE

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import javax.inject.Inject
import ru.quasafen.android.QuasafenApplication
import ru.quasafen.android.R
import ru.quasafen.android.data.models.Product
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.databinding.ItemCartVisBottomSheetBinding
import ru.quasafen.android.ui.NavigationManager
import ru.quasafen.android.utils.Constants
import ru.quasafen.android.utils.Utils

/**
 * The full list of "VIS" products in the cart's bottom sheet: one row per product with its weight
 * and price, an add button while it is not in the cart, plus/minus and the count once it is.
 */
class CartVisAdapter @Inject constructor(
    private val navigationManager: NavigationManager
) : ListAdapter<ProductGroup, CartVisAdapter.VisProductViewHolder>(DiffCallback()) {
    /**
     * While this is null, the add, plus and minus buttons do nothing.
     */
    private var onItemInteractionListener: OnItemInteractionListener? = null
    /**
     * This list is passed whole to the carousel on every row tap.
     */
    private val itemsProduct: MutableList<Product> = mutableListOf()

    inner class VisProductViewHolder(val binding: ItemCartVisBottomSheetBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(productGroup: ProductGroup) {
            val product = productGroup.product
            binding.textProductName.text = product.name
            // A null weight is shown as 0.
            binding.textProductWeight.text = Utils.getWeight(product.weight ?: 0, itemView.resources)
            binding.textCardProductPrice.text = String.format(
                "%s %s", Utils.getStringPrice(product.price), itemView.resources.getString(R.string.rubble))
            // Both branches set text and visibility because a recycled holder keeps the previous
            // row's state.
            if (!TextUtils.isEmpty(product.oldPrice)) {
                binding.oldPrice.text = String.format(
                    "%s %s", Utils.getStringPrice(product.oldPrice), itemView.resources.getString(R.string.rubble))
                binding.oldPrice.visibility = View.VISIBLE
            } else {
                binding.oldPrice.text = ""
                binding.oldPrice.visibility = View.GONE
            }
            // Any amount above 0 shows the overlap and the counter, and turns the add button
            // INVISIBLE so it keeps its space. An amount of 0 shows only the add button.
            if (productGroup.amount > 0) {
                binding.overlap.visibility = View.VISIBLE
                binding.addButton.visibility = View.INVISIBLE
                binding.viewPlusMinusButtonRoot.visibility = View.VISIBLE
                binding.textViewCount.text = productGroup.amount.toString()
            } else {
                binding.overlap.visibility = View.GONE
                binding.addButton.visibility = View.VISIBLE
                binding.viewPlusMinusButtonRoot.visibility = View.GONE
            }
            loadImage(product)
            // Plus and minus hand the bound group on as is, with its amount equal to the current
            // cart count.
            binding.buttonAddMoreProduct.setOnClickListener {
                onItemInteractionListener?.onVisProductAdd(productGroup)
            }
            binding.buttonRemoveProduct.setOnClickListener {
                onItemInteractionListener?.onVisProductRemove(productGroup)
            }
            binding.addButton.setOnClickListener {
                // The bound group has amount 0 here, so a new group of one is added.
                val visProduct = ProductGroup(product)
                visProduct.amount = 1
                onItemInteractionListener?.onVisProductAdd(visProduct)
            }
            itemView.setOnClickListener {
                // The product list goes to the carousel together with this product's id and
                // category.
                navigationManager.startCarouselActivity(
                    itemView.context, product.id, product.categoryId, itemsProduct, null, true)
            }
        }

        /**
         * Flipper child 0 is the image, child 1 the no-image state.
         */
        private fun loadImage(product: Product) {
            val image = product.image
            // When offline, with no image, or with an empty small URL, the no-image child shows
            // and Glide is not called.
            if (QuasafenApplication.get(itemView.context).isOnline() && image != null && !TextUtils.isEmpty(image.small)) {
                binding.viewFlipperProductImage.displayedChild = 0
                // no_image stays in place while the picture loads, and the disk cache strategy
                // comes from Constants.
                Glide.with(itemView.context)
                    .load(Utils.getImageUrl(image.small))
                    .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).placeholder(R.drawable.no_image))
                    .into(binding.imageProduct)
            } else {
                binding.viewFlipperProductImage.displayedChild = 1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisProductViewHolder {
        return VisProductViewHolder(ItemCartVisBottomSheetBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VisProductViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    /**
     * One row per product, carrying the amount of the same product in the cart (0 if absent).
     */
    fun setData(products: List<Product>, cartProductGroups: List<ProductGroup>) {
        // itemsProduct is replaced, not appended to, so it matches the products just submitted.
        itemsProduct.clear()
        itemsProduct.addAll(products)
        // For example, products A and B with cart groups [A amount 2] give rows A with amount 2
        // and B with amount 0.
        submitList(products.map { product ->
            val visProduct = ProductGroup(product)
            // If the cart holds several groups with the same id, the last one's amount is used. No
            // match gives 0.
            visProduct.amount = cartProductGroups.lastOrNull { it.product.id == product.id }?.amount ?: 0
            visProduct
        })
    }

    fun setOnItemInteractionListener(onItemInteractionListener: OnItemInteractionListener) {
        this.onItemInteractionListener = onItemInteractionListener
    }

    interface OnItemInteractionListener {
        fun onVisProductAdd(productGroup: ProductGroup)
        fun onVisProductRemove(productGroup: ProductGroup)
    }
}
