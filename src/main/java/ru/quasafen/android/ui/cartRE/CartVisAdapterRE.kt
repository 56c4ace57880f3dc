/*
 * Shows a list of products as cards, each paired with the amount of that product already in the
 * cart, and reports add, remove and open actions. setData must be called first: it copies the
 * products and cart entries into adapter fields, merges them into one ProductGroup per product,
 * and submits a copy of that list to the ListAdapter. Each bind reads the shared fields. The cart
 * entries decide whether a card shows its counter, and the full product list is handed on when a
 * card is opened. Clicks go to an optional listener and are dropped while none is set.
 */
package ru.quasafen.android.ui.cartRE

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import javax.inject.Inject
import ru.quasafen.android.QuasafenApplication
import ru.quasafen.android.R
import ru.quasafen.android.data.models.Image
import ru.quasafen.android.data.models.Product
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.databinding.ItemCartVisBinding
import ru.quasafen.android.ui.NavigationManager
import ru.quasafen.android.utils.Constants
import ru.quasafen.android.utils.Utils

class CartVisAdapterRE @Inject constructor(
    private val navigationManager: NavigationManager
) : ListAdapter<ProductGroup, CartVisAdapterRE.VisProductViewHolder>(DiffCallback()) {
    /**
     * Stays null until setOnItemInteractionListener is called, and the safe calls in the click
     * handlers make those clicks no-ops until then.
     */
    private var onItemInteractionListener: OnItemInteractionListener? = null
    /**
     * The products last passed to setData, in display order, and the same list passed to the
     * carousel screen when any card is opened.
     */
    private val itemsProduct: MutableList<Product> = mutableListOf()
    /**
     * The cart entries last passed to setData. checkCartAmount only shows counters while this list
     * is non-empty.
     */
    private val productGroupsFromCart: MutableList<ProductGroup> = mutableListOf()
    /**
     * The merged list that setData submits as a copy, so later clearing here does not alter the
     * list the ListAdapter already holds.
     */
    private var itemsProductGroup: MutableList<ProductGroup> = mutableListOf()

    companion object {
        // Margin sizes in dp, converted to pixels by Utils.dpToPx in setRootMargins.
        private const val MARGIN_OUTER_SIZE = 12
        private const val MARGIN_INNER_SIZE = 4
        private const val MARGIN_TOP_SIZE = 4.0
        private const val MARGIN_BOTTOM_SIZE = 10.0
    }

    inner class VisProductViewHolder(val binding: ItemCartVisBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the running image request so the next bind can cancel it before starting another
         * for the reused view.
         */
        private var imageTarget: CustomTarget<Bitmap>? = null

        fun bind(productGroup: ProductGroup, position: Int) {
            checkCartAmount(productGroup)
            setRootMargins(position)
            // Margins were just changed on the layout params object, which only takes effect after
            // a new layout pass is requested.
            binding.viewFlipperProductImage.requestLayout()
            binding.rootProductView.requestLayout()
            // Clear the previous load and drop its drawable first, so a recycled holder does not keep
            // showing the previous product's picture while this one loads.
            Glide.with(binding.root.context).clear(imageTarget)
            binding.imageProduct.setImageDrawable(null)
            val image = productGroup.product.image
            loadImage(image)
            setOldPrices(productGroup)
            binding.textProductName.text = productGroup.product.name
            binding.textCardProductPrice.text =
                String.format(
                    "%s %s",
                    Utils.getStringPrice(productGroup.product.price),
                    binding.addButton.context.resources.getString(R.string.rubble))
            // Listeners are reattached on every bind so their closures capture this position's
            // group rather than one left from a recycled holder.
            setOnClickListeners(productGroup)
        }

        fun setOldPrices(productGroup: ProductGroup) {
            // TextUtils.isEmpty treats null and "" alike, so both hide the old price. The text is
            // cleared as well, so a recycled card keeps no stale value.
            if (!TextUtils.isEmpty(productGroup.product.oldPrice)) {
                binding.oldPrice.text = String.format(
                    "%s %s",
                    Utils.getStringPrice(productGroup.product.oldPrice),
                    binding.addButton.context.resources.getString(R.string.rubble))
                binding.oldPrice.visibility = View.VISIBLE
            } else {
                binding.oldPrice.text = ""
                binding.oldPrice.visibility = View.GONE
            }
        }

        fun setOnClickListeners(productGroup: ProductGroup) {
            binding.buttonAddMoreProduct.setOnClickListener {
                onItemInteractionListener?.onVisProductAdd(productGroup)
            }
            binding.buttonRemoveProduct.setOnClickListener {
                onItemInteractionListener?.onVisProductRemove(productGroup)
            }
            binding.addButton.setOnClickListener {
                // The displayed group has amount 0 in this state, so a fresh group with amount 1
                // is sent instead. The other two buttons pass the displayed group with its current
                // amount.
                val visProduct = ProductGroup(productGroup.product)
                visProduct.amount = 1
                onItemInteractionListener?.onVisProductAdd(visProduct)
            }
            itemView.setOnClickListener { openProduct(productGroup.product) }
        }

        fun checkCartAmount(productGroup: ProductGroup) {
            // With an empty cart every card shows the add button whatever its amount, and with a
            // non-empty cart the amount alone decides. For example, amount 3 shows the overlay and
            // counter with "3".
            if (productGroupsFromCart.isNotEmpty()) {
                if (productGroup.amount > 0) {
                    showOverlappingView()
                    hideAddButton(productGroup)
                } else {
                    hideOverlappingView()
                    showAddButton()
                }
            } else {
                hideOverlappingView()
                showAddButton()
            }
        }

        fun openProduct(product: Product) {
            navigationManager.startCarouselActivity(
                itemView.context,
                product.id,
                product.categoryId,
                itemsProduct,
                null,
                true)
        }

        /**
         * Position 0 gets start 12 and end 4, the last position gets start 4 and end 12, and all
         * others get start 4 and end 4. With 5 items, position 4 gets start 4 and end 12. A single
         * item only matches the first branch, so it gets start 12 and end 4.
         */
        fun setRootMargins(position: Int) {
            var start = MARGIN_OUTER_SIZE
            var end = MARGIN_INNER_SIZE
            if (position == 0) {
                // the first item keeps the wide start margin
            } else if (position == itemCount - 1) {
                start = MARGIN_INNER_SIZE
                end = MARGIN_OUTER_SIZE
            } else {
                start = MARGIN_INNER_SIZE
            }
            val params = binding.rootProductView.layoutParams as RecyclerView.LayoutParams
                params.setMargins(
                    Utils.dpToPx(start.toDouble()),
                    Utils.dpToPx(MARGIN_TOP_SIZE),
                    Utils.dpToPx(end.toDouble()),
                    Utils.dpToPx(MARGIN_BOTTOM_SIZE)
                )
        }

        fun showOverlappingView() {
            // Assigns only when the value differs, so a rebind with an unchanged state writes
            // nothing.
            if (binding.overlap.visibility != View.VISIBLE)
                binding.overlap.visibility = View.VISIBLE
        }

        fun hideOverlappingView() {
            if (binding.overlap.visibility != View.GONE)
                binding.overlap.visibility = View.GONE
        }

        fun hideAddButton(productGroup: ProductGroup) {
            binding.addButton.visibility = View.INVISIBLE
            binding.viewPlusMinusButtonRoot.visibility = View.VISIBLE
            // Shows the amount on the counter, which replaces the add button. INVISIBLE is used
            // here rather than GONE.
            binding.textViewCount.text = productGroup.amount.toString()
        }

        fun showAddButton() {
            binding.addButton.visibility = View.VISIBLE
            binding.viewPlusMinusButtonRoot.visibility = View.GONE
        }

        fun loadImage(image: Image) {
            // The flipper shows child 1 when offline or when there is no small image URL. It shows
            // child 2 while the request runs and switches to child 0 when the bitmap arrives.
            if (QuasafenApplication.get(binding.imageProduct.context).isOnline()) {
                if (!TextUtils.isEmpty(image.small)) {
                    binding.viewFlipperProductImage.displayedChild = 2
                    imageTarget = Glide.with(binding.root.context)
                        .asBitmap()
                        .apply(
                            RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                .skipMemoryCache(false)
                                .placeholder(
                                    AppCompatResources.getDrawable(
                                        binding.imageProduct.context,
                                        R.drawable.no_image
                                    )
                                )
                        )
                        .load(Utils.getImageUrl(image.small))
                        .into(object : CustomTarget<Bitmap>() {
                            // Clearing does nothing to the view here, and bind drops the old
                            // drawable itself before each load.
                            override fun onLoadCleared(placeholder: Drawable?) = Unit
                            override fun onResourceReady(
                                resource: Bitmap,
                                transition: Transition<in Bitmap>?
                            ) {
                                binding.viewFlipperProductImage.displayedChild = 0
                                binding.imageProduct.setImageBitmap(resource)
                            }
                        })
                } else {
                    binding.viewFlipperProductImage.displayedChild = 1
                }
            } else {
                binding.viewFlipperProductImage.displayedChild = 1
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VisProductViewHolder {
        return VisProductViewHolder(ItemCartVisBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: VisProductViewHolder, position: Int) {
        // getItem reads the ListAdapter's current list. The position is passed on so the margins
        // can tell first, middle and last cards apart.
        holder.bind(getItem(position), position)
    }

    override fun getItemCount(): Int {
        // Reports the ListAdapter's submitted list, the same list getItem reads from, so counts
        // and items stay in step.
        return currentList.size
    }

    fun setData(products: List<Product>, cartProductGroups: List<ProductGroup>) {
        itemsProduct.clear()
        itemsProduct.addAll(products)
        productGroupsFromCart.clear()
        productGroupsFromCart.addAll(cartProductGroups)
        createItemsProductGroup()
        submitList(itemsProductGroup.toList())
    }

    /**
     * For each product, the inner loop scans every cart entry. If one has a matching id its amount
     * is used, otherwise the amount stays 0. If several entries share an id, the last one wins.
     * The amount is copied into a new group rather than reusing the cart entry.
     */
    fun createItemsProductGroup() {
        val productGroup = mutableListOf<ProductGroup>()
        for (product in itemsProduct) {
            var visProduct = ProductGroup(product)
            visProduct.amount = 0
            for (productGroupFromCart in productGroupsFromCart) {
                if (product.id == productGroupFromCart.product.id) {
                    visProduct = ProductGroup(product)
                    visProduct.amount = productGroupFromCart.amount
                }
            }
            productGroup.add(visProduct)
        }
        // The new list is filled before clearing, so the field is never left half-built.
        itemsProductGroup.clear()
        itemsProductGroup.addAll(productGroup)
    }

    fun setOnItemInteractionListener(onItemInteractionListener: OnItemInteractionListener) {
        this.onItemInteractionListener = onItemInteractionListener
    }

    /**
     * Add receives either the displayed group or a new one with amount 1, and remove always
     * receives the displayed group.
     */
    interface OnItemInteractionListener {
        fun onVisProductAdd(productGroup: ProductGroup)
        fun onVisProductRemove(productGroup: ProductGroup)
    }

}
