/*
 * Drives a grid of product cards for one category. Position 0 is a header with the category title
 * and a horizontal strip of filter tags, and each later position shows the product at list index
 * position minus one. Cart contents, the filter and the tag search data come in through setters
 * that refresh either every row or only the header. Each card reads the shared cart groups to
 * choose between an add button and a plus/minus counter, loads its image and badges with Glide,
 * and forwards clicks to the analytics manager and the category listener. bind reads the category
 * and the listeners without null checks, so setCategory and setOnCategoryInteractionListener come
 * first.
 */
package ru.quasafen.android.ui.categoryRE;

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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import org.jetbrains.annotations.NotNull;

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
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.Image;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductExtKt;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.search.ProductIngredient;
import ru.quasafen.android.data.models.search.ProductSubcategory;
import ru.quasafen.android.data.models.search.ProductTag;
import ru.quasafen.android.data.remote.responses.SearchInfoData;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.CircularImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;
import ru.quasafen.android.utils.pagination.PagingRecyclerViewAdapter;

/**
 * Список блюд
 */
public class CategoryAdapterRE extends PagingRecyclerViewAdapter<Product> {

    /**
     * Shared with every header's tag list, so tag rows recycled by one header instance can be
     * reused by another.
     */
    public final RecyclerView.RecycledViewPool viewPool;
    public final AnalyticsManager analyticsManager;
    public final DataManager dataManager;
    /**
     * Snapshot of the cart's product groups, replaced as a whole by setCart; each card sums the
     * amounts of the entries matching its product and category id.
     */
    public final List<ProductGroup> productGroupsFromCart = new ArrayList<>();
    /**
     * Height applied to each card's image flipper on bind; stays 0 until setItemHeight is called.
     */
    public int itemHeight = 0;
    /**
     * Read by the header title, the add and remove handlers and the analytics calls without a null
     * check, so it must be set before any row binds.
     */
    public Category category = null;
    public OnCategoryInteractionListener onCategoryInteractionListener;
    public HorizontalTagsAdapterRE.OnFilterInteractionListener onFilterInteractionListener;
    /**
     * Filter handed to the header's tag adapter; while it is null the header passes a fresh Filter
     * instead.
     */
    public Filter filter;
    /**
     * Bitmaps keyed by product cart id; changeProductCountBy recycles and removes an entry when a
     * group's count changes to a positive value.
     */
    public final Map<String, Bitmap> collapseItems = new HashMap<>();
    public SearchInfoData searchInfoData;
    /**
     * Last strip position reported by a tag callback, used to scroll the strip back when the
     * header rebinds; 0 means no scroll.
     */
    public int lastTagsPosition = 0;

    @Inject
    public CategoryAdapterRE(
            AnalyticsManager analyticsManager,
            DataManager dataManager
    ) {
        super();
        this.analyticsManager = analyticsManager;
        this.dataManager = dataManager;
        viewPool = new RecyclerView.RecycledViewPool();
    }

    @Override
    public int getItemCount() {
        // One extra row for the header, so an empty or null list still gives 1 row, and 10
        // products give 11.
        return items == null || items.isEmpty() ? 1 : items.size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Type 0 inflates the header and type 1 a product card, the only two values
        // getItemViewType returns.
        switch (viewType) {
            case 0: {
                return new HeaderTagsViewHolder(inflater.inflate(R.layout.item_category_header_re, parent, false));
            }
            case 1: {
                return new ProductViewHolder(inflater.inflate(R.layout.item_product_in_favorite_re, parent, false));
            }
        }

        return null;
    }

    private Product getProduct(int position) {
        // Shifts past the header: adapter position 3 maps to list index 2.
        return super.getItem(position - 1);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Routes by view type; the header binds from adapter state only, a card gets its product
        // and its adapter position.
        if (getItemViewType(position) == 0) {
            ((HeaderTagsViewHolder) holder).bind();
        } else if (getItemViewType(position) == 1) {
            ((ProductViewHolder) holder).bind(getProduct(position), position);
        }
    }

    /**
     * Starts the card with a new group at amount 0, then adds up the amounts of every cart group
     * with the same product id and category id. For example, two matching groups holding 2 and 1
     * give 3, which shows the added overlay. A product without modifiers then swaps its add button
     * for the counter, while one with modifiers keeps the add button, which opens the product. A
     * sum of 0 or an empty cart hides the overlay and shows the add button.
     */
    private void checkCartForHolder(ProductViewHolder holder, Product product) {
        holder.productGroup = new ProductGroup(product);
        holder.productGroup.setAmount(0);
        int productsAmount = 0;
        if (!productGroupsFromCart.isEmpty()) {
            for (ProductGroup productGroup : productGroupsFromCart) {
                if (product.getId().equals(productGroup.getProductId()) && product.getCategoryId().equals(productGroup.getCategoryId())) {
                    productsAmount += productGroup.getAmount();
                }
            }
            if (productsAmount > 0) {
                holder.productGroup.setAmount(productsAmount);
                holder.showOverlappingView();
                if (!ProductExtKt.getHasModifiers(product)) {
                    holder.hideAddButton();
                } else {
                    holder.showAddButton();
                }
            } else {
                holder.hideOverlappingView();
                holder.showAddButton();
            }
        } else {
            holder.hideOverlappingView();
            holder.showAddButton();
        }
    }

    @Override
    public long getItemId(int position) {
        // Uses the product id as the stable id, with the same header offset as getProduct.
        return getProduct(position).getId();
    }

    public void setItemHeight(int height) {
        itemHeight = height;
    }

    public void setOnCategoryInteractionListener(
            OnCategoryInteractionListener onCategoryInteractionListener,
            HorizontalTagsAdapterRE.OnFilterInteractionListener onFilterInteractionListener
    ) {
        this.onCategoryInteractionListener = onCategoryInteractionListener;
        this.onFilterInteractionListener = onFilterInteractionListener;
    }

    /**
     * Replaces the cart snapshot and rebinds every row, since any card's counter or overlay may
     * change.
     */
    public void setCart(Cart cart) {
        productGroupsFromCart.clear();
        productGroupsFromCart.addAll(cart.getProductGroups());
        notifyDataSetChanged();
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    public void restorePreviousFilterInstance(final Filter filter) {
        this.filter = filter;
        // Only the header row reads the filter, so only position 0 is refreshed.
        notifyItemChanged(0);
    }

    public void showTagsData(SearchInfoData searchInfoData) {
        this.searchInfoData = searchInfoData;
        // Search data feeds only the header's tag strip, hence the single-row refresh.
        notifyItemChanged(0);
    }

    /**
     * Card actions reported to the screen; the add and remove callbacks get the product group plus
     * the category's getFrom value and name.
     */
    public interface OnCategoryInteractionListener {

        void onProductClick(@NotNull Product product, List<Product> products);

        void onFavoriteClick(Product product);

        void onToppingsUnavailableProductAdd(@NotNull ProductGroup productGroup, String from, String categoryName);

        void onToppingsUnavailableProductRemove(@NotNull ProductGroup productGroup, String from, String categoryName);

    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header and every other position is a product card.
        return position == 0 ? 0 : 1;
    }

    /**
     * Header row that shows the category title and hosts a horizontal tag strip. It forwards the
     * strip's selection events to the adapter's filter listener and remembers where the strip was.
     */
    public class HeaderTagsViewHolder extends RecyclerView.ViewHolder implements HorizontalTagsAdapterRE.OnFilterInteractionListener {

        @BindView(R.id.textCategoryTitle)
        AppCompatTextView textCategoryTitle;
        @BindView(R.id.recyclerViewTags)
        RecyclerView recyclerViewTags;
        public HorizontalTagsAdapterRE horizontalTagsAdapter;

        public HeaderTagsViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(view.getContext(),
                    LinearLayoutManager.HORIZONTAL, false);
            recyclerViewTags.setLayoutManager(linearLayoutManager);
            // The field is still null in a new holder, so each header holder gets its own tag
            // adapter with itself as the listener.
            if (horizontalTagsAdapter == null) {
                horizontalTagsAdapter = new HorizontalTagsAdapterRE();
                horizontalTagsAdapter.setOnFilterInteractionListener(this);
                recyclerViewTags.setAdapter(horizontalTagsAdapter);
            }
            recyclerViewTags.setRecycledViewPool(viewPool);
        }

        public void bind() {
            textCategoryTitle.setText(category.getName());
            // Search data is passed on only after showTagsData has supplied it.
            if (searchInfoData != null)
                horizontalTagsAdapter.setupSearchDataOnRecyclerView(searchInfoData);
            //если при инициализации фильтр не передали, то передаем новый
            if (filter == null) {
                horizontalTagsAdapter.restorePreviousFilterInstance(new Filter());
            } else if (!filter.getIngredientList().isEmpty() || !filter.getSubcategoryList().isEmpty() || !filter.getTagList().isEmpty()) {
                horizontalTagsAdapter.restorePreviousFilterInstance(filter);
            }
            // Scrolls back only when the saved position is inside the current tag count; for
            // example, a saved 5 with only 4 tags is ignored.
            if (recyclerViewTags != null && lastTagsPosition > 0 && lastTagsPosition < horizontalTagsAdapter.getItemCount()) {
                recyclerViewTags.scrollToPosition(lastTagsPosition);
            }
        }

        /**
         * Each callback forwards first, then stores the strip position so the next bind can scroll
         * back to it.
         */
        @Override
        public void onSubcategorySelected(ProductSubcategory productSubcategory, int lastPosition) {
            onFilterInteractionListener.onSubcategorySelected(productSubcategory, lastPosition);
            lastTagsPosition = lastPosition;
        }

        @Override
        public void onSubcategoryUnselected(ProductSubcategory productSubcategory, int lastPosition) {
            onFilterInteractionListener.onSubcategoryUnselected(productSubcategory, lastPosition);
            lastTagsPosition = lastPosition;
        }

        @Override
        public void onTagSelected(ProductTag productTag, int lastPosition) {
            onFilterInteractionListener.onTagSelected(productTag, lastPosition);
            lastTagsPosition = lastPosition;
        }

        @Override
        public void onTagUnselected(ProductTag productTag, int lastPosition) {
            onFilterInteractionListener.onTagUnselected(productTag, lastPosition);
            lastTagsPosition = lastPosition;
        }

        @Override
        public void onIngredientSelected(ProductIngredient productIngredient, int lastPosition) {
            onFilterInteractionListener.onIngredientSelected(productIngredient, lastPosition);
            lastTagsPosition = lastPosition;
        }

        @Override
        public void onIngredientUnselected(ProductIngredient productIngredient, int lastPosition) {
            onFilterInteractionListener.onIngredientUnselected(productIngredient, lastPosition);
            lastTagsPosition = lastPosition;
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewFlipperProductImage)
        ViewFlipper viewFlipperProductImage;
        @BindView(R.id.imageProduct)
        RoundedImageView imageProduct;
        @BindView(R.id.not_available_in_city_shadow)
        RoundedImageView notAvailableInCityShadow;
        @BindView(R.id.not_available_in_city_image)
        AppCompatImageView notAvailableInCityImage;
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
        /**
         * Cart group for this card, rebuilt by checkCartForHolder on every bind; the click
         * handlers set its amount before passing it on.
         */
        public ProductGroup productGroup;
        /**
         * Target of the previous image load, cleared before the next load so a late bitmap is not
         * shown on a recycled card.
         */
        private SimpleTarget<Bitmap> imageTarget;

        public ProductViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(Product product, int position) {
            // Cart state comes first; setRootMargins receives the list index, not the adapter
            // position.
            checkCartForHolder(this, product);
            setRootMargins(position - 1);
            ((ConstraintLayout.LayoutParams) viewFlipperProductImage.getLayoutParams()).height = itemHeight;
            // The line above set the flipper's height to itemHeight, and requestLayout makes that
            // change take effect.
            viewFlipperProductImage.requestLayout();

            // Cancels pending loads on the image view and on the previous target, then blanks the
            // image, because the holder may still be showing another product.
            Glide.with(imageProduct.getContext()).clear(imageProduct);
            if (imageTarget != null) Glide.with(imageProduct.getContext()).clear(imageTarget);
            imageProduct.setImageDrawable(null);

            loadImage(product.getImage());

            List<Badge> productBadges = product.getBadges();
            // Badges are drawn as 32dp circles stacked in one frame; a badge of type new is taken
            // out by checkLabelNew and shown as the separate label instead.
            if (productBadges != null && !productBadges.isEmpty()) {
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.VISIBLE);
                List<Badge> badges = checkLabelNew(productBadges);
                for (int currentIndex = 0; currentIndex < badges.size(); currentIndex++) {
                    int badgeIndex = currentIndex % badges.size();
                    Badge badge = badges.get(badgeIndex);
                    CircularImageView badgeImageView = new CircularImageView(layoutBadges.getContext());

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Utils.dpToPx(32d), Utils.dpToPx(32d));
                    // The left margin shrinks as the index grows, so with 3 badges the margins are
                    // 44, 22 and 0 dp, and each badge sits 22dp left of the one before it.
                    layoutParams.setMargins(Utils.dpToPx((badges.size() - currentIndex - 1) * 22), 0, 0, 0);
                    badgeImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    badgeImageView.setLayoutParams(layoutParams);
                    badgeImageView.setBackgroundDrawable(AppCompatResources.getDrawable(badgeImageView.getContext(), R.drawable.background_transparent));
                    badgeImageView.setBorderWidth(0f);
                    badgeImageView.setShadowColor(R.color.transparent_30);
                    badgeImageView.setShadowRadius(4f);
                    badgeImageView.setShadowEnable(true);
                    badgeImageView.setShadowGravity(CircularImageView.ShadowGravity.END);
                    badgeImageView.setElevation(Utils.dpToPx(4d));

                    layoutBadges.addView(badgeImageView);

                    // When Utils.getImageUrl gives an empty string, no load starts and the circle
                    // stays empty.
                    if (!TextUtils.isEmpty(Utils.getImageUrl(badge.getImage()))) {
                        Glide
                                .with(layoutBadges.getContext())
                                .asBitmap()
                                .apply(RequestOptions
                                        .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(Utils.getImageUrl(badge.getImage()))
                                .into(badgeImageView);
                    }
                }
            } else {
                // With no badges, leftovers from a recycled card are cleared and the new label is
                // hidden here, since checkLabelNew does not run on this path.
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.GONE);
                hideNewLabel();
            }

            // A product with modifiers shows its group name, a choose button and a minimum price;
            // any other product shows its own name, an into-cart button and its price.
            if (ProductExtKt.getHasModifiers(product)) {
                textProductName.setText(product.getProductGroupName());
            } else {
                textProductName.setText(product.getName());
            }

            if (!TextUtils.isEmpty(product.getOldPrice())) {
                // The old price gets the currency string appended; an empty one is blanked and
                // hidden.
                oldPrice.setText(String.format("%s %s", Utils.getStringPrice(product.getOldPrice()), addButton.getContext().getResources().getString(R.string.rubble)));
                oldPrice.setVisibility(View.VISIBLE);
            } else {
                oldPrice.setText("");
                oldPrice.setVisibility(View.GONE);
            }

            String priceFormat;
            String price;
            if (ProductExtKt.getHasModifiers(product)) {
                addButton.setText(R.string.choose);
                // The format from resources receives the same price and currency arguments as the
                // plain format below.
                priceFormat = addButton.getContext().getResources().getString(R.string.min_price_format);
                price = Utils.getStringPrice(product.getMinPrice());
            } else {
                addButton.setText(R.string.into_cart);
                priceFormat = "%s %s";
                price = Utils.getStringPrice(product.getPrice());
            }

            textCardProductPrice.setText(String.format(priceFormat, price, addButton.getContext().getResources().getString(R.string.rubble)));
            textProductWeight.setVisibility(View.INVISIBLE);
            // A weight of 0 leaves the label invisible, which still keeps its space in the layout.
            if (product.getWeight().intValue() == 0) {
                textProductWeight.setVisibility(View.INVISIBLE);
            } else {
                textProductWeight.setText(Utils.getWeight(product.getWeight(), textProductWeight.getResources()));
                textProductWeight.setVisibility(View.VISIBLE);
            }

            // Click handlers are attached only when the category allows adding to the cart;
            // otherwise the add button is hidden and disabled.
            if (category.isCanAddToCart()) {
                buttonAddMoreProduct.setOnClickListener(view1 -> {
                    // Plus sets the amount to 1 before reporting, so analytics and the listener
                    // receive the group with amount 1 rather than the total on screen.
                    productGroup.setAmount(1);
                    String from = category.getFrom();
                    analyticsManager.logAddProductToCartEvent(productGroup, category.getName(), from);
                    onCategoryInteractionListener.onToppingsUnavailableProductAdd(productGroup, from, category.getName());
                });
                buttonRemoveProduct.setOnClickListener(view1 -> {
                    // Minus lowers the shown count by one only while the result stays positive,
                    // then reports the group; analytics records one item removed.
                    changeProductCountBy(-1, productGroup);
                    String from = category.getFrom();
                    analyticsManager.logRemoveProductFromCartEvent(productGroup, category.getName(), from, "delete", 1);
                    onCategoryInteractionListener.onToppingsUnavailableProductRemove(productGroup, from, category.getName());
                });
                addButton.setOnClickListener(view1 -> {
                    // Without modifiers the add button reports one unit, starting a new group if
                    // there is none or resetting the existing one to 1; with modifiers it opens
                    // the product instead.
                    if (!ProductExtKt.getHasModifiers(product)) {
                        if (productGroup == null) {
                            productGroup = new ProductGroup(product);
                        } else {
                            productGroup.setAmount(1);
                        }
                        String from = category.getFrom();
                        analyticsManager.logAddProductToCartEvent(productGroup, category.getName(), from, category.getName());
                        onCategoryInteractionListener.onToppingsUnavailableProductAdd(productGroup, from, category.getName());
                    } else {
                        openProduct(product);
                    }
                });
            } else {
                addButton.setVisibility(View.INVISIBLE);
                addButton.setEnabled(false);
            }

            itemView.setOnClickListener(view -> openProduct(product));
            // favorite
            imageFavorite.setVisibility(View.GONE);
            itemView.setOnClickListener(view -> openProduct(product));

            // Runs after the cart branches, so it decides the final clickable, enabled and alpha
            // state of the add button; a product from another city gets the not-available overlay
            // and a faded button.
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
         * Logs a product view with the product's own category looked up by id and the current
         * category's getFrom value and name, then hands the product and the whole loaded list to
         * the listener.
         */
        private void openProduct(Product product) {
            String from = category.getFrom();
            analyticsManager.logViewProductEvent(product, dataManager.getCategoryById(product.getCategoryId().intValue()), from, category.getName());
            onCategoryInteractionListener.onProductClick(product, getItems());
        }

        private void setRootMargins(int position) {
            // Alternates by list-index parity: index 0 gets 12dp left and 4dp right, index 1 gets
            // 4dp left and 12dp right, so neighbouring cards have 8dp between them; top and bottom
            // margins are 8dp each.
            int leftMargin = position % 2 == 0 ? 12 : 4;
            int rightMargin = position % 2 == 0 ? 4 : 12;
            // The cast requires the card root to be laid out by a GridLayoutManager.
            GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) rootProductView.getLayoutParams();
            layoutParams.setMargins(Utils.dpToPx(leftMargin), Utils.dpToPx(8d), Utils.dpToPx(rightMargin), Utils.dpToPx(8d));
        }

        private List<Badge> checkLabelNew(List<Badge> badges) {
            // Works on a copy so the product's own badge list is untouched; if several badges have
            // type new, only one of them is removed, and the label is shown or hidden as a side
            // effect.
            List<Badge> filteredBadges = new ArrayList<>(badges);
            Badge foundBadge = null;
            for (Badge badge : filteredBadges) {
                // Badges without a type are skipped, which keeps the equals check off null.
                if (badge.getType() == null) continue;
                if (badge.getType().equals("new")) {
                    foundBadge = badge;
                }
            }
            if (foundBadge != null) {
                filteredBadges.remove(foundBadge);
                showNewLabel();
            } else {
                hideNewLabel();
            }
            return filteredBadges;
        }

        private void hideNewLabel() {
            labelNew.setVisibility(View.GONE);
        }

        private void changeProductCountBy(int count, ProductGroup productGroup) {
            int currentProductCount = productGroup.getAmount();
            int newCount = currentProductCount + count;
            // A result of 0 or below changes nothing; a positive one updates the counter and the
            // amount, and drops any cached bitmap for that cart id after recycling it.
            if (newCount > 0) {
                textViewCount.setText(String.valueOf(newCount));
                productGroup.setAmount(newCount);
                if (collapseItems.containsKey(productGroup.getProductCartId())) {
                    collapseItems.get(productGroup.getProductCartId()).recycle();
                    collapseItems.remove(productGroup.getProductCartId());
                }
            }
        }

        private void showNewLabel() {
            labelNew.setVisibility(View.VISIBLE);
        }

        private void showOverlappingView() {
            textProductAdded.setText(R.string.added_items_to_cart);
            if (overlap.getVisibility() != View.VISIBLE) overlap.setVisibility(View.VISIBLE);
        }

        private void hideOverlappingView() {
            if (overlap.getVisibility() != View.GONE) overlap.setVisibility(View.GONE);
        }

        /**
         * Shows the counter with the group's current amount in place of the add button; INVISIBLE
         * keeps the button's space reserved.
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
         * Picks the flipper child by index: 2 while a network load is pending, 0 once the bitmap
         * arrives, and 1 when offline or when the image has no medium url.
         */
        private void loadImage(Image image) {
            if (QuasafenApplication.get(imageProduct.getContext()).isOnline()) {
                if (image != null && !TextUtils.isEmpty(image.getMedium())) {
                    viewFlipperProductImage.setDisplayedChild(2);
                    // Stored in imageTarget so the next bind can cancel this load.
                    imageTarget = Glide
                            .with(imageProduct.getContext())
                            .asBitmap()
                            .apply(RequestOptions.placeholderOf(ContextCompat.getDrawable(imageProduct.getContext(), R.drawable.no_image)))
                            .load(Utils.getImageUrl(image.getMedium()))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(@NonNull final Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                    // Switches to the image child only when the bitmap is ready,
                                    // so child 2 stays up during the load.
                                    viewFlipperProductImage.setDisplayedChild(0);
                                    imageProduct.setImageBitmap(bitmap);
                                }
                            });
                } else {
                    viewFlipperProductImage.setDisplayedChild(1);
                }
            } else {
                viewFlipperProductImage.setDisplayedChild(1);
            }
        }

    }
}
