/*
 * Shows a list of promotion products from which the user picks units up to a total limit, and
 * reports each change to a listener. setItems loads the products, the limit and the row width, and
 * seeds itemCounts from the bonus gifts. bind then fills in any missing count, sizes the card,
 * loads the image and badges, and turns adding on or off by comparing the summed counts with
 * maxCount. Card and button taps go through changeProductCountBy, which updates itemCounts, calls
 * the listener and rebinds every row so that the limit state is redrawn everywhere.
 */
package ru.quasafen.android.ui.promotionRE;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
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

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Badge;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartGifts;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.CircularImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;

public class ChooseActionAdapterRE extends RecyclerView.Adapter<ChooseActionAdapterRE.ItemViewHolder> {

    /**
     * Spacing unit for card margins, in pixels; bind uses the full value, half of it, and 1.3
     * times it.
     */
    public int cardSpace = Utils.dpToPx(8);
    public List<Product> items = new ArrayList<>();
    /**
     * Chosen amount per product id, shared by every holder; neither setItems overload clears it,
     * so entries persist across calls.
     */
    public HashMap<Long, Integer> itemCounts = new HashMap<>();
    /**
     * Limit on the sum of all values in itemCounts.
     */
    public int maxCount = 0;
    public ValidatedCartBonus bonuses;
    /**
     * Size in pixels used as both the image flipper's height and the row's width; it is 60 dp
     * until the four-argument setItems replaces it.
     */
    public int itemWidth = Utils.dpToPx(60);
    public ChooseActionAdapterRE.OnProductStateChangedListener onProductStateChangedListener;
    public ArrayList<Integer> favorites = new ArrayList<>();

    @Inject
    public ChooseActionAdapterRE() {
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(R.layout.item_product_in_promo_re, parent, false);

        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        holder.bind(getItem(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    public void setOnProductStateChangedListener(OnProductStateChangedListener onProductStateChangedListener) {
        this.onProductStateChangedListener = onProductStateChangedListener;
    }

    /**
     * productCount is the product's new count and chooseCount is the total across itemCounts; the
     * add callback fires for any result above zero, so a minus tap from 2 to 1 also reports an
     * add.
     */
    public interface OnProductStateChangedListener {

        void onAddActionProduct(Product product, int productCount, int chooseCount);

        void onRemoveActionProduct(Product product, int productCount, int chooseCount);
    }

    /**
     * There is no bounds check, so position must be a valid index into items.
     */
    public final Product getItem(@IntRange(from = 0, to = Integer.MAX_VALUE) int position) {
        return items.get(position);
    }

    /**
     * Copies the products into the existing list, then writes each gift's amount into itemCounts
     * under the gift id cast to long, so that product opens with the gift's amount; for example, a
     * gift with id 7 and amount 2 makes product 7 show 2.
     */
    public void setItems(List<Product> items, ValidatedCartBonus bonuses, int maxCount, int width) {
        this.itemWidth = width;
        this.items.clear();
        this.items.addAll(items);
        this.bonuses = bonuses;
        this.maxCount = maxCount;
        if (this.bonuses != null && this.bonuses.getGiftSize() > 0) {
            for (ValidatedCartGifts validatedCartGifts : this.bonuses.getGifts()) {
                this.itemCounts.put(
                        (long) validatedCartGifts.getId(),
                        validatedCartGifts.getAmount()
                );
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces only the products; bonuses, maxCount, itemWidth and any stored counts stay as they
     * are.
     */
    public void setItems(List<Product> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getMaxCount() {
        return maxCount;
    }

    /**
     * Sums every value in the map, including products not currently listed; for example, counts
     * {3: 2, 9: 1} with maxCount 3 give 3 >= 3, which is true.
     */
    public final boolean hasMaxCount(HashMap<Long, Integer> items, int maxCount){
        int chooses = 0;
        for (Long key : items.keySet()) {
            chooses += items.get(key);
        }
        return chooses >= maxCount;
    }

    /**
     * Same sum as hasMaxCount without the comparison; it is reported to the listener as the total
     * chosen.
     */
    public final int getChooseCount(HashMap<Long, Integer> items){
        int chooses = 0;
        for (Long key : items.keySet()) {
            chooses += items.get(key);
        }
        return chooses;
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.viewFlipperProductImage)
        ViewFlipper viewFlipperProductImage;
        @BindView(R.id.cardViewProductImage)
        CardView cardViewProductImage;
        @BindView(R.id.imageProduct)
        RoundedImageView imageProduct;
        @BindView(R.id.layoutTags)
        FrameLayout layoutBadges;
        @BindView(R.id.labelNew)
        AppCompatImageView labelNew;
        @BindView(R.id.rootProductView)
        FrameLayout rootProductView;
        @BindView(R.id.overlap)
        FrameLayout overlap;
        @BindView(R.id.textProductName)
        AppCompatTextView textProductName;
        @BindView(R.id.textProductWeight)
        AppCompatTextView textProductWeight;
        @BindView(R.id.buttonRemoveProduct)
        AppCompatImageButton buttonRemoveProduct;
        @BindView(R.id.buttonAddProduct)
        AppCompatImageButton buttonAddProduct;
        @BindView(R.id.textProductCount)
        AppCompatTextView textProductCount;
        @BindView(R.id.viewPlusMinusButtonRoot)
        RelativeLayout plusMinusLayout;
        @BindView(R.id.oldPrice)
        AppCompatTextView oldPrice;
        /**
         * Product from the latest bind; the image callback checks it so that a bitmap arriving
         * after this holder has been reused for another product is dropped.
         */
        private Product boundProduct;


        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * A null product leaves the view's previous text in place.
         */
        public final void createStringForWeight(Product product, AppCompatTextView textProductWeight) {
            if (product != null) {
                String weight = Utils.getWeight(product.getWeight(), textProductWeight.getResources());
                textProductWeight.setText(weight);
            }
        }

        /**
         * Redraws the whole row from the product and the shared adapter state; position only
         * selects the margins and is captured by the click handlers.
         */
        public void bind(Product product, int position) {
            boundProduct = product;
            int left;
            int right;

            // Outer edges get a full cardSpace and inner edges half, so neighbouring cards sit one
            // cardSpace apart; with cardSpace 16 px and three items, positions 0, 1 and 2 get
            // left/right margins of 16/8, 8/8 and 8/16.
            if (getItemCount() == 1){
                left = cardSpace;
                right = cardSpace;
            } else {
                if (position == 0){
                    left = cardSpace;
                    right = cardSpace/2;
                } else {
                    if (position == getItemCount() - 1){
                        left = cardSpace/2;
                        right = cardSpace;
                    } else {
                        left = cardSpace/2;
                        right = cardSpace/2;
                    }
                }
            }

            int top = cardSpace/2;
            // The result is truncated: 16 px times 1.3 is 20.8, which is stored as 20.
            int bottom = (int)((double)cardSpace*1.3);

            ((FrameLayout.LayoutParams) cardViewProductImage.getLayoutParams()).setMargins(left, top, right, bottom);

            ((ConstraintLayout.LayoutParams) viewFlipperProductImage.getLayoutParams()).height = itemWidth;
            ((RecyclerView.LayoutParams) rootProductView.getLayoutParams()).width = itemWidth;
            // The layout params were changed in place, so each view has to request layout for the
            // new sizes and margins to apply on a reused holder.
            viewFlipperProductImage.requestLayout();
            cardViewProductImage.requestLayout();
            rootProductView.requestLayout();

            // An empty old price clears the text, so a reused row does not keep the previous
            // product's price.
            if (!TextUtils.isEmpty(product.getOldPrice())) {
                oldPrice.setText(String.format("%s %s", Utils.getStringPrice(product.getOldPrice()), oldPrice.getContext().getResources().getString(R.string.rubble)));
            } else {
                oldPrice.setText("");
            }

            textProductName.setText(product.getName());
            createStringForWeight(product, textProductWeight);
            // A product with no stored count gets its valid gift amount from bonuses, or zero, so
            // the map lookups below always find a key.
            if (!itemCounts.containsKey(product.getId())) {
                if (bonuses != null && bonuses.getValidGift(product) != null) {
                    itemCounts.put(product.getId(), bonuses.getValidGift(product).getAmount());
                } else {
                    itemCounts.put(product.getId(), 0);
                }
            }

            textProductCount.setText(String.valueOf(itemCounts.get(product.getId())));

            if (product.getImage() != null) {
                // Child 2 is shown while the request runs, child 0 once the bitmap arrives, and
                // child 1 when the product has no image.
                viewFlipperProductImage.setDisplayedChild(2);
                Glide
                        .with(imageProduct.getContext())
                        .asBitmap()
                        .load(product.getImage().getLarge())
                        .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                if (boundProduct != product) {
                                    return;
                                }
                                viewFlipperProductImage.setDisplayedChild(0);
                                imageProduct.setImageBitmap(resource);
                            }
                        });
            } else  {
                viewFlipperProductImage.setDisplayedChild(1);
            }

            if (itemCounts.get(product.getId()) > 0) {
                plusMinusLayout.setBackground(ContextCompat.getDrawable(plusMinusLayout.getContext(), R.drawable.re_background_button_leaf));
            } else {
                plusMinusLayout.setBackground(ContextCompat.getDrawable(plusMinusLayout.getContext(), R.drawable.re_background_button_blueberry));
            }


            // Once the total reaches the limit, unchosen rows are dimmed and lose both card tap
            // and plus button; chosen rows lose plus and card tap but keep minus. Below the limit,
            // every row gets full alpha and a card tap adds one unit.
            if (hasMaxCount(itemCounts, maxCount)) {
                if (itemCounts.get(product.getId()) == 0) {
                    rootProductView.setAlpha(0.5f);
                    cardViewProductImage.setOnClickListener(null);
                    buttonAddProduct.setEnabled(false);
                } else {
                    buttonAddProduct.setEnabled(false);
                    buttonAddProduct.setAlpha(0.5f);
                    cardViewProductImage.setOnClickListener(null);
                }
            } else {
                cardViewProductImage.setOnClickListener(view -> {
                    changeProductCountBy(1, product, position);
                });
                rootProductView.setAlpha(1.f);
                buttonAddProduct.setEnabled(true);
                buttonAddProduct.setAlpha(1.f);
            }

            if (itemCounts.get(product.getId()) > 0) {
                overlap.setVisibility(View.VISIBLE);
            } else {
                overlap.setVisibility(View.GONE);
            }

            List<Badge> badges = product.getBadges();
            if (badges != null && !badges.isEmpty()) {
                // The holder may be reused, and badge views are created anew on each bind, so old
                // ones are removed first.
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.VISIBLE);
                // Takes out the "new" badge and shows or hides labelNew before the remaining
                // badges are drawn.
                List<Badge> validatedBadges = checkLabelNew(badges);
                int i = 0;
                while (i < validatedBadges.size()) {
                    Badge badge = validatedBadges.get(i % validatedBadges.size());
                    CircularImageView imageView = new CircularImageView(layoutBadges.getContext());
                    FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                            Utils.dpToPx(32),
                            Utils.dpToPx(32)
                    );
                    // The pre-increment both advances the loop and sets the offset: with three
                    // badges the left margins are 44, 22 and 0 dp, so the last view added, which
                    // draws on top, sits at the left edge.
                    frameLayoutParams.setMargins(
                            Utils.dpToPx((validatedBadges.size() - ++i) * 22),
                            0,
                            0,
                            0
                    );
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setLayoutParams(frameLayoutParams);
                    imageView.setTranslationZ(50f);
                    imageView.setElevation(Utils.dpToPx(30));
                    layoutBadges.addView(imageView);
                    // The badge view is still added, without an image, when the URL is empty.
                    if (!TextUtils.isEmpty(Utils.getImageUrl(badge.getImage()))) {
                        Glide.with(layoutBadges.getContext())
                                .asBitmap()
                                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                                .load(Utils.getImageUrl(badge.getImage()))
                                .into(imageView);
                    }
                    layoutBadges.setVisibility(View.VISIBLE);
                }
            } else {
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.GONE);
                // With no badges there is no "new" badge, so the label is hidden as well.
                hideNewLabel();
            }

            // The handlers are set again on every bind so they capture this bind's product and
            // position.
            buttonAddProduct.setOnClickListener(view -> changeProductCountBy(1, product, position));
            buttonRemoveProduct.setOnClickListener(view -> changeProductCountBy(-1, product, position));
        }

        /**
         * Works on a copy, so the product's own list is left unchanged; if several badges have
         * type "new", only the last one found is removed.
         */
        public final List<Badge> checkLabelNew(List<Badge> validatedBadges) {
            List<Badge> resultBadges = new ArrayList<>(validatedBadges);
            Badge newBadgeToRemove = null;
            for (Badge badge : resultBadges) {
                if (badge.getType() != null && badge.getType().equals("new")) {
                    newBadgeToRemove = badge;
                }
            }
            if (newBadgeToRemove != null) {
                resultBadges.remove(newBadgeToRemove);
                showNewLabel();
            } else {
                hideNewLabel();
            }
            return resultBadges;
        }

        public final void hideNewLabel() {
            labelNew.setVisibility(View.GONE);
        }

        public final void showNewLabel() {
            labelNew.setVisibility(View.VISIBLE);
        }

        /**
         * Adds changeFactor to the stored count; a result above zero is reported as an add, zero
         * as a remove, and a negative result is ignored, so counts never go below zero. For
         * example, a count of 1 with -1 gives onRemoveActionProduct(product, 0, total). The
         * listener must be set before any tap.
         */
        public final void changeProductCountBy(int changeFactor, Product product, int position) {
            int count = itemCounts.get(product.getId()) + changeFactor;
            if (count > 0) {
                itemCounts.remove(product.getId());
                itemCounts.put(product.getId(), count);
                textProductCount.setText(String.valueOf(count));
                onProductStateChangedListener.onAddActionProduct(
                        product,
                        count,
                        getChooseCount(itemCounts)
                );
                // Every row is rebound because reaching or leaving the limit changes whether the
                // other rows can add.
                notifyDataSetChanged();
            } else if (count == 0) {
                itemCounts.remove(product.getId());
                itemCounts.put(product.getId(), count);
                textProductCount.setText(String.valueOf(count));
                onProductStateChangedListener.onRemoveActionProduct(
                        product,
                        count,
                        getChooseCount(itemCounts)
                );
                notifyDataSetChanged();
            }
        }
    }

}
