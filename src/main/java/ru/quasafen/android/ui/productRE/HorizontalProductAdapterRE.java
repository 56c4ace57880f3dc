/*
 * Shows a horizontal row of recommended products, one card per product, and reflects the current
 * cart on each card. The host supplies the products and pixel card width through setData() and the
 * cart through setCart(); each call replaces the stored list and rebinds every row. During
 * binding, a holder first matches its product against the cart groups to choose between the "add"
 * button and the plus/minus counter. It then lays out the card, loads the image, badges, prices
 * and weight, and wires the clicks. Cart changes and favorite toggles are passed to
 * OnItemInteractionListener, and opening a product goes through OnRecommendClick and
 * NavigationManager.
 */
package ru.quasafen.android.ui.productRE;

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
import ru.quasafen.android.data.models.ProductExtKt;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.CircularImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;

public class HorizontalProductAdapterRE extends RecyclerView.Adapter<HorizontalProductAdapterRE.RecommendedProductViewHolder> {

    public final DataManager dataManager;
    public final NavigationManager navigationManager;
    public final AnalyticsManager analyticsManager;

    /**
     * Products currently shown, in display order; setData() replaces the whole list.
     */
    public final List<Product> items = new ArrayList<>();

    /**
     * Cart contents from the last setCart() call, matched against each product during binding.
     */
    public final List<ProductGroup> productGroupsFromCart = new ArrayList<>();
    /**
     * Bitmaps keyed by product cart id. changeProductCountBy() recycles and drops an entry
     * whenever the count for that cart id changes to a positive value.
     */
    public final Map<String, Bitmap> collapseItems = new HashMap<>();
    /**
     * Card width in pixels, also used as the image height. setData() replaces the 60 dp default.
     */
    public int itemWidth = Utils.dpToPx(60);
    public OnItemInteractionListener onItemInteractionListener;
    public OnRecommendClick onRecommendClick;

    @Inject
    public HorizontalProductAdapterRE(Context context,
                                      DataManager dataManager,
                                      AnalyticsManager analyticsManager,
                                      NavigationManager navigationManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.navigationManager = navigationManager;
    }

    @NonNull
    @Override
    public RecommendedProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new RecommendedProductViewHolder(layoutInflater.inflate(R.layout.item_product_in_favorite_re, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecommendedProductViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    /**
     * Resets the holder's group to a fresh one with amount 0, then looks for a cart group with the
     * same product id and the same category id. On the first match it copies the amount and cart
     * id, shows the overlay and the counter, and stops. The amount must be copied before
     * hideAddButton(), because that method prints the group's amount. If the cart is empty or
     * nothing matches, the card shows the plain add button.
     */
    public final void checkCartForHolder(RecommendedProductViewHolder holder, Product product) {

        holder.productGroup = new ProductGroup(product);

        ProductGroup responseGroup;
        holder.productGroup.setAmount(0);

        if (productGroupsFromCart != null && !productGroupsFromCart.isEmpty()) {

            for (ProductGroup group : productGroupsFromCart) {
                if (product.getId().equals(group.getProductId()) &&
                        product.getCategoryId().equals(group.getCategoryId())) {
                    responseGroup = group;

                    holder.productGroup.setAmount(responseGroup.getAmount());
                    holder.productGroup.setProductCartId(responseGroup.getProductCartId());

                    holder.showOverlappingView();
                    holder.hideAddButton();
                    return;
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
    public int getItemCount() {
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    public final Product getItem(int position) {
        return items.get(position);
    }

    /**
     * itemWidth is set before the rebind so that every card uses the new width. The list is
     * copied, so later changes to the caller's list do not reach the adapter.
     */
    public void setData(List<Product> products, int itemWidth) {
        this.itemWidth = itemWidth;
        items.clear();
        items.addAll(products);
        notifyDataSetChanged();
    }

    public void setOnItemInteractionListener(final OnItemInteractionListener listener) {
        onItemInteractionListener = listener;
    }

    /**
     * Holds one product card. It keeps the ProductGroup that its click handlers send to the
     * listener, and the pending image request so that a recycled card can cancel it.
     */
    public class RecommendedProductViewHolder extends RecyclerView.ViewHolder {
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

        @BindView(R.id.addButton)
        TextView addButton;

        @BindView(R.id.viewPlusMinusButtonRoot)
        View viewPlusMinusButtonRoot;

        @BindView(R.id.textViewCount)
        TextView textViewCount;

        @BindView(R.id.buttonRemoveProduct)
        AppCompatImageButton buttonRemoveProduct;

        @BindView(R.id.buttonAddMoreProduct)
        AppCompatImageButton buttonAddMoreProduct;

        @BindView(R.id.imageFavorite)
        ImageView imageFavorite;

        @BindView(R.id.textCardProductPrice)
        TextView textCardProductPrice;

        @BindView(R.id.rootProductView)
        View rootProductView;

        public ProductGroup productGroup;

        private SimpleTarget<Bitmap> imageTarget;

        public RecommendedProductViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Fully rewrites the card for the given product, because the holder may still show a
         * previous product. The cart state comes first, then sizing, image, badges, texts, click
         * handlers and the favorite icon.
         */
        public void bind(final Product product, int position) {

            checkCartForHolder(this, product);
            setRootMargins(position);

            ((ConstraintLayout.LayoutParams) viewFlipperProductImage.getLayoutParams()).height = itemWidth;
            ((RecyclerView.LayoutParams) rootProductView.getLayoutParams()).width = itemWidth;
            viewFlipperProductImage.requestLayout();
            rootProductView.requestLayout();

            // Cancels the earlier image request on this recycled card, so a late bitmap for the
            // previous product cannot land on the current one.
            Glide.with(imageProduct.getContext()).clear(imageProduct);
            if (imageTarget != null) {
                Glide.with(imageProduct.getContext()).clear(imageTarget);
                imageTarget = null;
            }
            imageProduct.setImageDrawable(null);
            loadImage(product.getImage());

            List<Badge> badges = product.getBadges();

            if (badges != null && !badges.isEmpty()) {

                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.VISIBLE);

                List<Badge> badgesWithoutNew = checkLabelNew(badges);

                // Badges are stacked in one FrameLayout, 32 dp each, with the left margin
                // shrinking by 22 dp per badge. With three badges, the margins are 44, 22 and 0
                // dp, so each later badge overlaps the one before it and the last one sits
                // leftmost.
                for (int i = 0; i < badgesWithoutNew.size(); i++) {
                    Badge badge = badgesWithoutNew.get(i % badgesWithoutNew.size());
                    CircularImageView icon = new CircularImageView(layoutBadges.getContext());
                    FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(Utils.dpToPx(32), Utils.dpToPx(32));
                    param.setMargins(Utils.dpToPx((badgesWithoutNew.size() - i - 1) * 22), 0, 0, 0);
                    icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    icon.setLayoutParams(param);
                    icon.setBackgroundDrawable(AppCompatResources.getDrawable(icon.getContext(), R.drawable.background_transparent));
                    icon.setBorderWidth(0);
                    icon.setShadowColor(R.color.transparent_30);
                    icon.setShadowRadius(4);
                    icon.setShadowEnable(true);
                    icon.setShadowGravity(CircularImageView.ShadowGravity.END);
                    icon.setElevation(Utils.dpToPx(4));

                    layoutBadges.addView(icon);

                    if (!TextUtils.isEmpty(Utils.getImageUrl(badge.getImage()))) {
                        Glide.with(layoutBadges.getContext()).asBitmap()
                                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                                .load(Utils.getImageUrl(badge.getImage())).into(icon);
                    }
                }

            } else {
                // Without badges the "new" label is hidden here, because checkLabelNew() is only
                // reached when badges exist.
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.GONE);
                hideNewLabel();
            }

            if (ProductExtKt.getHasModifiers(product)) {
                textProductName.setText(product.getProductGroupName());
            } else {
                textProductName.setText(product.getName());
            }

            if (!TextUtils.isEmpty(product.getOldPrice())) {
                oldPrice.setText(String.format("%s %s", Utils.getStringPrice(product.getOldPrice()),
                        addButton.getContext().getResources().getString(R.string.rubble)));
                oldPrice.setVisibility(View.VISIBLE);
            } else {
                oldPrice.setText("");
                oldPrice.setVisibility(View.GONE);
            }

            StringBuilder builder = new StringBuilder();
            String priceFormat = "%s %s";

            // Products with modifiers show the minimum price through the min_price_format resource
            // and a "choose" button. Other products show their own price and an "into cart"
            // button. The currency text is the second format argument in both cases.
            if (ProductExtKt.getHasModifiers(product)) {

                addButton.setText(R.string.choose);
                priceFormat = addButton.getContext().getResources().getString(R.string.min_price_format);
                builder.append(Utils.getStringPrice(product.getMinPrice()));

            } else {

                addButton.setText(R.string.into_cart);
                builder.append(Utils.getStringPrice(product.getPrice()));
            }

            textCardProductPrice.setText(String.format(priceFormat, builder.toString(),
                    addButton.getContext().getResources().getString(R.string.rubble)));
            textProductWeight.setText(String.format("%s%s", product.getWeight(),
                    addButton.getContext().getResources().getString(R.string.gram)));

            // INVISIBLE rather than GONE keeps the weight line's space when the weight is 0.
            if (product.getWeight() == 0) {
                textProductWeight.setVisibility(View.INVISIBLE);
            } else {
                textProductWeight.setVisibility(View.VISIBLE);
            }

            // The counter's plus button sends the card's group to the listener with its amount set
            // to 1, and logs the add with the source "recommended".
            buttonAddMoreProduct.setOnClickListener(view -> {
                productGroup.setAmount(1);
                analyticsManager.logAddProductToCartEvent(productGroup, dataManager.getCategoryNameById(productGroup.getCategoryId()), "recommended");
                onItemInteractionListener.onToppingsUnavailableProductAdd(productGroup);
            });

            // The count is decreased locally first. The listener is called even when the count was
            // 1 and so stayed unchanged.
            buttonRemoveProduct.setOnClickListener(view -> {
                changeProductCountBy(-1, productGroup);
                onItemInteractionListener.onToppingsUnavailableProductRemove(productGroup);
            });


            // Only products without modifiers can be added straight from the card, and only once a
            // listener is set. Other products open the product screen instead.
            addButton.setOnClickListener(view -> {
                if (!ProductExtKt.getHasModifiers(product)) {
                    if (onItemInteractionListener != null) {
                        if (productGroup == null) {
                            productGroup = new ProductGroup(product);
                        } else {
                            productGroup.setAmount(1);
                        }
                        analyticsManager.logAddProductToCartEvent(productGroup, dataManager.getCategoryNameById(productGroup.getCategoryId()), "recommended");
                        onItemInteractionListener.onToppingsUnavailableProductAdd(productGroup);
                    }
                } else {
                    openProduct(product);
                }
            });

            if (ProductExtKt.getHasModifiers(product)) {
                imageFavorite.setVisibility(View.GONE);
            } else {
                imageFavorite.setVisibility(View.VISIBLE);

                if (containsInFavorite(product)) {
                    imageFavorite.setImageDrawable(AppCompatResources.getDrawable(imageFavorite.getContext(), R.drawable.ic_fav_en_re));
                } else {
                    imageFavorite.setImageDrawable(AppCompatResources.getDrawable(imageFavorite.getContext(), R.drawable.ic_fav_dis_re));
                }

                imageFavorite.setOnClickListener(v -> onItemInteractionListener.onFavoriteClick(product));
            }

            itemView.setOnClickListener(view -> openProduct(product));

        }

        /**
         * Makes sure the card has a group, then notifies onRecommendClick and opens the carousel.
         * Both receive the full adapter list, so the carousel can page through every product in
         * the row.
         */
        public final void openProduct(Product product) {
            if (productGroup == null) {
                productGroup = new ProductGroup(product);
            }

            onRecommendClick.onRecommendClick(product, items);
            navigationManager.startCarouselActivity(itemView.getContext(), product.getId(), product.getCategoryId(),
                    items, null, true, "from_product");
        }

        /**
         * Inner cards get 4 dp on each side, while the first card gets 12 dp at the start and the
         * last card gets 12 dp at the end. With a single item only the start margin widens,
         * because position 0 is checked first.
         */
        public final void setRootMargins(int position) {
            int startMargin = 4;
            int endMargin = 4;

            if (position == 0) {
                startMargin = 12;
            } else if (position == getItemCount() - 1) {
                endMargin = 12;
            }

            ((RecyclerView.LayoutParams) rootProductView.getLayoutParams())
                    .setMargins(
                            Utils.dpToPx(startMargin),
                            Utils.dpToPx(4),
                            Utils.dpToPx(endMargin),
                            Utils.dpToPx(10));
        }

        /**
         * Works on a copy, so the product's own badge list is never changed. If several badges
         * have type "new", the last one found is removed from the copy. The separate labelNew view
         * is shown instead, and the remaining badges are returned for drawing as icons.
         */
        public final List<Badge> checkLabelNew(List<Badge> listBadges) {
            Badge badgeNew = null;
            List<Badge> badgesWithoutNew = new ArrayList<>(listBadges);

            for (Badge badge : badgesWithoutNew) {
                if (badge.getType() != null && badge.getType().equals("new")) {
                    badgeNew = badge;
                }
            }

            if (badgeNew != null) {
                badgesWithoutNew.remove(badgeNew);
                showNewLabel();
            } else {
                hideNewLabel();
            }

            return badgesWithoutNew;
        }

        public final void hideNewLabel() {
            labelNew.setVisibility(View.GONE);
        }

        public final void showNewLabel() {
            labelNew.setVisibility(View.VISIBLE);
        }

        public final void showOverlappingView() {
            textProductAdded.setText(R.string.added_items_to_cart);

            if (overlap.getVisibility() != View.VISIBLE) {
                overlap.setVisibility(View.VISIBLE);
            }
        }

        public final void hideOverlappingView() {
            if (overlap.getVisibility() != View.GONE) {
                overlap.setVisibility(View.GONE);
            }
        }

        /**
         * Shows the plus/minus counter with the group's current amount in place of the add button.
         * INVISIBLE keeps the button's space so the card does not shift.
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
         * Applies the change only when the result stays positive. For example, an amount of 3 with
         * -1 shows 2 and stores 2, while an amount of 1 with -1 leaves both the text and the
         * amount as they were. Any cached bitmap for the group's cart id is recycled and removed.
         */
        public final void changeProductCountBy(int countToAdd, ProductGroup curProductGroup) {

            int productCount = curProductGroup.getAmount();
            productCount += countToAdd;

            if (productCount > 0) {

                textViewCount.setText(String.valueOf(productCount));
                curProductGroup.setAmount(productCount);

                if (collapseItems.containsKey(curProductGroup.getProductCartId())) {
                    collapseItems.get(curProductGroup.getProductCartId()).recycle();
                    collapseItems.remove(curProductGroup.getProductCartId());
                }
            }
        }

        /**
         * Drives the image flipper. Child 2 is shown while a request runs, child 0 once the bitmap
         * arrives, and child 1 when the app is offline or the product has no medium image URL. The
         * target is kept so the next bind() can cancel this request.
         */
        public final void loadImage(Image image) {
            if (QuasafenApplication.get(imageProduct.getContext()).isOnline()) {
                if (image != null && !TextUtils.isEmpty(image.getMedium())) {

                    viewFlipperProductImage.setDisplayedChild(2);

                    imageTarget = Glide.with(imageProduct.getContext())
                            .asBitmap()
                            .apply(RequestOptions.placeholderOf(ContextCompat.getDrawable(imageProduct.getContext(), R.drawable.no_image)))
                            .load(Utils.getImageUrl(image.getMedium()))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull Bitmap resource,
                                                            @Nullable Transition<? super Bitmap> transition) {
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

        /**
         * Scans the locally stored favorite ids for one equal to the product id, comparing them as
         * int values.
         */
        public final boolean containsInFavorite(Product product) {

            boolean isContains = false;
            List<Integer> favorites = dataManager.getLocalFavorites();

            for (Integer id : favorites) {
                if (product.getId().intValue() == id.intValue()) {
                    isContains = true;
                    break;
                }
            }

            return isContains;
        }
    }

    /**
     * Replaces the stored cart groups and rebinds every row, so each card recomputes its add
     * button or counter from the new cart.
     */
    public void setCart(Cart cart) {
        productGroupsFromCart.clear();
        productGroupsFromCart.addAll(cart.getProductGroups());
        notifyDataSetChanged();
    }


    /**
     * Notified when a recommended product is opened.
     */
    public interface OnRecommendClick {
        void onRecommendClick(final Product product, final List<Product> similarProducts);
    }

    /**
     * Receives cart changes and favorite toggles from the cards.
     */
    public interface OnItemInteractionListener {
        void onToppingsUnavailableProductAdd(final ProductGroup productGroup);

        void onToppingsUnavailableProductRemove(final ProductGroup productGroup);

        void onFavoriteClick(final Product product);
    }
}
