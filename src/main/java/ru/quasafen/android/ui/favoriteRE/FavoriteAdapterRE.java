/*
 * Shows favorite products as cards in a paged two-column grid: onCreateViewHolder inflates a card,
 * and onBindViewHolder hands each Product to ProductViewHolder.bind, which fills the image,
 * badges, name, prices, weight, favorite icon and city availability and wires clicks to
 * OnCategoryInteractionListener. Outside code drives shared state: setCart fills
 * productGroupsFromCart and redraws all rows, setFavorites supplies the ids checked by
 * containsInFavorite, and setWidth sets the image height. Each bind first runs checkCartForHolder,
 * which gives the holder a fresh ProductGroup with its cart amount and chooses between the add
 * button and the plus/minus counter. Most click handlers call the listener without a null check,
 * so setOnCategoryInteractionListener must be called before the user can tap.
 */
package ru.quasafen.android.ui.favoriteRE;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Badge;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Image;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductExtKt;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.CircularImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;
import ru.quasafen.android.utils.pagination.PagingRecyclerViewAdapter;

public class FavoriteAdapterRE extends PagingRecyclerViewAdapter<Product> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Filled only by setCart; checkCartForHolder matches its entries to products by both product
     * id and category id.
     */
    public final List<ProductGroup> productGroupsFromCart = new ArrayList<>();
    public OnCategoryInteractionListener onCategoryInteractionListener;
    /**
     * Half the width passed to setWidth, and 0 until setWidth is called; every bind applies it as
     * the image flipper's height.
     */
    public int itemHeight;
    /**
     * Product ids compared by int value in containsInFavorite; setFavorites swaps in the caller's
     * list by reference.
     */
    public ArrayList<Integer> favorites = new ArrayList<>();


    @Inject
    public FavoriteAdapterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the item view itself.
        return new ProductViewHolder(inflater.inflate(R.layout.item_product_in_favorite_re, parent, false));
    }

    /**
     * The cast holds because onCreateViewHolder only ever creates ProductViewHolder.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ProductViewHolder) holder).bind(getItem(position), position);
    }

    /**
     * Does not notify the adapter, so the new ids only show on rows bound after this call.
     */
    public void setFavorites(ArrayList<Integer> favorites) {
        this.favorites = favorites;
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.viewFlipperProductImage) ViewFlipper viewFlipperProductImage;
        @BindView(R.id.imageProduct) RoundedImageView imageProduct;
        @BindView(R.id.not_available_in_city_shadow) RoundedImageView notAvailableInCityShadow;
        @BindView(R.id.not_available_in_city_image) AppCompatImageView notAvailableInCityImage;
        @BindView(R.id.layoutTags) FrameLayout layoutBadges;
        @BindView(R.id.labelNew) AppCompatImageView labelNew;
        @BindView(R.id.overlap) FrameLayout overlap;
        @BindView(R.id.textProductAdded) AppCompatTextView textProductAdded;
        @BindView(R.id.textProductName) AppCompatTextView textProductName;
        @BindView(R.id.textProductWeight) AppCompatTextView textProductWeight;
        @BindView(R.id.oldPrice) AppCompatTextView oldPrice;
        @BindView(R.id.addButton) TextView addButton;
        @BindView(R.id.viewPlusMinusButtonRoot) View viewPlusMinusButtonRoot;
        @BindView(R.id.textViewCount) TextView textViewCount;
        @BindView(R.id.buttonRemoveProduct) AppCompatImageButton buttonRemoveProduct;
        @BindView(R.id.buttonAddMoreProduct) AppCompatImageButton buttonAddMoreProduct;
        @BindView(R.id.imageFavorite) ImageView imageFavorite;
        @BindView(R.id.textCardProductPrice) TextView textCardProductPrice;
        @BindView(R.id.rootProductView) View rootProductView;

        /**
         * Replaced on every bind by checkCartForHolder; the click lambdas read this field when
         * tapped, so they act on the group of the product currently bound.
         */
        public ProductGroup productGroup;
        /**
         * Kept so the next bind can cancel a load still pending for the product this recycled
         * holder showed before.
         */
        private SimpleTarget<Bitmap> imageTarget;

        public ProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(Product product, int position) {

            // Must run first: it sets productGroup, which the click handlers and hideAddButton
            // read, and it toggles the overlay and the add/counter views.
            checkCartForHolder(this, product);

            setRootMargins(position);

            // The cast requires the flipper's parent in the card layout to be a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) viewFlipperProductImage.getLayoutParams();
            layoutParams.height = itemHeight;
            viewFlipperProductImage.requestLayout();

            // Cancels earlier requests on the view and on the stored target, so a late bitmap for
            // the previous product cannot land on this recycled row.
            Glide.with(imageProduct.getContext()).clear(imageProduct);
            if (imageTarget != null) Glide.with(imageProduct.getContext()).clear(imageTarget);
            imageProduct.setImageDrawable(null);

            loadImage(product.getImage());

            List<Badge> badgeList = product.getBadges();

            if (badgeList != null && !badgeList.isEmpty()) {

                // Old badge views are removed first because recycled holders still contain the
                // badges of their previous product.
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.VISIBLE);

                // The "new" badge is shown through labelNew rather than as a circle, so only the
                // remaining badges are drawn below.
                List<Badge> badges = checkLabelNew(badgeList);

                for (int i = 0; i < badges.size(); i++) {

                    int index = i % badges.size();
                    Badge badge = badges.get(index);

                    CircularImageView imageView = new CircularImageView(layoutBadges.getContext());

                    FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(Utils.dpToPx(32.0), Utils.dpToPx(32.0));
                    // Each left margin is 22 dp times the number of badges after this one; with 3
                    // badges the margins are 44, 22 and 0 dp, so the 32 dp circles overlap by 10
                    // dp and each later badge is drawn on top, further left.
                    imageViewLayoutParams.setMargins(Utils.dpToPx((badges.size() - (i + 1)) * 22), 0, 0, 0);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setLayoutParams(imageViewLayoutParams);
                    imageView.setBackgroundDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.background_transparent));
                    imageView.setBorderWidth(0.0f);
                    imageView.setShadowColor(R.color.transparent_30);
                    imageView.setShadowRadius(4.0f);
                    imageView.setShadowEnable(true);
                    imageView.setShadowGravity(CircularImageView.ShadowGravity.END);
                    imageView.setElevation(Utils.dpToPx(4.0));
                    layoutBadges.addView(imageView);

                    // A badge whose image yields an empty URL keeps its circle view but loads
                    // nothing into it.
                    if (!TextUtils.isEmpty(Utils.getImageUrl(badge.getImage()))) {
                        Glide.with(layoutBadges.getContext())
                                .asBitmap()
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(Utils.getImageUrl(badge.getImage()))
                                .into(imageView);
                    }
                }

            } else {
                // With no badges the container and the "new" label are both hidden.
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.GONE);
                hideNewLabel();
            }

            // Products with modifiers show their group name instead of their own name.
            if (ProductExtKt.getHasModifiers(product)) {
                textProductName.setText(product.getProductGroupName());
            } else {
                textProductName.setText(product.getName());
            }

            // An empty old price hides the view; otherwise it reads as the formatted price
            // followed by the currency string.
            if (!TextUtils.isEmpty(product.getOldPrice())) {
                oldPrice.setText(String.format("%s %s", Utils.getStringPrice(product.getOldPrice()), addButton.getContext().getResources().getString(R.string.rubble)));
                oldPrice.setVisibility(View.VISIBLE);
            } else {
                oldPrice.setText("");
                oldPrice.setVisibility(View.GONE);
            }

            addButton.setText(R.string.into_cart);

            textCardProductPrice.setText(String.format("%s %s", Utils.getStringPrice(product.getPrice()), addButton.getContext().getResources().getString(R.string.rubble)));

            // INVISIBLE rather than GONE keeps the weight's space, so cards line up whether or not
            // a weight is shown.
            textProductWeight.setVisibility(View.INVISIBLE);
            if (product.getWeight().intValue() == 0) {
                textProductWeight.setVisibility(View.INVISIBLE);
            } else {
                textProductWeight.setText(Utils.getWeight(product.getWeight(), textProductWeight.getResources()));
                textProductWeight.setVisibility(View.VISIBLE);
            }

            // The plus button sets the amount to 1 instead of adding to it, logs the add with
            // "favorites" as the source, then hands the group to the listener.
            buttonAddMoreProduct.setOnClickListener(addButton -> {
                productGroup.setAmount(1);
                analyticsManager.logAddProductToCartEvent(productGroup, dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()), "favorites");
                onCategoryInteractionListener.onToppingsUnavailableProductAdd(productGroup);
            });

            // changeProductCountBy only lowers the shown count while it stays above 0, but the
            // listener is told about the removal either way.
            buttonRemoveProduct.setOnClickListener(removeButton -> {
                changeProductCountBy(-1, productGroup);
                onCategoryInteractionListener.onToppingsUnavailableProductRemove(productGroup);
            });

            // This handler is the only one that checks for a missing listener; the amount is reset
            // to 1 before the group is handed over.
            addButton.setOnClickListener(button -> {

                if (onCategoryInteractionListener != null) {
                    if (productGroup == null) {
                        productGroup = new ProductGroup(product);
                    } else {
                        productGroup.setAmount(1);
                    }

                    onCategoryInteractionListener.onToppingsUnavailableProductAdd(productGroup);
                }
            });

            // The whole loaded item list goes to the listener along with the tapped product.
            itemView.setOnClickListener(item -> onCategoryInteractionListener.onProductClick(product, getItems()));

            // The icon shows the enabled or disabled favorite drawable by whether the product id
            // is in favorites.
            if (containsInFavorite(product)) {
                imageFavorite.setImageDrawable(AppCompatResources.getDrawable(imageFavorite.getContext(), R.drawable.ic_fav_en_re));
            } else {
                imageFavorite.setImageDrawable(AppCompatResources.getDrawable(imageFavorite.getContext(), R.drawable.ic_fav_dis_re));
            }

            imageFavorite.setOnClickListener(view1 -> {
                onCategoryInteractionListener.onFavoriteClick(product);
            });

            // A product from a city other than the selected one shows the unavailable overlay, and
            // its add button is disabled and dimmed to 30% opacity.
            if (!product.getCityId().equals(dataManager.getSelectedCityId())) {
                notAvailableInCityImage.setVisibility(View.VISIBLE);
                notAvailableInCityShadow.setVisibility(View.VISIBLE);
                addButton.setClickable(false);
                addButton.setEnabled(false);
                addButton.setAlpha(0.3f);

            } else {
                notAvailableInCityImage.setVisibility(View.GONE);
                notAvailableInCityShadow.setVisibility(View.GONE);
                addButton.setClickable(true);
                addButton.setEnabled(true);
                addButton.setAlpha(1f);
            }

        }

        /**
         * Even positions get 12 dp left and 4 dp right, odd ones the reverse, giving 12 dp outer
         * edges and 8 dp between the two columns plus 8 dp below; the cast needs GridLayoutManager
         * layout params.
         */
        public final void setRootMargins(int position) {
            int leftMargin = 12;
            int rightMargin = 4;
            if (position % 2 != 0) {
                leftMargin = 4;
                rightMargin = 12;
            }
            GridLayoutManager.LayoutParams marginParams = (GridLayoutManager.LayoutParams) rootProductView.getLayoutParams();
            marginParams.setMargins(Utils.dpToPx(leftMargin), 0, Utils.dpToPx(rightMargin), Utils.dpToPx(8.0));
        }

        /**
         * Works on a copy so the product's own list is untouched; e.g. [new, sale] returns [sale]
         * and shows labelNew. When several badges have type "new", only one of them is removed.
         */
        public final List<Badge> checkLabelNew(List<Badge> badges) {
            List<Badge> labels = new ArrayList<Badge>(badges);

            Badge label = null;
            for (Badge l : labels) {

                if (l.getType() != null && l.getType().equals("new")) {
                    label = l;
                }
            }

            if (label != null) {
                labels.remove(label);
                showNewLabel();
            } else
                hideNewLabel();

            return labels;
        }

        public final void hideNewLabel() {
            labelNew.setVisibility(View.GONE);
        }

        public final void showNewLabel() {
            labelNew.setVisibility(View.VISIBLE);
        }

        /**
         * The overlay is only made visible when it is not already, while the text is set on every
         * call.
         */
        public final void showOverlappingView() {
            textProductAdded.setText(R.string.added_items_to_cart);
            if (overlap.getVisibility() != View.VISIBLE) {
                overlap.setVisibility(View.VISIBLE);
            }
        }


        /**
         * Shows flipper child 2 while a medium image loads and child 0 once the bitmap arrives;
         * when offline or when there is no medium image it shows child 1. The target is stored in
         * imageTarget so bind can cancel it later.
         */
        public final void loadImage(Image image) {

            if (QuasafenApplication.get(imageProduct.getContext()).isOnline()) {

                if (image != null && !TextUtils.isEmpty(image.getMedium())) {

                    viewFlipperProductImage.setDisplayedChild(2);

                    RequestBuilder<Bitmap> fullResBuilder = Glide.with(imageProduct.getContext()).asBitmap();
                    RequestOptions imageOptions = RequestOptions.placeholderOf(ContextCompat.getDrawable(imageProduct.getContext(), R.drawable.no_image));
                    RequestOptions requestOptions = RequestOptions
                            .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                            .skipMemoryCache(false);

                    imageTarget = fullResBuilder
                            .apply(imageOptions)
                            .load(Utils.getImageUrl(image.getMedium()))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    viewFlipperProductImage.setDisplayedChild(0);
                                    imageProduct.setImageBitmap(resource);
                                }
                            });

                } else {
                    viewFlipperProductImage.setDisplayedChild(1);
                }

            } else {
                viewFlipperProductImage.setDisplayedChild(1);
            }
        }

        public final void hideOverlappingView() {
            if (overlap.getVisibility() != View.GONE) {
                overlap.setVisibility(View.GONE);
            }
        }

        /**
         * Reads productGroup, so it can only run after checkCartForHolder has set it.
         */
        public final void hideAddButton() {
            addButton.setVisibility(View.INVISIBLE);
            viewPlusMinusButtonRoot.setVisibility(View.VISIBLE);
            textViewCount.setText(String.valueOf(productGroup.getAmount()));
        }

        public final void showAddButton() {
            addButton.setVisibility(View.VISIBLE);
            viewPlusMinusButtonRoot.setVisibility(View.INVISIBLE);
        }

        /**
         * The parameter shadows the field; a result of 0 or less is ignored, e.g. amount 1 with
         * count -1 leaves both the text and the amount unchanged.
         */
        public final void changeProductCountBy(int count, ProductGroup productGroup) {
            int newCount = productGroup.getAmount() + count;
            if (newCount > 0) {
                textViewCount.setText(String.valueOf(newCount));
                productGroup.setAmount(newCount);
            }
        }
    }

    /**
     * Starts each bind with a new group at amount 0; the first cart entry that matches both ids
     * copies its amount and cart id, shows the overlay and the counter, and returns. Each
     * non-matching entry, or an empty cart, leaves the add button showing.
     */
    public final void checkCartForHolder(ProductViewHolder holder, Product product) {
        holder.productGroup = new ProductGroup(product);
        holder.productGroup.setAmount(0);

        if (productGroupsFromCart != null && !productGroupsFromCart.isEmpty())
            for (ProductGroup group : productGroupsFromCart) {
                if (product.getId().equals(group.getProductId()) && product.getCategoryId().equals(group.getCategoryId())) {
                    holder.productGroup.setAmount(group.getAmount());
                    holder.productGroup.setProductCartId(group.getProductCartId());
                    holder.showOverlappingView();
                    holder.hideAddButton();
                    return;
                } else {
                    holder.hideOverlappingView();
                    holder.showAddButton();
                }
            }
        else {
            holder.hideOverlappingView();
            holder.showAddButton();
        }
    }

    @Override
    public long getItemId(int position) {
        // Unboxes the product id; a null id or position out of range fails here.
        return getItem(position).getId();
    }

    @Override
    public int getItemCount() {
        // items comes from the paging superclass; a null or empty list counts as 0 rows.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    public void setOnCategoryInteractionListener(OnCategoryInteractionListener onCategoryInteractionListener) {
        this.onCategoryInteractionListener = onCategoryInteractionListener;
    }

    /**
     * Copies the cart's groups, then rebinds every row so each card picks up its new amount and
     * state.
     */
    public void setCart(Cart cart) {
        productGroupsFromCart.clear();
        productGroupsFromCart.addAll(cart.getProductGroups());
        notifyDataSetChanged();
    }

    /**
     * Integer division, e.g. 1080 gives 540; rows pick the new height up on their next bind.
     */
    public void setWidth(int width) {
        itemHeight = width / 2;
    }

    public interface OnCategoryInteractionListener {
        void onToppingsUnavailableProductAdd(ProductGroup productGroup);

        void onToppingsUnavailableProductRemove(ProductGroup productGroup);

        void onProductClick(Product product, List<Product> products);

        void onFavoriteClick(Product product);
    }

    /**
     * Linear scan over the favorite ids; an empty list gives false.
     */
    public final boolean containsInFavorite(Product product) {
        for (Integer favorite : favorites)
            if (product.getId().intValue() == favorite.intValue())
                return true;
        return false;
    }


}
