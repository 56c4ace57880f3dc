/*
 * Feeds a two-column grid of recommended products. setData copies the products, the cart groups
 * and the favorite ids into the adapter's own lists and pairs each product with its cart amount.
 * The view holder then draws one ProductGroup per card. The holder reads the shared favorites and
 * itemProducts lists while binding and on taps, so both are refreshed only through setData. Every
 * tap goes to onRecommendationsInteractionListener. The adapter never changes the amounts itself,
 * so the cards change only after the next setData.
 */
package ru.quasafen.android.ui.favoriteRE

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import javax.inject.Inject
import ru.quasafen.android.QuasafenApplication
import ru.quasafen.android.R
import ru.quasafen.android.data.models.Badge
import ru.quasafen.android.data.models.Image
import ru.quasafen.android.data.models.Product
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.databinding.ItemFavoritesRecommendationsBinding
import ru.quasafen.android.utils.CircularImageView
import ru.quasafen.android.utils.Constants
import ru.quasafen.android.utils.Utils

/**
 * The recommendations block of the favorites screen: one card per recommended product, with the
 * cart amount, the favorite mark and the "new" label. Its listener methods carry a "Reco" prefix
 * because FavoriteFragmentRE also listens to FavoriteAdapterRE, which has onFavoriteClick too.
 */
class FavoriteRecommendationsAdapterVM @Inject constructor()
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnRecommendationsInteractionListener {
        fun onRecoProductAdd(productGroup: ProductGroup)
        fun onRecoProductRemove(productGroup: ProductGroup)
        fun onRecoFavoriteClick(product: Product)
        fun onOpenProduct(product: Product, products: List<Product>)
    }

    /**
     * Read at tap time, not at bind time, so a listener set after binding still gets the taps.
     * While it is null, taps are dropped.
     */
    var onRecommendationsInteractionListener: OnRecommendationsInteractionListener? = null

    /**
     * Kept in the order given to setData, and itemsProductGroup follows the same order. The whole
     * list is passed with every product opened from a card.
     */
    private val itemProducts: MutableList<Product> = arrayListOf()

    // groups of the cart
    private val productGroupsFromCart: MutableList<ProductGroup> = arrayListOf()

    // one group per recommended product, with its amount in the cart
    private val itemsProductGroup: MutableList<ProductGroup> = arrayListOf()

    // ids of the favorite products
    private val favorites: ArrayList<Int> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendationViewHolder =
            RecommendationViewHolder(ItemFavoritesRecommendationsBinding
                    .inflate(LayoutInflater.from(parent.context), parent, false))

    /**
     * onCreateViewHolder creates only RecommendationViewHolder, so this safe cast always succeeds.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RecommendationViewHolder)?.bind(itemsProductGroup[position], position)
    }

    override fun getItemCount(): Int = itemsProductGroup.size

    inner class RecommendationViewHolder(val binding: ItemFavoritesRecommendationsBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * The bitmap request of the product currently shown, kept so that bind can cancel it when
         * the holder is reused for another product.
         */
        private var imageTarget: CustomTarget<Bitmap>? = null

        fun bind(productGroup: ProductGroup, position: Int) {
            checkCartAmount(productGroup)
            setRootMargins(position)
            // The margins are changed in place on the existing layout params, and they take effect
            // only after a new layout pass.
            binding.rootProductView.requestLayout()

            // Cancels any load still running for the previous product and empties the image. This
            // keeps a late bitmap of the recycled card from landing on this one.
            Glide.with(binding.root.context).clear(binding.imageProduct)
            imageTarget?.let { Glide.with(binding.root.context).clear(it) }
            imageTarget = null
            binding.imageProduct.setImageDrawable(null)
            loadImage(productGroup.product.image)

            setBadges(productGroup.product)
            setOldPrice(productGroup)
            setFavorite(productGroup.product)

            binding.textProductName.text = productGroup.product.name
            binding.textCardProductPrice.text = String.format("%s %s",
                    Utils.getStringPrice(productGroup.product.price),
                    binding.root.context.resources.getString(R.string.rubble))

            setOnClickListeners(productGroup)
        }

        private fun loadImage(image: Image?) {
            // Flipper children: 0 the image, 1 no image (or offline), 2 loading.
            if (image == null || TextUtils.isEmpty(image.small)
                    || !QuasafenApplication.get(binding.imageProduct.context).isOnline()) {
                // Child 1 stays shown and no request starts, so imageTarget remains null after
                // bind.
                binding.viewFlipperProductImage.displayedChild = 1
                return
            }
            // The loading child stays shown until onResourceReady switches the flipper to the
            // image.
            binding.viewFlipperProductImage.displayedChild = 2
            imageTarget = Glide.with(binding.root.context)
                    .asBitmap()
                    .apply(RequestOptions
                            .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false)
                            .placeholder(AppCompatResources.getDrawable(binding.imageProduct.context, R.drawable.no_image)))
                    .load(Utils.getImageUrl(image.small))
                    .into(object : CustomTarget<Bitmap>() {
                        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                            binding.viewFlipperProductImage.displayedChild = 0
                            binding.imageProduct.setImageBitmap(resource)
                        }

                        override fun onLoadCleared(placeholder: Drawable?) {}
                    })
        }

        private fun checkCartAmount(productGroup: ProductGroup) {
            // Example: amount 3 shows the overlay and the stepper with "3", while amount 0 shows
            // only the add button. INVISIBLE keeps the add button's space in the layout.
            if (productGroup.amount > 0) {
                binding.textProductAdded.setText(R.string.added_items_to_cart)
                binding.overlap.visibility = View.VISIBLE
                binding.addButton.visibility = View.INVISIBLE
                binding.viewPlusMinusButtonRoot.visibility = View.VISIBLE
                binding.textViewCount.text = productGroup.amount.toString()
            } else {
                binding.overlap.visibility = View.GONE
                binding.addButton.visibility = View.VISIBLE
                binding.viewPlusMinusButtonRoot.visibility = View.GONE
            }
        }

        // Even positions get 12dp left and 4dp right, odd ones the reverse: 8dp between two
        // columns, 12dp at the outer edges.
        private fun setRootMargins(position: Int) {
            // Example: position 3 is odd, so it gets 4dp on the left and 12dp on the right. Every
            // card also gets 8dp below.
            val left = if (position % 2 == 0) 12.0 else 4.0
            val right = if (position % 2 == 0) 4.0 else 12.0
            val params = binding.rootProductView.layoutParams as RecyclerView.LayoutParams
            params.setMargins(Utils.dpToPx(left), 0, Utils.dpToPx(right), Utils.dpToPx(8.0))
        }

        // The "new" badge becomes the label; the others are stacked in layoutTags.
        private fun setBadges(product: Product) {
            // Views from the previously bound product are removed first, because holders are
            // reused.
            binding.layoutTags.removeAllViews()
            val badges: List<Badge> = product.badges ?: emptyList()
            // Only the first badge of type "new" becomes the label. A second one of that type
            // stays among the other badges.
            val labelNew = badges.firstOrNull { it.type == "new" }
            binding.labelNew.visibility = if (labelNew != null) View.VISIBLE else View.GONE
            // The identity comparison removes exactly that one badge object, even if another badge
            // has the same type.
            val otherBadges = badges.filter { it !== labelNew }
            binding.layoutTags.visibility = if (otherBadges.isEmpty()) View.GONE else View.VISIBLE

            for ((index, badge) in otherBadges.withIndex()) {
                val circularImageView = CircularImageView(binding.layoutTags.context)
                val imageSize: Int = Utils.dpToPx(32.0)
                val params = FrameLayout.LayoutParams(imageSize, imageSize)
                // each next badge is shifted to the left of the previous one
                params.setMargins(Utils.dpToPx((otherBadges.size - (index + 1)) * 22.0), 0, 0, 0)
                circularImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                circularImageView.layoutParams = params
                circularImageView.background = AppCompatResources.getDrawable(circularImageView.context, R.drawable.background_transparent)
                binding.layoutTags.addView(circularImageView)

                // A badge without an image url keeps an empty circle.
                if (!TextUtils.isEmpty(Utils.getImageUrl(badge.image))) {
                    Glide.with(binding.layoutTags.context)
                            .asBitmap()
                            .apply(RequestOptions
                                    .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                    .skipMemoryCache(false))
                            .load(Utils.getImageUrl(badge.image))
                            .into(circularImageView)
                }
            }
        }

        private fun setOldPrice(productGroup: ProductGroup) {
            // When the old price is empty, the text is cleared as well as hidden, so a reused card
            // does not keep the previous product's value.
            if (!TextUtils.isEmpty(productGroup.product.oldPrice)) {
                binding.oldPrice.text = String.format("%s %s",
                        Utils.getStringPrice(productGroup.product.oldPrice),
                        binding.root.context.resources.getString(R.string.rubble))
                binding.oldPrice.visibility = View.VISIBLE
            } else {
                binding.oldPrice.text = ""
                binding.oldPrice.visibility = View.GONE
            }
        }

        private fun setFavorite(product: Product) {
            // The product id is turned into an Int to match the favorite ids given to setData.
            val icon = if (favorites.contains(product.id.toInt())) R.drawable.ic_fav_en_re else R.drawable.ic_fav_dis_re
            binding.imageFavorite.setImageDrawable(AppCompatResources.getDrawable(binding.imageFavorite.context, icon))
        }

        private fun setOnClickListeners(productGroup: ProductGroup) {
            // Passes the bound group with its current amount. The listener decides what the new
            // amount is.
            binding.buttonAddMoreProduct.setOnClickListener {
                onRecommendationsInteractionListener?.onRecoProductAdd(productGroup)
            }
            binding.buttonRemoveProduct.setOnClickListener {
                onRecommendationsInteractionListener?.onRecoProductRemove(productGroup)
            }
            // the first tap puts one piece into the cart
            binding.addButton.setOnClickListener {
                // Sends a fresh group, so the bound group's own amount stays untouched.
                onRecommendationsInteractionListener?.onRecoProductAdd(
                        ProductGroup(productGroup.product).apply { amount = 1 })
            }
            binding.imageFavorite.setOnClickListener {
                onRecommendationsInteractionListener?.onRecoFavoriteClick(productGroup.product)
            }
            // The whole recommended list goes along with the tapped product.
            itemView.setOnClickListener {
                onRecommendationsInteractionListener?.onOpenProduct(productGroup.product, itemProducts)
            }
        }
    }

    /**
     * Replaces the products, the cart and the favorite ids, rebuilds one group per product with
     * the amount of the cart's group of the same product id (0 when none), and redraws.
     */
    fun setData(products: List<Product>, cartProductGroups: List<ProductGroup>, localFavorites: ArrayList<Int>) {
        // Copied into the adapter's own lists, so later changes to the caller's lists do not reach
        // the cards until setData runs again.
        itemProducts.clear()
        itemProducts.addAll(products)
        productGroupsFromCart.clear()
        productGroupsFromCart.addAll(cartProductGroups)
        favorites.clear()
        favorites.addAll(localFavorites)

        itemsProductGroup.clear()
        itemProducts.forEach { product ->
            val group = ProductGroup(product)
            // When the cart holds several groups with this product id, the last one gives the
            // amount. Example: groups with amounts 2 and then 1 give 1, and no matching group
            // gives 0.
            group.amount = productGroupsFromCart.lastOrNull { it.product.id == product.id }?.amount ?: 0
            itemsProductGroup += group
        }
        // Every card is rebound, since any amount or favorite may have changed.
        notifyDataSetChanged()
    }
}
