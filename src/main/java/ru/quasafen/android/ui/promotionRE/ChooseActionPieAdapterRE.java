/*
 * Shows the gift products of one bonus as fixed-width cards and lets the user pick at most one of
 * them. setItems loads the gifts, records whether the bonus can be applied, and seeds itemChecked
 * from the validated cart. Each bind then reads that shared state to draw a card: greyscale and
 * not clickable when the bonus cannot be applied, otherwise showing a "choose" or "chosen" button.
 * A click goes to changeProductCountBy, which resets every choice, flips the clicked product,
 * tells the listener and redraws all rows. The listener must be set before any click, since it is
 * called without a check.
 */
package ru.quasafen.android.ui.promotionRE;

import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.appcompat.content.res.AppCompatResources;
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
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.CircularImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;

public class ChooseActionPieAdapterRE extends RecyclerView.Adapter<ChooseActionPieAdapterRE.ItemViewHolder> {

    public final int cardSpace;
    /**
     * Cleared and refilled by setItems; its order defines adapter positions.
     */
    public final List<Product> items;
    /**
     * Keyed by the product id's int value, with true meaning chosen. After any click it holds
     * exactly one entry.
     */
    public final HashMap<Integer,Boolean> itemChecked;
    public OnProductStateChangedListener onProductStateChangedListener;

    /**
     * Width in pixels of each card's root, also used as the height of the image flipper. It
     * defaults to 60dp and is replaced by the width passed to setItems.
     */
    public int itemWidth;
    /**
     * Copied from the bonus in setItems. When false, rows are greyed out and their click listeners
     * are removed.
     */
    public boolean canBeApplied;
    public ArrayList<Integer> favorites;


    @Inject
    public ChooseActionPieAdapterRE() {
        cardSpace = 0;
        items = new ArrayList<>();
        itemChecked = new HashMap<>();
        // Converted from dp to pixels once here. Only the default uses this value; setItems
        // overrides it.
        itemWidth = Utils.dpToPx(60);
        favorites = new ArrayList<>();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ItemViewHolder(inflater.inflate(R.layout.item_product_in_promo_pie_re, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final Product item = getItem(position);
        holder.bind(item, position);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list.
        return items != null && !items.isEmpty() ? items.size() : 0;
    }

    public void setOnProductStateChangedListener(OnProductStateChangedListener onProductStateChangedListener) {
        this.onProductStateChangedListener = onProductStateChangedListener;
    }

    public final Product getItem(int position) {
        // Throws for a position outside the list; callers pass adapter positions only.
        return items.get(position);
    }

    public void setFavorites(ArrayList<Integer> favorites) {
        this.favorites = favorites;
        // Rebinds every row after the list reference is swapped.
        notifyDataSetChanged();
    }

    /**
     * Inner, not static: bind and click handling read and change the adapter's items state, width,
     * flags and listener.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.extra_bonus_shadow)
        View extraBonusShadow;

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

        @BindView(R.id.oldPrice)
        AppCompatTextView oldPrice;

        @BindView(R.id.addButton)
        TextView addButton;
        /**
         * The last product bound to this holder. Async image callbacks compare against it so a
         * recycled row does not show another product's picture.
         */
        private Product boundProduct;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields, so it must run before any of them is used.
            ButterKnife.bind(this, itemView);
            View viewPlusMinusButtonRoot = itemView.findViewById(R.id.viewPlusMinusButtonRoot);
            // The plus/minus control from the shared layout is hidden; selection here goes through
            // addButton instead.
            viewPlusMinusButtonRoot.setVisibility(View.GONE);
        }

        public void bind(Product product, int position) {
            boundProduct = product;
            // Saturation 0 gives a greyscale filter, shared by the background, the image and the
            // button when the bonus cannot be applied.
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter cf = new ColorMatrixColorFilter(matrix);
            if (getItemCount() != 1 && position != 0)
            {
                getItemCount();
            }
            // The casts assume the parents in the layout: a FrameLayout, a ConstraintLayout and
            // the RecyclerView itself. Any other parent throws ClassCastException.
            FrameLayout.LayoutParams imageCardParams = (FrameLayout.LayoutParams)cardViewProductImage.getLayoutParams();
            imageCardParams.setMargins(0,0,0,0);
            ConstraintLayout.LayoutParams imageFlipperParams = (ConstraintLayout.LayoutParams) viewFlipperProductImage.getLayoutParams();
            // With the default width at a density of 2, 60dp becomes 120px, which serves as both
            // the card width and the image height.
            imageFlipperParams.height = itemWidth;
            RecyclerView.LayoutParams rootParams = (RecyclerView.LayoutParams) rootProductView.getLayoutParams();
            rootParams.width = itemWidth;
            if (!canBeApplied)
                rootProductView.getBackground().setColorFilter(cf);
            else
                rootProductView.getBackground().clearColorFilter();
            // The params objects were changed in place rather than set again, so a layout pass
            // must be requested explicitly.
            viewFlipperProductImage.requestLayout();
            cardViewProductImage.requestLayout();
            rootProductView.requestLayout();

            // An empty old price clears the text, so a recycled row does not keep the previous
            // product's price.
            if (!TextUtils.isEmpty(product.getOldPrice())) {
                oldPrice.setText(String.format("%s %s", Utils.getStringPrice(product.getOldPrice()), addButton.getContext().getResources().getString(R.string.rubble)));
            } else {
                oldPrice.setText("");
            }

            textProductName.setText(product.getName());
            textProductWeight.setText(String.format(imageProduct.getContext().getString(R.string.weight), product.getWeight()));
            // Registers unseen ids as unchecked, so the Boolean lookup further down never unboxes
            // null.
            if (!itemChecked.containsKey(product.getId().intValue())){
                itemChecked.put(product.getId().intValue(), false);
            }

            if (product.getImage() != null) {
                // The flipper stays on child 2 while the bitmap loads, switches to 0 once it
                // arrives, and shows 1 when the product has no image.
                viewFlipperProductImage.setDisplayedChild(2);
                Glide.with(imageProduct.getContext())
                        .asBitmap()
                        .load(product.getImage().getLarge())
                        .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                .skipMemoryCache(false))
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // Drops the result if the holder was rebound to another product
                                // before loading finished.
                                if (boundProduct != product) {
                                    return;
                                }
                                viewFlipperProductImage.setDisplayedChild(0);
                                imageProduct.setImageBitmap(resource);
                            }
                        });
            } else {
                viewFlipperProductImage.setDisplayedChild(1);
            }
            if (!canBeApplied)
                imageProduct.setColorFilter(cf);
            else
                imageProduct.clearColorFilter();
            // An unchecked product gets the "choose" button and a hidden overlap. A checked one
            // gets the "chosen" button with the overlap visible.
            if (!itemChecked.get(product.getId().intValue())) {
                addButton.setBackground(ContextCompat.getDrawable(addButton.getContext(), R.drawable.re_background_button_blueberry));
                addButton.setText(addButton.getContext().getString(R.string.choose));
                overlap.setVisibility(View.GONE);
            } else {
                addButton.setBackground(ContextCompat.getDrawable(addButton.getContext(), R.drawable.re_background_button_leaf));
                addButton.setText(addButton.getContext().getString(R.string.choosed));
                overlap.setVisibility(View.VISIBLE);
            }
            if (!canBeApplied)
            {
                // The background was just replaced above, so the filter is applied to the new
                // drawable each time, not carried over.
                Drawable dr = addButton.getBackground();
                if (dr != null) {
                    dr.setColorFilter(cf);
                    addButton.setBackground(dr);
                }
            }
            else
            {
                Drawable dr = addButton.getBackground();
                if (dr != null) {
                    dr.clearColorFilter();
                    addButton.setBackground(dr);
                }
            }
            // Clicks on both the image card and the button toggle the choice, but only for an
            // applicable bonus. Setting null removes listeners left from a recycled row.
            if (canBeApplied) {
                cardViewProductImage.setOnClickListener(v -> changeProductCountBy(product));
                addButton.setOnClickListener(v -> changeProductCountBy(product));
            }
            else
            {
                cardViewProductImage.setOnClickListener(null);
                addButton.setOnClickListener(null);
            }
            List<Badge> badges = product.getBadges();
            if (badges != null && !badges.isEmpty()) {
                // Old badge views are removed first, because rows are recycled.
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.VISIBLE);

                // Removes a "new" badge from the list and toggles labelNew to match, so that badge
                // is shown as the label rather than as a circle.
                List<Badge> liBadges = checkLabelNew(badges);

                for (int i = 0; i < liBadges.size() ; i++) {
                    Badge badge = liBadges.get(i % liBadges.size());
                    CircularImageView imageView = new CircularImageView(layoutBadges.getContext());
                    FrameLayout.LayoutParams layoutParams =
                            new FrameLayout.LayoutParams(Utils.dpToPx(32), Utils.dpToPx(32));
                    // Badges overlap right to left: with 3 badges the left margins are 44dp, 22dp
                    // and 0dp. Each 32dp circle therefore overlaps its neighbour by 10dp.
                    layoutParams.setMargins(Utils.dpToPx((liBadges.size() - 1 - i) * 22), 0, 0, 0);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setBackgroundDrawable(AppCompatResources.getDrawable(imageView.getContext(), R.drawable.background_transparent));
                    imageView.setBorderWidth(0f);
                    imageView.setShadowColor(R.color.transparent_30);
                    imageView.setShadowRadius(4f);
                    imageView.setShadowEnable(true);
                    imageView.setShadowGravity(CircularImageView.ShadowGravity.END);
                    imageView.setElevation(Utils.dpToPx(4));
                    layoutBadges.addView(imageView);
                    // Badges without an image URL keep an empty circle.
                    if (!TextUtils.isEmpty(Utils.getImageUrl(badge.getImage())))
                        Glide.with(layoutBadges.getContext())
                                .asBitmap()
                                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                        .skipMemoryCache(false))
                                .load(Utils.getImageUrl(badge.getImage()))
                                .into(imageView);
                }
            } else {
                layoutBadges.removeAllViews();
                layoutBadges.setVisibility(View.GONE);
                // checkLabelNew is skipped on this path, so the label must be hidden here
                // explicitly.
                hideNewLabel();
            }
            // The shadow overlay appears only when the bonus cannot be applied.
            if (canBeApplied)
                extraBonusShadow.setVisibility(View.GONE);
            else
                extraBonusShadow.setVisibility(View.VISIBLE);

        }

        /**
         * Works on a copy, so the product's own badge list is left unchanged. Only one badge is
         * removed even if several have type "new".
         */
        public final List<Badge> checkLabelNew(List<Badge> badges)
        {
            List<Badge> liBadges = new ArrayList<>(badges);
            Badge newbadge = null;
            for (Badge badge: liBadges) {
                if (badge.getType() != null && badge.getType().equals("new")) {
                    newbadge = badge;
                }
            }
            if (newbadge != null)
            {
                liBadges.remove(newbadge);
                showNewLabel();
            }
            else
                hideNewLabel();
            return liBadges;
        }

        public final void hideNewLabel() {
            labelNew.setVisibility(View.GONE);
        }

        public final void showNewLabel() {
            labelNew.setVisibility(View.VISIBLE);
        }

        /**
         * Single choice. Suppose A is chosen and B is clicked: the map is cleared, B is set true
         * and onAddPie(B) fires; A reads false on rebind because bind re-adds missing ids as
         * false, and onRemovePie(A) is not called. Clicking A while it is chosen sets A false and
         * fires onRemovePie(A).
         */
        public final void changeProductCountBy(Product product) {
            if (itemChecked.get(product.getId().intValue())) {
                itemChecked.clear();
                itemChecked.put(product.getId().intValue(), false);
                onProductStateChangedListener.onRemovePie(product);
                notifyDataSetChanged();
            }
            else {
                itemChecked.clear();
                itemChecked.put(product.getId().intValue(), true);
                onProductStateChangedListener.onAddPie(product);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Expects non-null bonus and cart. When the cart has a validated entry for this bonus and the
     * bonus is applicable, each gift is marked true only if the cart holds it as a valid gift.
     * Otherwise every choice is dropped, and bind re-adds the ids as false.
     */
    public void setItems(Bonus bonus, ValidCart cart, int width) {
        canBeApplied = bonus.isCanBeApplied();
        itemWidth = width;
        items.clear();
        items.addAll(bonus.getGifts());
        ValidatedCartBonus validatedCartBonus = cart.getValidateBonus(bonus);
        if (validatedCartBonus != null && bonus.isCanBeApplied()) {
            for (Product piece : items) {
                if (validatedCartBonus.getValidGift(piece) != null) {
                    itemChecked.put(piece.getId().intValue(), true);
                }
                else
                    itemChecked.put(piece.getId().intValue(), false);
            }
        }
        else
            itemChecked.clear();
        notifyDataSetChanged();
    }

    /**
     * Receives the product just chosen or just unchosen by a click.
     */
    public interface OnProductStateChangedListener {
        void onAddPie(Product picked);
        void onRemovePie(Product picked);
    }
}
