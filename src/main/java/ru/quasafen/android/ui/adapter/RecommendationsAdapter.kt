/*
 * Shows up to twelve recommended products in a RecyclerView, and checks each one against the
 * DataManager cart so that items already in the cart show a counter instead of an add button.
 * Binding looks a product up in the cart by id. The click handlers call addToCart and
 * removeFromCart, which pass the cart group to the OnItemInteractionListener and then refresh that
 * row through update. Rows re-read the cart only when they are rebound, for example after update
 * or setData. The adapter-level productGroup field is written by addToCart and openProduct for
 * every row, not kept per holder.
 */
package ru.quasafen.android.ui.adapter

import android.graphics.Bitmap
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import javax.inject.Inject
import ru.quasafen.android.QuasafenApplication
import ru.quasafen.android.R
import ru.quasafen.android.data.DataManager
import ru.quasafen.android.data.models.Image
import ru.quasafen.android.data.models.Product
import ru.quasafen.android.data.models.ProductGroup
import ru.quasafen.android.data.models.hasModifiers
import ru.quasafen.android.databinding.ItemProductRecommendationBinding
import ru.quasafen.android.ui.NavigationManager
import ru.quasafen.android.utils.Utils

class RecommendationsAdapter @Inject constructor(private val dataManager: DataManager, private val navigationManager: NavigationManager) : RecyclerView.Adapter<RecommendationsAdapter.ProductRecommendationsViewHolder>() {

    private var products: List<Product> = emptyList()
    /**
     * When this is null, clicks still run the cart lookups and refresh rows, but no event is
     * reported.
     */
    var onItemInteractionListener: OnItemInteractionListener? = null

    /**
     * Holds the last group built or found by addToCart, or set by openProduct; it is shared by all
     * rows.
     */
    private var productGroup: ProductGroup? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductRecommendationsViewHolder {
        return ProductRecommendationsViewHolder(
            ItemProductRecommendationBinding.inflate(
                LayoutInflater.from(parent.context), parent, false
            )
        )
    }


    override fun getItemCount(): Int {
        return products.size
    }

    override fun onBindViewHolder(holder: ProductRecommendationsViewHolder, position: Int) {
        holder.bind(position)
    }

    //Set products list, keeping at most 12 items
    fun setData(products: List<Product>) {
        // Example: a list of 15 products keeps indices 0 to 11, and subList returns a view backed
        // by the list passed in.
        if (products.size > 12) {
            this.products = products.subList(0, 12)
        } else {
            this.products = products
        }

        // The whole list is refreshed because it is replaced outright rather than compared with
        // the old one.
        notifyDataSetChanged()
    }

    inner class ProductRecommendationsViewHolder(private val binding: ItemProductRecommendationBinding) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Kept so the next bind can cancel this row's pending Glide load before starting another.
         */
        private var imageTarget: SimpleTarget<Bitmap>? = null

        fun bind(position: Int) {
            val adapter = this@RecommendationsAdapter
            //Retrieve exact product using position
            val product = products[position]
            // A null result means the product is not in the cart; this local value, not the
            // adapter field, drives the controls below.
            val productGroup = lookForProductInCart(product)

            //Load image with shimmer
            loadImage(product.image)

            //Set Product characteristics using binding
            binding.textProductName.text = product.name
            // toInt drops the fraction, so a price of 199.9 is shown as 199 followed by the
            // currency string.
            binding.textProductPrice.text = String.format("%s %s", product.price.toInt(), binding.root.resources.getString(R.string.rubble))
            binding.textProductWeight.text = String.format("%s %s", product.weight, binding.root.resources.getString(R.string.gram))

            //Toggle controls depending on whether the product is in the cart
            binding.overlap.visibility = if (productGroup != null) View.VISIBLE else View.GONE
            // INVISIBLE rather than GONE keeps the button's space, so the card layout does not
            // shift.
            binding.addButton.visibility = if (productGroup != null) View.INVISIBLE else View.VISIBLE
            binding.viewPlusMinusButtonRoot.visibility = if (productGroup != null) View.VISIBLE else View.GONE

            //Set absolute incremented/decremented value
            binding.textViewCount.text = productGroup?.amount?.toString()

            //On Card body click, open up product page
            binding.root.setOnClickListener {openProduct(product)}

            //On Add button click, add product into cart
            binding.addButton.setOnClickListener {adapter.addToCart(product)}

            //On Add more button click, add more product into cart
            binding.buttonAddMoreProduct.setOnClickListener {adapter.addToCart(product)}

            //On Remove button click, remove product from cart
            binding.buttonRemoveProduct.setOnClickListener { adapter.removeFromCart(product) }
        }

        /**
         * The full displayed list goes to both the listener and the carousel, so the carousel can
         * page through the same products.
         */
        fun openProduct(product: Product) {
            //If no product group is selected, create one for this product
            if (productGroup == null) {
                productGroup = ProductGroup(product)
            }

            onItemInteractionListener?.onRecommendClick(product, products)

            //Start Carousel activity
            navigationManager.startCarouselActivity(itemView.context, product.id, product.categoryId,products, null, true,"from_product")
        }

        //Load product thumbnail image
        fun loadImage(image: Image?) {
            // A recycled holder may still have a load in flight; clearing it stops an earlier
            // product's bitmap from landing in this row.
            imageTarget?.let { Glide.with(binding.imageProduct.context).clear(it) }
            imageTarget = null
            val isOnline = QuasafenApplication.get(binding.imageProduct.context).isOnline()
            if (isOnline) {
                //Set no image from resource
                binding.imageProduct.setImageResource(R.drawable.no_image)
                // This is true unless medium is an empty string, so a null image or a null medium
                // still starts a load, while an empty string skips the load and only hides the
                // shimmer.
                if (image?.medium?.isEmpty() != true) {
                    binding.shimmer.startShimmer()
                    val options = RequestOptions.placeholderOf(ContextCompat.getDrawable(binding.imageProduct.context, R.drawable.no_image))
                    // The placeholder shows while the load runs; the shimmer is stopped only when
                    // the bitmap arrives in onResourceReady.
                    imageTarget = Glide.with(binding.imageProduct.context).asBitmap().apply(options)
                        .load(Utils.getImageUrl(image?.medium)).into(object : SimpleTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                binding.shimmer.stopShimmer()
                                binding.shimmer.hideShimmer()
                                binding.imageProduct.setImageBitmap(resource)
                            }
                        })
                } else {
                    binding.shimmer.stopShimmer()
                    binding.shimmer.hideShimmer()
                }
            } else {
                // When offline no request is made, and the logo drawable replaces the image.
                binding.imageProduct.setImageResource(R.drawable.ic_logo_info)
            }
        }
    }

    fun update(product: Product) {
        (products.indexOf(product)).takeIf { it != -1 }?.let {
            notifyItemChanged(it)
        }
    }

    fun update() {
        // Rebinds every row, so each row re-reads its cart state.
        for (i in 0 until itemCount) {
            notifyItemChanged(i)
        }
    }

    /**
     * Matches by id rather than by object equality and returns the first match.
     */
    fun lookForProductInCart(product: Product): ProductGroup? =
        dataManager.cart.productGroups.find { it.product.id == product.id }

    fun addToCart(product: Product) {
        // A fresh group with amount 0 is used only as a fallback when the cart holds no group for
        // this product.
        productGroup = ProductGroup(product)
        productGroup?.amount = 0

        val group = lookForProductInCart(product) ?: productGroup
        productGroup = group
        group?.apply {
            // Without modifiers, the amount is raised before the listener gets the group, so a
            // cart amount of 2 becomes 3 and a new product goes from 0 to 1; with modifiers the
            // listener gets the group unchanged and the row is not refreshed here.
            if (!product.hasModifiers) { //Product not having toppings
                amount += 1
                onItemInteractionListener?.onToppingsUnavailableProductAdd(this)
                update(product)
            } else {//Product having toppings
                onItemInteractionListener?.onToppingsAvailableProductAdd(this)
            }
        }
    }

    /**
     * Returns null and does nothing when the product is not in the cart; the amount is not changed
     * here, and removal is left to the listener.
     */
    fun removeFromCart(product: Product) = lookForProductInCart(product)?.run {
        onItemInteractionListener?.onToppingsUnavailableProductRemove(this)
        update(product)
    }


    companion object

    /**
     * The adapter changes a cart amount itself only in addToCart; every other cart change is
     * passed to these callbacks.
     */
    interface OnItemInteractionListener {
        fun onRecommendClick(product: Product, items: List<Product>)
        fun onToppingsAvailableProductAdd(productGroup: ProductGroup)
        fun onToppingsUnavailableProductAdd(productGroup: ProductGroup)
        fun onToppingsUnavailableProductRemove(productGroup: ProductGroup)
    }
}
