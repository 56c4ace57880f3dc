/*
 * Shows product search results as a paged grid of product cards and sends actions on those cards
 * to the analytics manager and a category interaction listener. Each bind compares the product
 * with the last cart snapshot from setCart to choose between the add button and a plus/minus
 * counter. It sizes and spaces the card using the height from setWidth and the row's even/odd
 * position, loads the product image and badge icons with Glide, and marks favorites from the data
 * manager's local list. setWidth and setOnCategoryInteractionListener need to run before rows are
 * bound or clicked, since bind reads itemHeight directly and the click handlers call the listener
 * without a check.
 */
package ru.quasafen.android.ui.mainfragmentRE;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Badge;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Image;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.categoryRE.CategoryAdapterRE;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.CircularImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;
import ru.quasafen.android.utils.pagination.PagingRecyclerViewAdapter;

public class SearchAdapterRE extends PagingRecyclerViewAdapter<Product> {
    /**
     * Snapshot of the cart's product groups, replaced as a whole by setCart. A product counts as
     * in the cart when both its id and its category id match an entry here.
     */
    public final List<ProductGroup> productGroupsFromCart = new ArrayList<>();
    /**
     * Bitmaps keyed by product cart id. changeProductCountBy recycles and removes an entry when a
     * count changes.
     */
    public final Map<String, Bitmap> collapseItems = new HashMap<>();
    public final AnalyticsManager analyticsManager;
    public final DataManager dataManager;
    /**
     * Height in pixels given to each card's image flipper: half the width passed to setWidth, and
     * 0 until setWidth runs.
     */
    public int itemHeight;
    /**
     * Search text attached to search analytics events and add callbacks. It starts empty, so those
     * calls get a non-null string until setQuery supplies another value.
     */
    public String queryString = "";

    /**
     * Created through dependency injection; stores the analytics and data managers that every
     * holder's click handlers and favorite check use.
     */
    @Inject
    public SearchAdapterRE(Context context, AnalyticsManager analyticsManager, DataManager dataManager) {
        this.analyticsManager = analyticsManager;
        this.dataManager = dataManager;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false so the RecyclerView attaches the row itself; every row
        // uses the same layout whatever the viewType.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ProductViewHolder(inflater.inflate(R.layout.item_product_in_favorite_re, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder hldr, int position) {
        // The cast holds because onCreateViewHolder only ever returns ProductViewHolder instances.
        final ProductViewHolder holder = (ProductViewHolder) hldr;
        final Product product = getItem(position);
        holder.bind(product, position);
    }

    /**
     * Gives the holder a fresh ProductGroup with amount 0, then looks for a cart entry with the
     * same product id and category id. On a match it copies the cart amount and cart id, shows the
     * added overlay and the counter, and stops. Each non-matching entry reached before that resets
     * the card to the add-button state. Example: cart [B, A] for product A first applies the add
     * button for B, then the counter for A.
     */
    private void checkCartForHolder(ProductViewHolder holder, Product product) {
        holder.productGroup = new ProductGroup(product);
        holder.productGroup.setAmount(0);
        // An empty cart skips the loop, so the card shows the add button and no overlay.
        if (productGroupsFromCart != null && !productGroupsFromCart.isEmpty()) {
            for (ProductGroup productGroup : productGroupsFromCart) {
                // equals is called on the product's id and category id, so both must be non-null
                // here.
                if (product.getId().equals(productGroup.getProductId())
                        && product.getCategoryId().equals(productGroup.getCategoryId())) {
                    holder.productGroup.setAmount(productGroup.getAmount());
                    holder.productGroup.setProductCartId(productGroup.getProductCartId());
                    // The overlay and counter are shown only after the amount is copied, because
                    // hideAddButton writes productGroup's amount into the counter text.
                    holder.showOverlappingView();
                    holder.hideAddButton();
                    break;
                } else {
                    holder.hideOverlappingView();
                    holder.showAddButton();
                }
            }
        } else {
            holder.hideOverlappingView();
            holder.showAddButton();
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the product id as the stable item id. The id is unboxed, so a product without an id
        // throws here.
        return getItem(position).getId();
    }

    @Override
    public int getItemCount() {
        // items comes from the paging base class; a null list counts as zero rows.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }


    /**
     * Holds one card's views, the ProductGroup used by its cart buttons, and the pending Glide
     * target for its main image. RecyclerView reuses holders for other products, so bind resets
     * all of these each time.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.addButton)
        TextView addButton;
        @BindView(R.id.buttonAddMoreProduct)
        AppCompatImageButton buttonAddMoreProduct;
        @BindView(R.id.buttonRemoveProduct)
        AppCompatImageButton buttonRemoveProduct;
        @BindView(R.id.imageFavorite)
        ImageView imageFavorite;
        @BindView(R.id.textCardProductPrice)
        TextView textCardProductPrice;
        @BindView(R.id.viewPlusMinusButtonRoot)
        View viewPlusMinusButtonRoot;
        @BindView(R.id.viewFlipperProductImage)
        ViewFlipper viewFlipperProductImage;
        @BindView(R.id.imageProduct)
        RoundedImageView imageProduct;
        @BindView(R.id.layoutTags)
        FrameLayout layoutBadges;
        @BindView(R.id.labelNew)
        AppCompatImageView labelNew;
        @BindView(R.id.overlap)
        FrameLayout overlap;
        @BindView(R.id.textProductAdded)
        AppCompatTextView textProductAdded;
        @BindView(R.id.textProductName)
        AppCompatTextView textProductName;
        @BindView(R.id.textProductWeight)
        AppCompatTextView textProductWeight;
        @BindView(R.id.oldPrice)
        AppCompatTextView oldPrice;
        @BindView(R.id.rootProductView)
        View rootProductView;
        @BindView(R.id.textViewCount)
        TextView textViewCount;
        /**
         * Cart state for the bound product. checkCartForHolder recreates it on every bind, and the
         * add and remove handlers read and update it.
         */
        public ProductGroup productGroup;
        /**
         * Target of the main-image request, kept so the next bind can cancel it before loading
         * another product's image.
         */
        private SimpleTarget<Bitmap> imageTarget;

        public ProductViewHolder(View itemView) {
            super(itemView);
            // Fills the view fields through the view binding class, so they are usable as soon as
            // the constructor returns.
            ButterKnife.bind(this, itemView);
        }

        /**
         * Rebinds every part of the card for item. It replaces all click listeners, so their
         * lambdas capture this item instead of the product the holder showed before.
         */
        public void bind(Product item, int position) {
            // Runs first because it recreates productGroup, which the listeners set below read
            // when they fire.
            checkCartForHolder(this, item);
            setRootMargins(position);

            // The cast requires the flipper's parent to be a ConstraintLayout. requestLayout makes
            // the new height take effect on reused cards.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) viewFlipperProductImage.getLayoutParams();
            params.height = itemHeight;
            viewFlipperProductImage.requestLayout();

            // Clearing both the view request and the old SimpleTarget cancels loads started for
            // the previous product, so a late bitmap cannot overwrite this product's image.
            // Emptying the drawable stops the old picture from showing in the meantime.
            Glide.with(imageProduct.getContext()).clear(imageProduct);
            if (imageTarget != null) {
                Glide.with(imageProduct.getContext()).clear(imageTarget);
                imageTarget = null;
            }
            imageProduct.setImageDrawable(null);
            loadImage(item.getImage());

            List<Badge> badges = item.getBadges();

            // Old badge views are removed in both branches, because a reused card may still hold
            // the previous product's badges.
            if (badges != null && !badges.isEmpty()) {
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.VISIBLE);
                // The "new" badge is taken out here and drives labelNew instead; only the
                // remaining badges become circles.
                List<Badge> cleanLabels = checkLabelNew(badges);
                for (int i = 0; i < cleanLabels.size(); i++) {
                    Badge b = cleanLabels.get(i % cleanLabels.size());
                    CircularImageView circularImageView = new CircularImageView(layoutBadges.getContext());
                    // Each badge gets a 32dp circle. With 3 badges the start margins are 44dp,
                    // 22dp and 0dp for i = 0, 1 and 2, so the first badge sits farthest right and
                    // the last sits at the left edge.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                            Utils.dpToPx(32),
                            Utils.dpToPx(32)
                    );
                    // Badges overlap, each shifted 22dp from the next one
                    layoutParams.setMargins(Utils.dpToPx(22 * (cleanLabels.size() - 1 - i)), 0, 0, 0);
                    circularImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    circularImageView.setLayoutParams(layoutParams);
                    circularImageView.setBackgroundDrawable(AppCompatResources.getDrawable(circularImageView.getContext(), R.drawable.background_transparent));
                    circularImageView.setBorderWidth(0);
                    circularImageView.setShadowColor(R.color.transparent_30);
                    circularImageView.setShadowRadius(4f);
                    circularImageView.setShadowEnable(true);
                    circularImageView.setShadowGravity(CircularImageView.ShadowGravity.END);
                    circularImageView.setElevation(Utils.dpToPx(4));
                    layoutBadges.addView(circularImageView);
                    // A badge whose image URL is empty keeps an empty circle and starts no
                    // request.
                    if (!TextUtils.isEmpty(Utils.getImageUrl(b.getImage()))) {
                        Glide.with(layoutBadges.getContext())
                                .asBitmap()
                                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(Utils.getImageUrl(b.getImage()))
                                .into(circularImageView);
                    }

                }
            } else {
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.GONE);
                // With no badges at all, the "new" label is hidden here, since checkLabelNew does
                // not run in this branch.
                hideNewLabel();
            }


            textProductName.setText(item.getName());

            // A missing old price clears the text instead of hiding the view, so the card's layout
            // stays the same.
            if(!TextUtils.isEmpty(item.getOldPrice())){
                oldPrice.setText(String.format("%s %s", Utils.getStringPrice(item.getOldPrice()), addButton.getContext().getResources().getString(R.string.rubble)));
            } else oldPrice.setText("");

            addButton.setText(R.string.into_cart);
            // Both prices are formatted as the price string, a space, then the rubble string
            // resource.
            textCardProductPrice.setText(String.format("%s %s", Utils.getStringPrice(item.getPrice()), addButton.getContext().getResources().getString(R.string.rubble)));
            // INVISIBLE hides the weight but keeps its space in the layout.
            textProductWeight.setVisibility(View.INVISIBLE);

            // Plus button: when the group is missing it is created from item, otherwise its amount
            // is set to 1. The event is logged with the source "category" and without the query,
            // and the listener then receives the group, "search" and the query.
            buttonAddMoreProduct.setOnClickListener(v -> {
                if (productGroup == null) {
                    productGroup = new ProductGroup(item);
                } else {
                    productGroup.setAmount(1);
                }


                analyticsManager.logAddProductToCartEvent(productGroup,
                        dataManager.getCategoryNameById(productGroup.getCategoryId()),
                        "category");
                onCategoryInteractionListener.onToppingsUnavailableProductAdd(productGroup, "search", queryString);
            });

            // Lowers the shown count only when the result stays above zero, then passes the group
            // and the category name to the listener in every case.
            buttonRemoveProduct.setOnClickListener(view1 -> {
                changeProductCountBy(-1, productGroup);
                String categoryName = dataManager.getCategoryNameById(item.getCategoryId());
                onCategoryInteractionListener.onToppingsUnavailableProductRemove(productGroup, "search", categoryName);

            });

            // Same steps as the plus button, except that the analytics event is tagged "search"
            // and carries the query.
            addButton.setOnClickListener(view1 -> {
                if (productGroup == null) {
                    productGroup = new ProductGroup(item);
                } else {
                    productGroup.setAmount(1);
                }


                analyticsManager.logAddProductToCartEvent(productGroup,
                        dataManager.getCategoryNameById(productGroup.getCategoryId()),
                        "search",
                        queryString);
                onCategoryInteractionListener.onToppingsUnavailableProductAdd(productGroup, "search", queryString);

            });


            // A tap on the card logs a product view with the category looked up by its int id. The
            // listener then receives the product and the adapter's whole current item list.
            itemView.setOnClickListener(view -> {
                analyticsManager.logViewProductEvent(item,
                        dataManager.getCategoryById(item.getCategoryId().intValue()),
                        "search",
                        queryString);
                onCategoryInteractionListener.onProductClick(item, getItems());
            });


            // The favorite icon is set on every bind, because a reused card may still show another
            // product's state.
            if (containsInFavorite(item)) {
                imageFavorite.setImageDrawable(AppCompatResources.getDrawable(imageFavorite.getContext(), R.drawable.ic_fav_en_re));
            } else {
                imageFavorite.setImageDrawable(AppCompatResources.getDrawable(imageFavorite.getContext(), R.drawable.ic_fav_dis_re));
            }

            imageFavorite.setOnClickListener((v) -> onCategoryInteractionListener.onFavoriteClick(item));
        }

        /**
         * Alternates horizontal margins by position parity: even positions get 12dp start and 4dp
         * end, odd ones 4dp start and 12dp end, with 8dp top and bottom. For example, position 3
         * gives start 4dp and end 12dp. The cast requires the list to use a GridLayoutManager.
         */
        private void setRootMargins(int position) {
            int start = 12;
            int end = 4;

            if ((position % 2) != 0) {
                start = 4;
                end = 12;
            }
            ((GridLayoutManager.LayoutParams) rootProductView.getLayoutParams()).setMargins(Utils.dpToPx(start), Utils.dpToPx(8), Utils.dpToPx(end), Utils.dpToPx(8));
        }

        // The "new" badge is shown as a separate label instead of among the other badges
        private List<Badge> checkLabelNew(List<Badge> badges) {
            // Works on a copy, so the product's own badge list keeps its "new" badge. Only one
            // badge is removed even if several have type "new".
            List<Badge> duplicate = new ArrayList<>(badges);
            Badge dBadge = null;
            for (Badge b : duplicate) {
                // The type is compared exactly, so case matters and a badge with a null type is
                // skipped.
                if (b.getType() != null && b.getType().equals("new")) {
                    dBadge = b;
                }
            }

            if (dBadge != null) {
                duplicate.remove(dBadge);
                showNewLabel();
            } else {
                hideNewLabel();
            }
            return duplicate;
        }

        private void hideNewLabel() {
            labelNew.setVisibility(View.GONE);
        }

        private void showNewLabel() {
            labelNew.setVisibility(View.VISIBLE);
        }

        private void hideOverlappingView() {
            if (overlap.getVisibility() != View.GONE) {
                overlap.setVisibility(View.GONE);
            }

        }

        /**
         * Linear scan of the data manager's local favorite ids. It compares int values, so boxed
         * Integers with equal values match.
         */
        private boolean containsInFavorite(Product item) {
            boolean contains = false;
            for (Integer i : dataManager.getLocalFavorites()) {
                if (item.getId().intValue() == i.intValue()) {
                    contains = true;
                    break;
                }
            }
            return contains;
        }

        private void showOverlappingView() {
            textProductAdded.setText(R.string.added_items_to_cart);
            if (overlap.getVisibility() != View.VISIBLE) {
                overlap.setVisibility(View.VISIBLE);
            }

        }

        /**
         * Swaps the add button for the plus/minus counter and shows the group's amount. INVISIBLE
         * keeps the hidden button's space, so the card does not shift.
         */
        private void hideAddButton() {
            addButton.setVisibility(View.INVISIBLE);
            viewPlusMinusButtonRoot.setVisibility(View.VISIBLE);
            textViewCount.setText(String.valueOf(productGroup.getAmount()));
        }

        private void showAddButton() {
            addButton.setVisibility(View.VISIBLE);
            viewPlusMinusButtonRoot.setVisibility(View.INVISIBLE);
        }

        /**
         * Adds countValue to the group's amount and applies the result to the group and the
         * counter only when it is above zero. For example, amount 1 with -1 gives 0, so nothing
         * changes. When the amount does change, any cached bitmap under the group's cart id is
         * recycled and dropped.
         */
        private void changeProductCountBy(int countValue, ProductGroup productGroup) {
            int tempCount = productGroup.getAmount() + countValue;
            if (tempCount > 0) {
                textViewCount.setText(String.valueOf(tempCount));
                productGroup.setAmount(tempCount);
                if (collapseItems.containsKey(productGroup.getProductCartId())) {
                    collapseItems.get(productGroup.getProductCartId()).recycle();
                    collapseItems.remove(productGroup.getProductCartId());
                }
            }
        }

        /**
         * Chooses the flipper child. Child 1 is shown when offline or when the image has no medium
         * URL, child 2 while a request is running, and child 0 once the bitmap arrives and is set
         * on imageProduct.
         */
        private void loadImage(@Nullable Image image) {

            if (QuasafenApplication.get(imageProduct.getContext()).isOnline()) {
                if (image == null || TextUtils.isEmpty(image.getMedium())) {
                    viewFlipperProductImage.setDisplayedChild(1);
                } else {
                    viewFlipperProductImage.setDisplayedChild(2);
                    // The returned target is stored so the next bind can clear it.
                    imageTarget = Glide.with(imageProduct.getContext())
                            .asBitmap()
                            .apply(RequestOptions.placeholderOf(ContextCompat.getDrawable(imageProduct.getContext(), R.drawable.no_image)))
                            .load(Utils.getImageUrl(image.getMedium()))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    viewFlipperProductImage.setDisplayedChild(0);
                                    imageProduct.setImageBitmap(resource);
                                }
                            });
                }
            } else {
                viewFlipperProductImage.setDisplayedChild(1);
            }
        }
    }

    /**
     * Receives card actions. It must be set before any card is clicked, since the click handlers
     * call it directly.
     */
    public CategoryAdapterRE.OnCategoryInteractionListener onCategoryInteractionListener;

    public void setOnCategoryInteractionListener(CategoryAdapterRE.OnCategoryInteractionListener onCategoryInteractionListener) {
        this.onCategoryInteractionListener = onCategoryInteractionListener;
    }


    /**
     * Replaces the cart snapshot with the cart's groups and rebinds every row, so each card's
     * add/counter state matches the new cart.
     */
    public void setCart(Cart cart) {
        productGroupsFromCart.clear();
        productGroupsFromCart.addAll(cart.getProductGroups());
        notifyDataSetChanged();
    }

    public void setWidth(int width) {
        // Integer division: a width of 1081 gives 540. Only rows bound afterwards use the value,
        // since the adapter is not notified here.
        this.itemHeight = width / 2;
    }

    public void setQuery(String queryString) {
        // Click handlers read this field at click time, so already-bound rows use the new query
        // without being rebound.
        this.queryString = queryString;
    }
}
