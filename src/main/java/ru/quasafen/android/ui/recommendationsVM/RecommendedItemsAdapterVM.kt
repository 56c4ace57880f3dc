/*
 * Shows a list of recommended products and keeps each row in step with the cart and the favorite
 * ids. setData copies the products, the cart groups and the favorite ids into private lists, then
 * merges products with cart amounts into itemsProductGroup, which alone drives getItemCount and
 * onBindViewHolder. Every bind resets the whole row (cart controls, margins, image, badges,
 * prices, favorite icon, listeners), because a holder can arrive still showing an earlier item.
 * Clicks are forwarded to onRecommendationsInteractionListener, and are silently ignored while it
 * is null.
 */
package ru.quasafen.android.ui.recommendationsVM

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
import ru.quasafen.android.databinding.ItemProductInRecommendationsBinding
import ru.quasafen.android.utils.CircularImageView
import ru.quasafen.android.utils.Constants
import ru.quasafen.android.utils.Utils
import ru.quasafen.android.utils.pagination.PagingRecyclerViewAdapter

/**
 * Takes no constructor arguments; rows exist only after setData is called.
 */
class RecommendedItemsAdapterVM @Inject constructor()
    : PagingRecyclerViewAdapter<Product>() {

    companion object

    /**
     * Callbacks for row actions; onOpenProduct also receives the full product list from the last
     * setData, not just the clicked product.
     */
    interface OnRecommendationsInteractionListener {
        fun onProductAdd(productGroup: ProductGroup)
        fun onProductRemove(productGroup: ProductGroup)
        fun onFavoriteClick(product: Product)
        fun onOpenProduct(product: Product, products: List<Product>)
    }

    /**
     * Every click handler calls this through a safe call, so a null listener makes all taps
     * no-ops; setOnCompilationInteractionListener assigns the same property.
     */
    var onRecommendationsInteractionListener: OnRecommendationsInteractionListener? = null

    /**
     * Products in the order given to setData; this order is the display order and is also what
     * onOpenProduct receives.
     */
    private val itemProducts: MutableList<Product> = arrayListOf()

    //товары из корзины
    private val productGroupsFromCart: MutableList<ProductGroup> = arrayListOf()

    // лист для объединения itemProducts и productGroupsFromCart
    private val itemsProductGroup: MutableList<ProductGroup> = arrayListOf()

    //массив избранных id'шников
    private val favorites: ArrayList<Int> = arrayListOf()

    //инфлейт вьюхи
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecommendedItemsViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val binding = ItemProductInRecommendationsBinding
                .inflate(LayoutInflater.from(parent.context),
                        parent,
                        false)

        return RecommendedItemsViewHolder(binding)
    }

    //заполнение
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as? RecommendedItemsViewHolder)?.bind(itemsProductGroup[position], position)
    }

    /**
     * Counts the merged list, which createItemsProductGroup builds with exactly one entry per
     * product in itemProducts.
     */
    override fun getItemCount(): Int = itemsProductGroup.size

    /**
     * Each position gets its own view type, and RecyclerView pools recycled holders by type, so a
     * holder is only reused for the same position.
     */
    override fun getItemViewType(position: Int): Int = position


    //ViewHolder
    inner class RecommendedItemsViewHolder(val binding: ItemProductInRecommendationsBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Target of the main image request still in flight for this holder, kept so the next bind
         * can cancel it.
         */
        private var imageTarget: CustomTarget<Bitmap>? = null

        /**
         * Order matters: margins are changed before the requestLayout calls, and the old image
         * request is cleared before the new one starts.
         */
        fun bind(productGroup: ProductGroup, position: Int) {
            checkCartAmount(productGroup)
            //установка маргинов
            setRootMargins(position)


            //принудительный вызов реквест лейаута
            binding.viewFlipperProductImage.requestLayout()
            // setRootMargins only mutates the existing layout params in place, so these calls make
            // the new margins take effect.
            binding.rootProductView.requestLayout()


            //очищаем картинку
            Glide.with(binding.root.context)
                    .clear(imageTarget)
            // After the clear, a bitmap from the previous product can no longer reach this row
            // through onResourceReady.
            imageTarget = null
            // onLoadCleared does nothing, so the old bitmap has to be removed here by hand.
            binding.imageProduct.setImageDrawable(null)

            //проставляем картинки
            loadImage(productGroup.product.image)

            setBadged(productGroup.product)
            setProductWeight()

            setOldPrices(productGroup)
            setFavorites(productGroup.product)


            //проставляем имя и цену
            binding.textProductName.text = productGroup.product.name
            // Price is the formatted price and the currency string joined by one space, the same
            // format setOldPrices uses.
            binding.textCardProductPrice.text = String.format("%s %s",
                    Utils.getStringPrice(productGroup.product.price), binding.addButton.context.resources.getString(R.string.rubble)
            )

            // Listeners are rebound on every bind so they capture this row's productGroup rather
            // than the one a recycled holder showed before.
            setOnClickListeners(productGroup)
        }

        /**
         * Flipper child index: 2 while a load is running, 0 once the bitmap arrives, 1 when
         * offline or when the item has no small image.
         */
        private fun loadImage(image: Image) {
            if (QuasafenApplication.get(binding.imageProduct.context).isOnline()) {

                if (!TextUtils.isEmpty(image.small)) {
                    binding.viewFlipperProductImage.displayedChild = 2

                    //загрузка картинки
                    imageTarget = Glide.with(binding.root.context)
                            .asBitmap()
                            .apply(RequestOptions
                                    .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                    .skipMemoryCache(false)
                                    .placeholder(AppCompatResources.getDrawable(binding.imageProduct.context, R.drawable.no_image)))
                            .load(Utils.getImageUrl(image.small))
                            .into(object : CustomTarget<Bitmap>() {

                                // Only this callback switches the flipper away from child 2, so a
                                // load that never completes leaves the row on child 2.
                                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                    binding.viewFlipperProductImage.displayedChild = 0
                                    binding.imageProduct.setImageBitmap(resource)
                                }

                                override fun onLoadCleared(placeholder: Drawable?) {}
                            })


                } else {
                    binding.viewFlipperProductImage.displayedChild = 1
                }
            } else {
                binding.viewFlipperProductImage.displayedChild = 1
            }
        }

        /**
         * INVISIBLE rather than GONE keeps the add button's space in the layout while the amount
         * controls are shown.
         */
        private fun hideAddButton(productGroup: ProductGroup) {
            binding.addButton.visibility = View.INVISIBLE
            binding.viewPlusMinusButtonRoot.visibility = View.VISIBLE
            binding.textViewCount.text = productGroup.amount.toString()
        }

        private fun showAddButton() {
            binding.addButton.visibility = View.VISIBLE
            binding.viewPlusMinusButtonRoot.visibility = View.GONE
        }

        /**
         * Visibility is written only when it actually changes, avoiding redundant updates on every
         * bind.
         */
        private fun hideOverlappingView() {
            if (binding.overlap.visibility != View.GONE)
                binding.overlap.visibility = View.GONE
        }

        private fun showOverlappingView() {
            if (binding.overlap.visibility != View.VISIBLE)
                binding.overlap.visibility = View.VISIBLE
        }


        private fun hideNewLabel() {
            binding.labelNew.visibility = View.GONE
        }

        private fun showNewLabel() {
            binding.labelNew.visibility = View.VISIBLE
        }

        //разделение бэйджа НОВИНКА и всех остальных
        private fun checkLabelNew(badges: List<Badge>): List<Badge> {
            // Holds the last badge whose type is "new"; if several match, only one equal entry is
            // later removed, so any others are still drawn as round badges.
            var labelNew: Badge? = null
            // Works on a copy, so the product's own badge list is never modified.
            val otherBadges: MutableList<Badge> = badges.toMutableList()

            otherBadges.forEach {
                if (it.type != null)
                    if (it.type == "new")
                        labelNew = it
            }

            if (labelNew != null) {
                otherBadges.remove(labelNew)
                showNewLabel()
            } else {
                hideNewLabel()
            }

            // Besides returning the remaining badges, this call has already toggled the NEW label
            // as a side effect.
            return otherBadges
        }

        /**
         * Weight is always hidden; INVISIBLE keeps its space in the layout.
         */
        private fun setProductWeight() {
            binding.textProductWeight.visibility = View.INVISIBLE
        }

        private fun setBadged(product: Product) {
            val badges = product.badges
            if (badges.isNotEmpty()) {

                // A recycled holder may still contain badge views from an earlier product.
                binding.layoutTags.removeAllViews()
                binding.layoutTags.visibility = View.VISIBLE

                val otherBadges = checkLabelNew(badges)
                for ((index, badge) in otherBadges.withIndex()) {
                    val circularImageView = CircularImageView(binding.layoutTags.context)
                    val imageSize: Int = Utils.dpToPx(32.0)
                    // Left margin is (count - (index + 1)) * 22dp; with three badges that gives
                    // 44, 22 and 0 dp, so the last badge sits at the left edge and each 32dp badge
                    // overlaps its neighbour by 10dp.
                    val params = FrameLayout.LayoutParams(imageSize, imageSize)

                    // каждый следующий бэйдж сдвигается левее предыдущего
                    params.setMargins(Utils.dpToPx((otherBadges.size - (index + 1)) * 22.0), 0, 0, 0)

                    circularImageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
                    circularImageView.layoutParams = params
                    circularImageView.background = AppCompatResources.getDrawable(circularImageView.context, R.drawable.background_transparent)
                    //width
                    circularImageView.borderWidth = 0f
                    //color
                    circularImageView.shadowColor = R.color.transparent_30

                    circularImageView.shadowRadius = 4f
                    circularImageView.setShadowEnable(true)
                    circularImageView.setShadowGravity(CircularImageView.ShadowGravity.END)
                    circularImageView.elevation = Utils.dpToPx(4.0).toFloat()

                    // The view is added before its image request, so a badge with an empty URL
                    // still appears, just without a picture.
                    binding.layoutTags.addView(circularImageView)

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

            } else {
                // checkLabelNew is not called on this path, so the NEW label is hidden here
                // directly.
                binding.layoutTags.removeAllViews()
                binding.layoutTags.visibility = View.GONE

                hideNewLabel()
            }
        }

        /**
         * Alternates side margins by position parity: even positions get 12dp left and 4dp right,
         * odd ones the reverse, e.g. position 3 gives 4dp left and 12dp right; the bottom margin
         * is always 8dp.
         */
        private fun setRootMargins(position: Int) {
            val left: Int
            val right: Int
            if (position % 2 == 0) {
                left = 12
                right = 4
            } else {
                left = 4
                right = 12
            }
            val params = binding.rootProductView.layoutParams as RecyclerView.LayoutParams
            params.setMargins(Utils.dpToPx(left.toDouble()), 0, Utils.dpToPx(right.toDouble()), Utils.dpToPx(8.0))
        }

        /**
         * Amounts are 0 for products that are not in the cart, so they show the add button; when
         * the cart list is empty every row shows it, whatever its amount.
         */
        private fun checkCartAmount(productGroup: ProductGroup) {
            //проверка на наличие товара в корзине и устнавливание нужной разметки в соответствии с этим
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

        private fun setFavorites(product: Product) {
            if (containsInFavorite(product)) {
                binding.imageFavorite.setImageDrawable(
                        AppCompatResources.getDrawable(binding.imageFavorite.context,
                                R.drawable.ic_fav_en_re))
            } else {
                binding.imageFavorite.setImageDrawable(
                        AppCompatResources.getDrawable(binding.imageFavorite.context,
                                R.drawable.ic_fav_dis_re))
            }
        }

        /**
         * Linear scan over the favorite ids, comparing each with the product id converted by
         * toInt().
         */
        private fun containsInFavorite(product: Product): Boolean {
            favorites.forEach {
                if (product.id.toInt() == it)
                    return true
            }
            return false
        }

        /**
         * A null or empty oldPrice hides the field; the text is also cleared so a recycled row
         * never shows a stale price.
         */
        private fun setOldPrices(productGroup: ProductGroup) {
            if (!TextUtils.isEmpty(productGroup.product.oldPrice)) {
                binding.oldPrice.text = String.format("%s %s",
                        Utils.getStringPrice(productGroup.product.oldPrice),
                        binding.addButton.context.resources.getString(R.string.rubble)
                )
                binding.oldPrice.visibility = View.VISIBLE
            } else {
                binding.oldPrice.text = ""
                binding.oldPrice.visibility = View.GONE
            }
        }


        private fun setOnClickListeners(productGroup: ProductGroup) {
            // Passes the bound group, whose amount is the value taken from the cart at the last
            // setData and is not updated by clicks.
            binding.buttonAddMoreProduct.setOnClickListener {
                onRecommendationsInteractionListener?.onProductAdd(productGroup)
            }

            binding.buttonRemoveProduct.setOnClickListener {
                onRecommendationsInteractionListener?.onProductRemove(productGroup)
            }

            // Builds a new group with amount 1 instead of passing the bound group, whose amount is
            // 0 whenever this button is visible for an item not in the cart.
            binding.addButton.setOnClickListener {
                //кладем в корзину с количеством 1
                onRecommendationsInteractionListener?.onProductAdd(
                        ProductGroup(
                                productGroup.product
                        ).apply {
                            amount = 1
                        }
                )
            }

            binding.imageFavorite.setOnClickListener {
                onRecommendationsInteractionListener?.onFavoriteClick(productGroup.product)
            }

            // Tapping anywhere else on the row opens the product together with the whole list, for
            // example so the receiver can page through it.
            itemView.setOnClickListener {
                onRecommendationsInteractionListener?.onOpenProduct(productGroup.product, itemProducts)
            }
        }
    }


    /**
     * Replaces all three lists with copies of the arguments, so later changes to the caller's
     * lists are not seen until setData is called again.
     */
    fun setData(products: List<Product>, cartProductGroups: List<ProductGroup>, localFavorites: ArrayList<Int>) {
        itemProducts.clear()
        itemProducts.addAll(products)

        productGroupsFromCart.clear()
        productGroupsFromCart.addAll(cartProductGroups)

        favorites.clear()
        favorites.addAll(localFavorites)

        createItemsProductGroup()
        // Full refresh: every row rebinds, which also re-applies changed cart amounts and favorite
        // ids.
        notifyDataSetChanged()
    }

    /**
     * Merges products with cart amounts by id. For example, products [A, B] with cart [B×3] give
     * [A 0, B 3]; if the cart holds several groups with the same id, the last one wins. Cost is
     * products × cart groups.
     */
    private fun createItemsProductGroup() {
        // The result is built in a temporary list and then swapped in, so itemsProductGroup is
        // emptied only at the very end.
        val tmpLt = mutableListOf<ProductGroup>()
        itemProducts.forEach { product ->
            var tmpPG = ProductGroup(product).apply {
                amount = 0
            }
            productGroupsFromCart.forEach { productGroup ->
                if(product.id == productGroup.product.id) {
                    tmpPG = ProductGroup(product)
                    tmpPG.amount = productGroup.amount
                }
            }
            tmpLt += tmpPG
        }

        itemsProductGroup.clear()
        itemsProductGroup.addAll(tmpLt)
    }

    /**
     * Equivalent to assigning onRecommendationsInteractionListener directly; the last listener set
     * replaces any earlier one.
     */
    fun setOnCompilationInteractionListener(onSubscriptionsInteractionListener: OnRecommendationsInteractionListener) {
        this.onRecommendationsInteractionListener = onSubscriptionsInteractionListener
    }

}
