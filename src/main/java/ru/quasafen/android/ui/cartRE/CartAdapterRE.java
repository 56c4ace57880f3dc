/*
 * Drives a RecyclerView cart that shows unavailable products, available products and a final
 * cutlery-and-sauces row, each through its own view holder. Rows are found by arithmetic over the
 * two lists: the unavailable header sits at 0 and its items follow, then come the available header
 * and its items, and the cutlery row is last. getItemViewType, getProduct and every notify call
 * therefore depend on the current list sizes. Holders change the adapter's lists and flags
 * directly when the user adds, removes or toggles something, report the change through the two
 * listener interfaces, and then notify the adapter so positions are recomputed. A static bitmap
 * cache keyed by cart id holds snapshots of product cards, which are drawn as a faded stack behind
 * groups with more than one unit.
 */
package ru.quasafen.android.ui.cartRE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.ui.customviews.VectorsSupportTextView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class CartAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type ids returned by getItemViewType and switched on when holders are created and
     * bound. Only the fact that they differ from each other matters.
     */
    private static final int PRODUCT = 10;
    private static final int CUTLERY_AND_SAUCES = 30;

    private static final int PRODUCT_TITLE = 11;
    private static final int UNAVAILABLE_PRODUCT_TITLE = 21;
    private static final int UNAVAILABLE_PRODUCT = 20;

    @Inject
    public CartAdapterRE() {
    }

    /**
     * The user's choices. CutleryAndSaucesViewHolder reads them to tick its checkboxes and its
     * checkbox listeners write the new values back. Both start as true.
     */
    public boolean needCutlery = true;
    public boolean needSauces = true;

    /**
     * Whether cutlery and sauces are offered at all. With both false, the cutlery row hides its
     * panel and both checkboxes.
     */
    public boolean provideCutlery = false;
    public boolean provideSauces = false;

    /**
     * Lists owned by the adapter: setItems copies entries into them, and holders remove entries
     * from them directly before notifying. Every row position is computed from their current
     * sizes.
     */
    public List<ProductGroup> items = new ArrayList<>();
    public List<ProductGroup> unavailableItems = new ArrayList<>();

    /**
     * Used by addChildItem to get a layout inflater. It is set only by setCart, so setCart must
     * run before any group is expanded.
     */
    public Fragment fragment;

    /**
     * Both listeners are called without null checks from click handlers and header binds. They
     * must be set before the rows are bound or tapped.
     */
    public OnProductGroupStateChangedListener onProductGroupStateChangedListener;
    public OnCutleryAndSaucesChangedListener onCutleryAndSaucesChangedListener;

    /**
     * Snapshots of product cards keyed by productCartId. The map is static, so every holder and
     * every adapter instance shares it. showCollapseView fills it lazily, changeProductCountBy
     * recycles and evicts one entry when its group is dropped, and onPause empties it.
     */
    public static Map<String, Bitmap> collapseItems = new HashMap<>();

    /**
     * Events from product rows and headers. Amount changes are reported after the holder has
     * already written the new amount into the group. Drops are reported before the group is
     * removed from the adapter's list.
     */
    public interface OnProductGroupStateChangedListener {
        void onProductClick(ProductGroup productGroup);

        void onProductGroupMinusAmount(ProductGroup productGroup);

        void onProductGroupPlusAmount(ProductGroup productGroup);

        void dropProductGroupFromUnavailable(ProductGroup productGroup);

        void clearUnavailable();

        void dropProductGroupFromCart(ProductGroup productGroup);

        void onEditProductCompositionClicked(ProductGroup productGroup);

        /**
         * Fired when a multi-unit group is expanded: after its expanded flag is set and before its
         * child rows are added.
         */
        void onExpandedProductClicked(ProductGroup productGroup, int position);

        /**
         * This and hasUnavailableItems fire on every bind of the unavailable header, not only when
         * the list's emptiness changes.
         */
        void onUnavailableItemsEmpty();

        void hasUnavailableItems();
    }

    /**
     * Reports the new checkbox value after the adapter's needCutlery or needSauces field has been
     * updated.
     */
    public interface OnCutleryAndSaucesChangedListener {
        void onCutleryChanged(boolean needCutlery);

        void onSaucesChanged(boolean needSauces);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every layout is inflated with attachToRoot false, because RecyclerView attaches holder
        // views itself. Passing the parent still gives each row layout params, which the header
        // holders read in their constructors.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case UNAVAILABLE_PRODUCT_TITLE:
                return new UnavailableTitleViewHolder(inflater.inflate(R.layout.item_unavailable_title_cart_re, parent, false));
            case PRODUCT_TITLE:
                return new TitleViewHolder(inflater.inflate(R.layout.item_title_cart_re, parent, false));
            case UNAVAILABLE_PRODUCT:
                return new UnavailableItemViewHolder(inflater.inflate(R.layout.item_unavailable_product_in_cart_re, parent, false));
            case CUTLERY_AND_SAUCES:
                return new CutleryAndSaucesViewHolder(inflater.inflate(R.layout.item_cutlery_and_sauces_cart_re, parent, false));
            // PRODUCT, and any type not listed above, gets the product row.
            default:
                return new ItemViewHolder(inflater.inflate(R.layout.item_product_in_cart_re, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            // The available header receives both lists, because it shows itself only when both
            // have entries.
            case PRODUCT_TITLE:
                ((TitleViewHolder) holder).bind(items, unavailableItems, R.string.your_order);
                break;
            case UNAVAILABLE_PRODUCT_TITLE:
                ((UnavailableTitleViewHolder) holder).bind(unavailableItems, R.string.not_in_available);
                break;
            // getProduct and getUnavailableProduct turn the adapter position into a list index,
            // using the offsets described at those methods.
            case PRODUCT:
                ((ItemViewHolder) holder).bind(getProduct(position), position);
                break;
            case UNAVAILABLE_PRODUCT:
                ((UnavailableItemViewHolder) holder).bind(getUnavailableProduct(position), position);
                break;
            // The provide flags are passed as arguments, but the row reads the need flags from the
            // adapter fields.
            case CUTLERY_AND_SAUCES:
                ((CutleryAndSaucesViewHolder) holder).bind(provideCutlery, provideSauces);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Positions run: unavailable header, unavailable items, available header, available items,
        // cutlery row. With 2 unavailable and 3 available groups, 0 is the unavailable header, 1
        // to 2 are unavailable items, 3 is the available header, 4 to 6 are products and 7 is the
        // cutlery row. The two range checks come first, and the exact checks then pick out the
        // three fixed rows.
        if (position > unavailableProductTitlePosition() && position < productTitlePosition()) {
            return UNAVAILABLE_PRODUCT;
        } else if (position > productTitlePosition() && position < cutleryAndSaucesPosition()) {
            return PRODUCT;
        } else if (position == unavailableProductTitlePosition()) {
            return UNAVAILABLE_PRODUCT_TITLE;
        } else if (position == productTitlePosition()) {
            return PRODUCT_TITLE;
        } else if (position == cutleryAndSaucesPosition()) {
            return CUTLERY_AND_SAUCES;
        }
        // Reached only for positions past the cutlery row, which getItemCount does not produce.
        return PRODUCT;
    }

    @Override
    public int getItemCount() {
        // Returns 0 when both lists are null or empty, so neither header nor the cutlery row
        // appears. Otherwise it returns the total group count plus three fixed rows. For example,
        // 3 available and 2 unavailable groups give 5 + 3 = 8, matching positions 0 to 7.
        int count = 0;
        if (unavailableItems == null || unavailableItems.isEmpty()) {
            if (items == null || items.isEmpty()) {
                return count;
            } else {
                count = items.size();
            }
        } else {
            if (items == null || items.isEmpty()) {
                count = unavailableItems.size();
            } else {
                count = items.size() + unavailableItems.size();
            }
        }
        // Both titles and the cutlery and sauces row
        count += 2;
        // The pre-increment adds the third fixed row and returns the result in one step.
        return ++count;
    }

    public void setOnProductGroupStateChangedListener(OnProductGroupStateChangedListener onProductGroupStateChangedListener) {
        this.onProductGroupStateChangedListener = onProductGroupStateChangedListener;
    }

    public void setOnCutleryAndSaucesChangedListener(OnCutleryAndSaucesChangedListener onCutleryAndSaucesChangedListener) {
        this.onCutleryAndSaucesChangedListener = onCutleryAndSaucesChangedListener;
    }

    /**
     * Offset past the available header. With 2 unavailable groups that header is at 3, so position
     * 4 maps to index 0. A position outside the product range makes List.get throw.
     */
    public final ProductGroup getProduct(int position) {
        return items.get(position - productTitlePosition() - 1);
    }

    /**
     * Unavailable items start right after the header at position 0, so position 1 is index 0.
     */
    public final ProductGroup getUnavailableProduct(int position) {
        return unavailableItems.get(position - 1);
    }

    /**
     * The unavailable header is always row 0, even when an empty unavailable list collapses it to
     * zero height.
     */
    public final int unavailableProductTitlePosition() {
        return 0;
    }

    /**
     * One past the last unavailable item, so 1 when the unavailable list is empty.
     */
    public final int productTitlePosition() {
        return unavailableItems.size() + 1;
    }

    /**
     * Follows the available header and every available item. For example, 2 unavailable and 3
     * available groups give 3 + 3 + 1 = 7.
     */
    public final int cutleryAndSaucesPosition() {
        return productTitlePosition() + items.size() + 1;
    }

    /**
     * Copies the given groups into the adapter's own lists rather than keeping the caller's lists.
     * Later removals by holders therefore leave the caller's lists untouched. Every row is then
     * rebound.
     */
    public void setItems(List<ProductGroup> productGroups, ArrayList<ProductGroup> unavailableProductGroups) {
        items.clear();
        items.addAll(productGroups);
        unavailableItems.clear();
        unavailableItems.addAll(unavailableProductGroups);
        notifyDataSetChanged();
    }

    /**
     * Empties both lists, after which getItemCount returns 0 and the list shows nothing.
     */
    public void clearItems() {
        items.clear();
        unavailableItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Stores the fragment before loading the groups, since child rows of expanded groups are
     * inflated through its layout inflater.
     */
    public void setCart(Cart cart, ArrayList<ProductGroup> unavailableProductGroups, Fragment fragment) {
        this.fragment = fragment;
        setItems(cart.getProductGroups(), unavailableProductGroups);
    }

    /**
     * Drops every cached snapshot. Stacks are rebuilt from new snapshots the next time a collapsed
     * multi-unit row draws them.
     */
    public void onPause() {
        if (collapseItems != null) {
            collapseItems.clear();
        }
    }

    /**
     * Only the cutlery row is rebound. Its position comes from the current list sizes, so the
     * lists must already be up to date when this runs.
     */
    public void updateCutleryAndSauces(boolean provideCutlery, boolean provideSauces) {
        this.provideCutlery = provideCutlery;
        this.provideSauces = provideSauces;
        notifyItemChanged(cutleryAndSaucesPosition());
    }

    /**
     * Sets the saved choices that the checkboxes show and rebinds just the cutlery row.
     */
    public void updateSavedCutleryAndSauces(boolean needCutlery, boolean needSauces) {
        this.needCutlery = needCutlery;
        this.needSauces = needSauces;
        notifyItemChanged(cutleryAndSaucesPosition());
    }

    /**
     * Row for an available product group. It shows name, weight, toppings and prices, and handles
     * the plus and minus buttons and swipe-to-delete. A group of more than one unit appears either
     * collapsed, with faded snapshots of the card stacked behind it, or expanded, with one child
     * row per unit in llChildItems.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        @Inject
        ToppingAdapterRE toppingAdapter;
        @BindView(R.id.imageProduct)
        RoundedImageView imageProduct;
        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;
        @BindView(R.id.textWeight)
        AppCompatTextView textWeight;
        @BindView(R.id.textViewToppings)
        AppCompatTextView textViewToppings;
        @BindView(R.id.textProductCount)
        AppCompatTextView textProductCount;
        @BindView(R.id.oldPrice)
        AppCompatTextView oldPrice;
        @BindView(R.id.textProductPrice)
        AppCompatTextView textProductPrice;
        @BindView(R.id.buttonRemoveProduct)
        AppCompatImageButton buttonRemoveProduct;
        @BindView(R.id.buttonAddProduct)
        AppCompatImageButton buttonAddProduct;
        /**
         * Side view that drawAdditionalView stretches to the card's current height.
         */
        @BindView(R.id.viewAdditionsToProduct)
        View viewAdditionsToProduct;
        @BindView(R.id.viewCardRoot)
        CardView viewCardRoot;
        /**
         * Holds one child row per unit while the group is expanded, and is empty otherwise.
         */
        @BindView(R.id.ll_child_items)
        LinearLayout llChildItems;
        /**
         * Holds up to two faded snapshot images of the card while the group is collapsed with more
         * than one unit.
         */
        @BindView(R.id.product_stack_layout)
        RelativeLayout productStackLayout;
        @BindView(R.id.composition_edit_image_view)
        VectorsSupportTextView compositionEditImageView;
        @BindView(R.id.textRemoveItem)
        VectorsSupportTextView textRemoveItem;
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.swipeLayout)
        SwipeRevealLayout swipeLayout;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Resets the whole row on every call: margins, stack, child rows, texts, image and all
         * listeners. The holder may have shown a different group before. The listeners capture
         * position as it was at bind time, and it is refreshed only when the row is bound again.
         */
        public void bind(final ProductGroup productGroup, final int position) {

            // Both views sit in a RelativeLayout, so their params are cast and their margins
            // changed in place. The requestLayout calls below apply the change.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) productStackLayout.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) viewCardRoot.getLayoutParams();

            // Margins by adapter position: the last position gets a 12dp bottom gap instead of
            // 6dp, and position 0 or a one-row list gets an 8dp top gap instead of 2dp. The card
            // always keeps a 12dp right margin.
            if (getItemCount() == 1) {
                lp.setMargins(0, Utils.dpToPx(8), 0, 0);
                lp2.setMargins(0, Utils.dpToPx(8), Utils.dpToPx(12), Utils.dpToPx(12));
            } else if (position == getItemCount() - 1) {
                lp.setMargins(0, Utils.dpToPx(2), 0, 0);
                lp2.setMargins(0, Utils.dpToPx(2), Utils.dpToPx(12), Utils.dpToPx(12));
            } else if (position == 0) {
                lp.setMargins(0, Utils.dpToPx(8), 0, 0);
                lp2.setMargins(0, Utils.dpToPx(8), Utils.dpToPx(12), Utils.dpToPx(6));
            } else {
                lp.setMargins(0, Utils.dpToPx(2), 0, 0);
                lp2.setMargins(0, Utils.dpToPx(2), Utils.dpToPx(12), Utils.dpToPx(6));
            }
            productStackLayout.requestLayout();
            viewCardRoot.requestLayout();
            // Clears any stack left from the previous group. It is drawn again after the image
            // finishes loading.
            hideCollapseView();

            // Child rows from an earlier bind are removed, and rebuilt below if this group is
            // expanded.
            llChildItems.removeAllViews();

            // If either list is non-null the text is built. When both lists are empty the result
            // is an empty string.
            if (productGroup.getToppings() != null || productGroup.getExcludedIngridients() != null) {
                createStringForToppings(productGroup, textViewToppings);
            } else {
                textViewToppings.setText("");
            }

            // The edit shortcut is hidden for groups of several units, whose child rows carry
            // their own edit shortcut. Otherwise it shows when the product has optional
            // ingredients or accepts toppings.
            if (productGroup.getAmount() > 1) {
                compositionEditImageView.setVisibility(View.GONE);
            } else if ((productGroup.getProduct().getIngredients() != null && productGroup.getProduct().getOptionalIngredients().size() > 0) ||
                    productGroup.getProduct().isToppingsAvaliable()) {
                compositionEditImageView.setVisibility(View.VISIBLE);
            } else {
                compositionEditImageView.setVisibility(View.GONE);
            }
            compositionEditImageView.setOnClickListener(v -> {
                onProductGroupStateChangedListener.onEditProductCompositionClicked(productGroup);
            });

            createStringForTitle(productGroup, textTitle);
            createStringForWeight(productGroup, textWeight);

            textProductCount.setText(String.valueOf(productGroup.getAmount()));

            if (productGroup.getPrice() != null) {
                textProductPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getPrice()), itemView.getResources().getString(R.string.rubble)));
            }

            // Old price shows only when the product has a non-empty old price string and the
            // group's own old total is above zero.
            if (!TextUtils.isEmpty(productGroup.getProduct().getOldPrice()) && productGroup.getOldPriceForGroup() > 0) {
                oldPrice.setVisibility(View.VISIBLE);
                oldPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getOldPriceForGroup()), itemView.getResources().getString(R.string.rubble)));
            } else {
                oldPrice.setVisibility(View.GONE);
            }
            // Whether the load succeeds or fails, the stack is redrawn through itemView.post, so
            // it runs on the main thread after the image has been handled and the snapshot can
            // include it. Returning false leaves Glide to put the image or error into imageProduct
            // as usual.
            if (productGroup.getProduct() != null) {
                Glide.with(imageProduct.getContext())
                        .load(productGroup.getProduct().getImage().getLarge())
                        .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                .skipMemoryCache(false))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                itemView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        drawCollapseView(productGroup);
                                    }
                                });
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                itemView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        drawCollapseView(productGroup);
                                    }
                                });
                                return false;
                            }
                        })
                        .into(imageProduct);
            }


            // The delete text is enabled only once the swipe layout is fully open and disabled
            // again when it closes, so it reacts only to taps on the revealed action.
            swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    textRemoveItem.setEnabled(false);
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    textRemoveItem.setEnabled(true);
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {

                }
            });


            // Groups that were already expanded get their child rows back without animation, for
            // example when notifyItemChanged rebinds the row after an amount change.
            if (productGroup.isExpanded()) {
                llChildItems.setHasTransientState(true);
                for (int i = 0; i < productGroup.getAmount(); i++) {
                    addChildItem(productGroup, new ProductGroup(productGroup.getProduct(), productGroup.getToppings(), productGroup.getExcludedIngridients()), position, i, false);
                }
                llChildItems.setHasTransientState(false);
            }

            // On a one-unit group, a tap opens the product. On a larger group it toggles
            // expansion. Collapsing plays the fall-up animation on the whole child container and
            // removes the child rows only when the animation ends, posted to the main looper so
            // the removal runs after the animation callback returns.
            viewCardRoot.setOnClickListener(v -> {

                if (productGroup.getAmount() > 1) {

                    if (productGroup.isExpanded()) {
                        setExpanded(productGroup, false);

                        Animation childItemEndAnimation = AnimationUtils.loadAnimation(llChildItems.getContext(), R.anim.item_animation_fall_up_2);
                        childItemEndAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        llChildItems.removeAllViews();
                                    }
                                });


                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });

                        llChildItems.startAnimation(childItemEndAnimation);

                    } else {
                        // Expanding sets the flag and informs the listener first, then adds one
                        // animated child row per unit.
                        setExpanded(productGroup, true);
                        onProductGroupStateChangedListener.onExpandedProductClicked(productGroup, position);

                        llChildItems.setHasTransientState(true);
                        for (int i = 0; i < productGroup.getAmount(); i++) {
                            addChildItem(productGroup, new ProductGroup(productGroup.getProduct(), productGroup.getToppings(), productGroup.getExcludedIngridients()), position, i, true);
                        }
                        llChildItems.setHasTransientState(false);
                    }
                } else {
                    onProductGroupStateChangedListener.onProductClick(productGroup);
                }
            });


            // The amount goes up first. An expanded group also gets a new child row inserted at
            // the top with the drop-in animation.
            buttonAddProduct.setOnClickListener(view -> {
                changeProductCountBy(1, productGroup, position);

                if (productGroup.isExpanded()) {
                    addChildItem(productGroup, new ProductGroup(productGroup.getProduct(), productGroup.getToppings(), productGroup.getExcludedIngridients()), position, 0, true);
                }
            });


            // For an expanded group, the amount drops only when the removal animation ends. With
            // more than two child rows, only the top one slides away: three rows become two and
            // the amount goes from 3 to 2. With two rows, the whole container animates out, the
            // group collapses and the amount goes from 2 to 1, leaving a single plain row. Without
            // child rows the amount drops at once, and a result of zero removes the group.
            buttonRemoveProduct.setOnClickListener(v -> {

                if (llChildItems.getChildCount() > 1) {
                    Animation childItemEndAnimation = AnimationUtils.loadAnimation(llChildItems.getContext(), R.anim.item_animation_fall_up_2);
                    childItemEndAnimation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    if (llChildItems.getChildCount() > 2) {
                                        llChildItems.removeViewAt(0);

                                    } else {
                                        llChildItems.removeAllViews();
                                    }
                                    changeProductCountBy(-1, productGroup, position);
                                }
                            });


                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });


                    if (llChildItems.getChildCount() > 2) {
                        llChildItems.getChildAt(0).startAnimation(childItemEndAnimation);


                    } else {
                        llChildItems.startAnimation(childItemEndAnimation);
                        setExpanded(productGroup, false);

                    }


                } else {
                    changeProductCountBy(-1, productGroup, position);
                }


            });

            // Swipe delete closes the row, reports the drop and removes the group from the
            // adapter's list. If no available groups remain, the item count can fall to 0 and the
            // header's visibility changes, so every row is rebound. Otherwise the rows from this
            // position to the end are rebound, which refreshes the positions their listeners
            // captured.
            textRemoveItem.setOnClickListener(v -> {
                swipeLayout.close(true);
                onProductGroupStateChangedListener.dropProductGroupFromCart(productGroup);
                items.remove(productGroup);
                if (items.isEmpty()) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount() - position);
                }
            });
        }

        /**
         * No stack while expanded or for a single unit. Otherwise one layer is drawn per extra
         * unit, up to two. For example, an amount of 4 passes 3, which still draws 2 layers. The
         * side view is then resized to match the card.
         */
        public final void drawCollapseView(ProductGroup productGroup) {

            if (productGroup.isExpanded()) {
                hideCollapseView();
            } else if (productGroup.getAmount() > 1) {
                showCollapseView(productGroup.getProductCartId(), productGroup.getAmount() - 1);
            } else {
                hideCollapseView();
            }
            drawAdditionalView();
        }

        /**
         * Copies the card's current height, which is 0 before its first layout pass. Every caller
         * shown runs it through itemView.post.
         */
        public final void drawAdditionalView() {
            ViewGroup.LayoutParams params = viewAdditionsToProduct.getLayoutParams();
            params.height = viewCardRoot.getHeight();
            viewAdditionsToProduct.setLayoutParams(params);
        }

        public final void hideCollapseView() {
            productStackLayout.removeAllViews();
        }

        /**
         * Takes a snapshot of the card once per cart id, then places faded copies behind it. Layer
         * 0 is 16dp narrower and shifted 16dp right and 5dp down. Layer 1 is 32dp narrower, 24dp
         * right and 10dp down. Each layer is added at index 0, so it is drawn beneath earlier ones
         * and the second, smaller layer ends up at the back.
         */
        public final void showCollapseView(String key, int amount) {
            hideCollapseView();

            int width = viewCardRoot.getWidth();
            int height = viewCardRoot.getHeight();
            // A cached snapshot is reused for as long as its key stays in the static map, even if
            // the card has since changed. Entries leave only when their group is dropped or
            // onPause runs.
            if (!collapseItems.containsKey(key)) {
                collapseItems.put(key, getBitmapFromView(viewCardRoot, width, height));
            }
            for (int i = 0; i < amount && i < 2; i++) {
                AppCompatImageView imageView = new AppCompatImageView(productStackLayout.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - Utils.dpToPx(16 * (i + 1)), height);
                params.setMargins(Utils.dpToPx(16 + 8 * i), Utils.dpToPx((i + 1) * 5), 0, 0);
                imageView.setAlpha(0.5f);
                imageView.setLayoutParams(params);
                if (collapseItems.containsKey(key)) {
                    imageView.setImageBitmap(collapseItems.get(key));
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                productStackLayout.addView(imageView, 0);
            }
        }

        /**
         * Paints the view's background, or plain white when it has none, then the view itself,
         * giving an opaque copy at the given size. Bitmap.createBitmap rejects a width or height
         * of zero.
         */
        public final Bitmap getBitmapFromView(View view, int width, int height) {
            Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return returnedBitmap;
        }


        /**
         * Builds one child row for a unit of an expanded group and inserts it into llChildItems at
         * the given index. originProductGroup is the group shown in the parent row. productGroup
         * is a fresh single-unit copy made by the caller and is used for the child's texts, price,
         * edit and tap. parentPosition is the adapter position that the child's delete later uses
         * to look the group up again.
         */
        public final void addChildItem(ProductGroup originProductGroup, ProductGroup productGroup, int parentPosition, int position, boolean needAnimation) {

            // Inflated with no parent, so LinearLayout gives the row default layout params when it
            // is added. fragment must already have been set by setCart.
            SwipeRevealLayout swipeLayout = (SwipeRevealLayout) fragment.getLayoutInflater().inflate(R.layout.item_child_product_in_cart_re, null);

            CardView childViewCardRoot = (CardView) swipeLayout.findViewById(R.id.childViewCardRoot);

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childViewCardRoot.getLayoutParams();

            // Child margins: 18dp on both sides. Index 0 has no top gap. An index equal to the
            // adapter's last position gets a 5dp bottom gap, and every other index 4dp.
            if (position == getItemCount() - 1) {
                lp.setMargins(Utils.dpToPx(18), Utils.dpToPx(1), Utils.dpToPx(18), Utils.dpToPx(5));
            } else if (position == 0) {
                lp.setMargins(Utils.dpToPx(18), 0, Utils.dpToPx(18), Utils.dpToPx(4));
            } else {
                lp.setMargins(Utils.dpToPx(18), Utils.dpToPx(1), Utils.dpToPx(18), Utils.dpToPx(4));
            }

            childViewCardRoot.requestLayout();


            VectorsSupportTextView childRemoveItem = (VectorsSupportTextView) swipeLayout.findViewById(R.id.textRemoveProduct);


            // As in the parent row, the child's delete text is enabled only while its swipe layout
            // is open.
            swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    childRemoveItem.setEnabled(false);
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    childRemoveItem.setEnabled(true);
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {

                }
            });


            // Child delete slides the row out to the left, then posts its removal. The child count
            // is checked before that posted removal runs, so a count of two or less means at most
            // one row will remain. In that case the group collapses and the amount drops after the
            // fall-up animation. Otherwise the amount drops at once. The group is looked up again
            // through getProduct(parentPosition), so the captured position must still point at it.
            childRemoveItem.setOnClickListener(view -> {
                swipeLayout.close(true);
                Animation removeAnimation = AnimationUtils.loadAnimation(llChildItems.getContext(), R.anim.exit_to_left);
                removeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                llChildItems.removeView(swipeLayout);
                            }
                        });


                        if (llChildItems.getChildCount() <= 2) {
                            Animation childItemEndAnimation = AnimationUtils.loadAnimation(llChildItems.getContext(), R.anim.item_animation_fall_up_2);
                            childItemEndAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            llChildItems.removeAllViews();
                                            changeProductCountBy(-1, getProduct(parentPosition), parentPosition);
                                        }
                                    });


                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });

                            setExpanded(originProductGroup, false);
                            llChildItems.startAnimation(childItemEndAnimation);

                        } else {

                            changeProductCountBy(-1, getProduct(parentPosition), parentPosition);
                        }


                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                swipeLayout.startAnimation(removeAnimation);
            });

            // Editing from a child marks the single-unit copy as not expanded before handing it to
            // the listener. INVISIBLE, unlike GONE, keeps the icon's space in the child row.
            if (originProductGroup.getProduct().getIngredients() != null && originProductGroup.getProduct().getOptionalIngredients().size() > 0 ||
                    originProductGroup.getProduct().isToppingsAvaliable()) {
                swipeLayout.findViewById(R.id.composition_edit_image_view).setVisibility(View.VISIBLE);
                swipeLayout.findViewById(R.id.composition_edit_image_view).setOnClickListener(v -> {
                    setExpanded(productGroup, false);
                    onProductGroupStateChangedListener.onEditProductCompositionClicked(productGroup);
                });
            } else {
                swipeLayout.findViewById(R.id.composition_edit_image_view).setVisibility(View.INVISIBLE);
            }

            // Child prices use the copy's own price. The old price uses the product's per-unit old
            // price string and skips the group-total check that the parent row applies.
            if (productGroup.getPrice() != null) {
                ((TextView) swipeLayout.findViewById(R.id.textProductPrice)).setText(String.format("%s %s", Utils.getStringPrice(productGroup.getPrice()), itemView.getResources().getString(R.string.rubble)));
            }

            if (!TextUtils.isEmpty(productGroup.getProduct().getOldPrice())) {
                swipeLayout.findViewById(R.id.oldPrice).setVisibility(View.VISIBLE);
                ((TextView) swipeLayout.findViewById(R.id.oldPrice)).setText(String.format("%s %s", Utils.getStringPrice(productGroup.getProduct().getOldPrice()), itemView.getResources().getString(R.string.rubble)));
            } else {
                swipeLayout.findViewById(R.id.oldPrice).setVisibility(View.GONE);
            }

            if (productGroup.getProduct() != null) {
                createStringForTitle(productGroup, (AppCompatTextView) swipeLayout.findViewById(R.id.textTitle));
                createStringForWeight(productGroup, (AppCompatTextView) swipeLayout.findViewById(R.id.textWeight));
                // No load listener is attached here, since child rows never draw a stack.
                Glide.with(imageProduct.getContext())
                        .load(productGroup.getProduct().getImage().getLarge())
                        .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                .skipMemoryCache(false))
                        .into((ImageView) swipeLayout.findViewById(R.id.imageProduct));

            }

            // Inserting at the given index keeps child rows in unit order. The add button passes 0
            // to put a new unit on top.
            llChildItems.addView(swipeLayout, position);

            if (needAnimation) {
                Animation childItemAnimation = AnimationUtils.loadAnimation(llChildItems.getContext(), R.anim.item_animation_fall_down_2);
                // Staggers the drop-in animation: the child at index 3 starts 300ms after the
                // child at index 0.
                childItemAnimation.setStartOffset(((long) position * 100));
                swipeLayout.startAnimation(childItemAnimation);
            }

            // Tapping a child opens the product with the single-unit copy.
            childViewCardRoot.setOnClickListener(v -> {
                onProductGroupStateChangedListener.onProductClick(productGroup);
            });


        }


        /**
         * The flag changes at once, but the stack redraw is posted through itemView.post, so it
         * runs after pending layout work has given the card its size.
         */
        public final void setExpanded(ProductGroup productGroup, boolean expanded) {
            productGroup.setExpanded(expanded);
            itemView.post(new Runnable() {
                @Override
                public void run() {
                    drawCollapseView(productGroup);
                }
            });


        }


        /**
         * For example, toppings A and B with excluded C give the first label, "A, B", a blank
         * line, then the second label and "C", with only the two labels in bold. The second span
         * starts at the length recorded before its label, so the bold covers that label alone. A
         * null or empty list adds nothing.
         */
        public final void createStringForToppings(ProductGroup productGroup, AppCompatTextView textViewToppings) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (productGroup.getToppings() != null && productGroup.getToppings().size() > 0) {


                ssb.append("Добавить: ");
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                for (int i = 0; i < productGroup.getToppings().size(); i++) {

                    ssb.append(productGroup.getToppings().get(i).getName());

                    if (i != productGroup.getToppings().size() - 1) {
                        ssb.append(", ");
                    }
                }
                // The blank line is appended after the toppings whether or not an excluded list
                // follows.
                ssb.append("\n");
                ssb.append("\n");
            }
            if (productGroup.getExcludedIngridients() != null && productGroup.getExcludedIngridients().size() > 0) {

                int length = ssb.length();
                ssb.append("Убрать: ");
                ssb.setSpan(new StyleSpan(Typeface.BOLD), length, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                for (int i = 0; i < productGroup.getExcludedIngridients().size(); i++) {

                    ssb.append(productGroup.getExcludedIngridients().get(i).getName());

                    if (i != productGroup.getExcludedIngridients().size() - 1) {
                        ssb.append(", ");
                    }
                }


            }

            textViewToppings.setText(ssb, TextView.BufferType.SPANNABLE);
        }

        /**
         * Leaves the text as it was when the group has no product.
         */
        public final void createStringForTitle(ProductGroup productGroup, AppCompatTextView textTitle) {
            if (productGroup.getProduct() != null) {
                textTitle.setText(productGroup.getProduct().getName());
            }
        }

        /**
         * Weight is the product's weight plus its toppings' weights, times the amount. For
         * example, 300 with toppings of 20 and 30 at amount 2 gives (300 + 50) * 2 = 700, which is
         * passed to Utils.getWeight with the resources.
         */
        public final void createStringForWeight(ProductGroup productGroup, AppCompatTextView textWeight) {
            if (productGroup.getProduct() != null) {
                textWeight.setText(Utils.getWeight((productGroup.getProduct().getWeight() + getToppingsWeight(productGroup.getToppings())) * productGroup.getAmount(), itemView.getResources()));
            }
        }

        /**
         * Sums into a boxed Integer. A null or empty list gives 0.
         */
        public final Integer getToppingsWeight(List<Topping> toppings) {
            Integer toppingsWeight = 0;
            if (toppings != null && toppings.size() > 0) {
                for (Topping topping : toppings) {
                    toppingsWeight += topping.getWeight();
                }
            }
            return toppingsWeight;
        }

        /**
         * Applies item, +1 or -1 from the callers shown, to the amount. A positive result updates
         * the count text and the group, tells the listener which way it moved and rebinds this
         * row, which also rebuilds its child rows. Zero or less drops the group the same way swipe
         * delete does, then recycles and evicts its cached snapshot. For example, amount 1 with
         * item -1 gives 0 and removes the group.
         */
        public final void changeProductCountBy(int item, ProductGroup productGroup, int position) {
            int count = productGroup.getAmount();
            count += item;
            if (count > 0) {
                textProductCount.setText(String.valueOf(count));
                productGroup.setAmount(count);
                if (item > 0) {
                    onProductGroupStateChangedListener.onProductGroupPlusAmount(productGroup);
                } else {
                    onProductGroupStateChangedListener.onProductGroupMinusAmount(productGroup);
                }
                notifyItemChanged(position);
            } else {
                onProductGroupStateChangedListener.dropProductGroupFromCart(productGroup);
                items.remove(productGroup);

                if (items.isEmpty()) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount() - position);
                }
                // The snapshot is recycled only after the group has left the list and the removal
                // has been notified.
                if (collapseItems.containsKey(productGroup.getProductCartId())) {
                    collapseItems.get(productGroup.getProductCartId()).recycle();
                    collapseItems.remove(productGroup.getProductCartId());
                }
            }
        }
    }

    /**
     * Last row of the list. It has a checkbox for cutlery and one for sauces, each shown only when
     * that item is offered, and a panel whose title and message follow which items are offered and
     * wanted.
     */
    public class CutleryAndSaucesViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.save_layout)
        ConstraintLayout savePlanetLayout;
        @BindView(R.id.textViewSavePlanet)
        TextView textViewSavePlanet;
        @BindView(R.id.textViewSavePlanetMessage)
        TextView textViewSavePlanetMessage;
        @BindView(R.id.cutleryTitle)
        AppCompatTextView cutleryTitle;
        @BindView(R.id.saucesTitle)
        AppCompatTextView saucesTitle;
        @BindView(R.id.cutleryCheckBox)
        CheckBox cutleryCheckBox;
        @BindView(R.id.saucesCheckBox)
        CheckBox saucesCheckBox;

        public CutleryAndSaucesViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(boolean provideCutlery, boolean provideSauces) {
            // The panel shows when at least one item is offered, and its texts are chosen before
            // it becomes visible.
            if (!provideCutlery && !provideSauces) {
                savePlanetLayout.setVisibility(View.GONE);
            } else {
                setText();
                savePlanetLayout.setVisibility(View.VISIBLE);
            }

            // The box is ticked from the adapter's needCutlery. Its listener writes the new value
            // back to that field, reports it, then refreshes the panel texts. The sauces box below
            // works the same way.
            if (provideCutlery) {
                cutleryCheckBox.setVisibility(View.VISIBLE);
                cutleryTitle.setVisibility(View.VISIBLE);
                cutleryCheckBox.setChecked(needCutlery);
                cutleryCheckBox.setOnCheckedChangeListener((View, IsChecked) -> {
                    needCutlery = IsChecked;
                    onCutleryAndSaucesChangedListener.onCutleryChanged(needCutlery);
                    setText();
                });
            } else {
                cutleryCheckBox.setVisibility(View.GONE);
                cutleryTitle.setVisibility(View.GONE);
            }
            if (provideSauces) {
                saucesCheckBox.setVisibility(View.VISIBLE);
                saucesTitle.setVisibility(View.VISIBLE);
                saucesCheckBox.setChecked(needSauces);
                saucesCheckBox.setOnCheckedChangeListener((View, IsChecked) -> {
                    needSauces = IsChecked;
                    onCutleryAndSaucesChangedListener.onSaucesChanged(needSauces);
                    setText();
                });
            } else {
                saucesCheckBox.setVisibility(View.GONE);
                saucesTitle.setVisibility(View.GONE);
            }
        }

        /**
         * With both items offered, the result depends on what is wanted: both gives give_up_all,
         * only cutlery gives no_sauces, only sauces gives no_cutlery, and neither gives none. With
         * one item offered, wanting it gives the matching give_up string and not wanting it the
         * matching thank_you string. These eight cases cover every state in which at least one
         * item is offered. The zero ids are left only for the case where neither is offered, and
         * both callers run this only when one is.
         */
        public final void setText() {
            int titleResId;
            int messageResId;
            if (needCutlery && needSauces && provideCutlery && provideSauces) {
                titleResId = R.string.save_planet_text_give_up_all;
                messageResId = R.string.save_planet_text_message_all;
            } else if (needCutlery && provideCutlery && !provideSauces) {
                titleResId = R.string.save_planet_text_give_up_cutlery;
                messageResId = R.string.save_planet_text_message_all;
            } else if (needSauces && provideSauces && !provideCutlery) {
                titleResId = R.string.save_planet_text_give_up_sauces;
                messageResId = R.string.save_planet_text_message_all;
            } else if (needCutlery && !needSauces && provideCutlery && provideSauces) {
                titleResId = R.string.save_planet_text_no_sauces;
                messageResId = R.string.save_planet_text_message_no_sauces;
            } else if (!needCutlery && needSauces && provideCutlery && provideSauces) {
                titleResId = R.string.save_planet_text_no_cutlery;
                messageResId = R.string.save_planet_text_message_no_cutlery;
            } else if (!needCutlery && !needSauces && provideCutlery && provideSauces) {
                titleResId = R.string.save_planet_text_none;
                messageResId = R.string.save_planet_text_message_thank_you_all;
            } else if (!needSauces && !provideCutlery && provideSauces) {
                titleResId = R.string.save_planet_text_thank_you_sauces;
                messageResId = R.string.save_planet_text_message_thank_you_all;
            } else if (!needCutlery && provideCutlery && !provideSauces) {
                titleResId = R.string.save_planet_text_thank_you_cutlery;
                messageResId = R.string.save_planet_text_message_thank_you_all;
            } else {
                titleResId = 0;
                messageResId = 0;
            }

            textViewSavePlanet.setText(titleResId);
            textViewSavePlanetMessage.setText(messageResId);

        }
    }


    /**
     * Header above the available products. It shows only when both lists have entries. Otherwise
     * its row is shrunk to zero height and the title is hidden.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;
        public Disposable disposable;
        /**
         * Height from the inflated layout, kept so a hidden header can be restored.
         */
        private final int defaultHeight;

        public TitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The params exist because onCreateViewHolder inflates the row with its parent.
            defaultHeight = view.getLayoutParams().height;
        }

        public void bind(List<ProductGroup> items, List<ProductGroup> unavailableItems, @StringRes int titleId) {
            // Any previous subscription is passed to RxUtils.dispose before a new one starts.
            RxUtils.dispose(disposable);
            textTitle.setText(itemView.getResources().getString(titleId));
            // With no scheduler, fromCallable runs the check and the subscriber on the calling
            // thread during subscribe, so the header is already sized when bind returns.
            disposable = Observable.fromCallable(() -> {
                return (!items.isEmpty() && !unavailableItems.isEmpty());
            }).subscribe(notNeed -> {
                // notNeed is true when both lists are non-empty, and then the header shows at
                // 42dp. For example, 2 available and 0 unavailable groups give false and zero
                // height.
                if (notNeed) {
                    itemView.getLayoutParams().height = defaultHeight;
                    textTitle.setHeight(Utils.dpToPx(42));
                    textTitle.setVisibility(View.VISIBLE);
                } else {
                    itemView.getLayoutParams().height = 0;
                    textTitle.setVisibility(View.GONE);
                }
            }, error -> {
            }, () -> RxUtils.dispose(disposable));

        }
    }

    /**
     * Header above the unavailable products, with a clear-all button. It collapses to zero height
     * when the unavailable list is empty and reports the list's state to the listener on every
     * bind.
     */
    public class UnavailableTitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.unavailableTextTitle)
        AppCompatTextView textTitle;
        @BindView(R.id.clearUnavailableProducts)
        AppCompatButton clearUnavailableProducts;

        public Disposable unavailableDisposable;
        private final int defaultHeight;

        public UnavailableTitleViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            defaultHeight = view.getLayoutParams().height;
        }

        public void bind(List<ProductGroup> unavailableItems, @StringRes int titleId) {
            // The button only reports to the listener. The adapter's lists are not changed here.
            clearUnavailableProducts.setOnClickListener(view -> {
                onProductGroupStateChangedListener.clearUnavailable();
            });
            RxUtils.dispose(unavailableDisposable);
            textTitle.setText(itemView.getResources().getString(titleId));
            // needHeader is true when the unavailable list is empty, which is the case that hides
            // the header and calls onUnavailableItemsEmpty. As with the other header, this runs
            // synchronously during subscribe.
            unavailableDisposable = Observable.fromCallable(unavailableItems::isEmpty).subscribe(needHeader -> {
                if (needHeader) {
                    itemView.getLayoutParams().height = 0;
                    textTitle.setVisibility(View.GONE);
                    onProductGroupStateChangedListener.onUnavailableItemsEmpty();
                } else {
                    itemView.getLayoutParams().height = defaultHeight;
                    textTitle.setHeight(Utils.dpToPx(32));
                    textTitle.setVisibility(View.VISIBLE);
                    onProductGroupStateChangedListener.hasUnavailableItems();
                }
            }, error -> {
            }, () -> RxUtils.dispose(unavailableDisposable));

        }
    }

    /**
     * Row for a product that cannot be ordered. Margins, stack and texts follow the product row,
     * but the image is grayscale and there is no old price, edit shortcut, amount control or
     * expansion. Swipe delete removes the group from unavailableItems.
     */
    public class UnavailableItemViewHolder extends RecyclerView.ViewHolder {
        @Inject
        ToppingAdapterRE toppingAdapter;
        @BindView(R.id.imageProduct)
        RoundedImageView imageProduct;
        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;
        @BindView(R.id.textWeight)
        AppCompatTextView textWeight;
        @BindView(R.id.textViewToppings)
        AppCompatTextView textViewToppings;
        @BindView(R.id.oldPrice)
        AppCompatTextView oldPrice;
        @BindView(R.id.textProductPrice)
        AppCompatTextView textProductPrice;
        @BindView(R.id.viewAdditionsToProduct)
        View viewAdditionsToProduct;
        @BindView(R.id.viewCardRoot)
        CardView viewCardRoot;
        @BindView(R.id.product_stack_layout)
        RelativeLayout productStackLayout;
        @BindView(R.id.composition_edit_image_view)
        VectorsSupportTextView compositionEditImageView;
        @BindView(R.id.textRemoveItem)
        VectorsSupportTextView textRemoveItem;
        @BindView(R.id.root_view)
        RelativeLayout rootView;
        @BindView(R.id.swipeLayout)
        SwipeRevealLayout swipeLayout;

        public UnavailableItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        public void bind(ProductGroup productGroup, int position) {
            // Saturation 0 turns the matrix into a grayscale filter, which is applied to the image
            // once Glide delivers it.
            ColorMatrix colormatrix = new ColorMatrix();
            colormatrix.setSaturation(0);


            ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colormatrix);

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) productStackLayout.getLayoutParams();
            RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) viewCardRoot.getLayoutParams();

            // Same margin rules as product rows, except the card gets 8dp gaps on both sides
            // instead of 12dp on the right only.
            if (getItemCount() == 1) {
                lp.setMargins(0, Utils.dpToPx(8), 0, 0);
                lp2.setMargins(Utils.dpToPx(8), Utils.dpToPx(8), Utils.dpToPx(8), Utils.dpToPx(12));
            } else if (position == getItemCount() - 1) {
                lp.setMargins(0, Utils.dpToPx(2), 0, 0);
                lp2.setMargins(Utils.dpToPx(8), Utils.dpToPx(2), Utils.dpToPx(8), Utils.dpToPx(12));
            } else if (position == 0) {
                lp.setMargins(0, Utils.dpToPx(8), 0, 0);
                lp2.setMargins(Utils.dpToPx(8), Utils.dpToPx(8), Utils.dpToPx(8), Utils.dpToPx(6));
            } else {
                lp.setMargins(0, Utils.dpToPx(2), 0, 0);
                lp2.setMargins(Utils.dpToPx(8), Utils.dpToPx(2), Utils.dpToPx(8), Utils.dpToPx(6));
            }
            productStackLayout.requestLayout();
            viewCardRoot.requestLayout();
            hideCollapseView();

            if (productGroup.getToppings() != null || productGroup.getExcludedIngridients() != null) {
                createStringForToppings(productGroup, textViewToppings);
            } else {
                textViewToppings.setText("");
            }

            compositionEditImageView.setVisibility(View.GONE);
            // Hidden and stripped of its click listener, so an unavailable row never opens
            // composition editing.
            compositionEditImageView.setOnClickListener(null);

            createStringForTitle(productGroup, textTitle);
            createStringForWeight(productGroup, textWeight);


            if (productGroup.getPrice() != null) {
                textProductPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getPrice()), itemView.getResources().getString(R.string.rubble)));
            }
            oldPrice.setVisibility(View.GONE);
            if (productGroup.getProduct() != null) {
                // Loaded as a Bitmap into a SimpleTarget, so the holder sets the image and applies
                // the grayscale filter itself. The listener posts the stack redraw as in product
                // rows.
                Glide.with(imageProduct.getContext())
                        .asBitmap()
                        .load(productGroup.getProduct().getImage().getLarge())
                        .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                .skipMemoryCache(false))
                        .listener(new RequestListener<Bitmap>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                                itemView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        drawCollapseView(productGroup);
                                    }
                                });
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                                itemView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        drawCollapseView(productGroup);
                                    }
                                });
                                return false;
                            }
                        })
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                imageProduct.setImageBitmap(resource);
                                if (imageProduct != null && imageProduct.getDrawable() != null) {
                                    imageProduct.getDrawable().setColorFilter(filter);
                                }
                            }
                        });
            }


            swipeLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                @Override
                public void onClosed(SwipeRevealLayout view) {
                    textRemoveItem.setEnabled(false);
                }

                @Override
                public void onOpened(SwipeRevealLayout view) {
                    textRemoveItem.setEnabled(true);
                }

                @Override
                public void onSlide(SwipeRevealLayout view, float slideOffset) {

                }
            });


            // Removing the last unavailable group rebinds every row, which lets the unavailable
            // header collapse. Otherwise the rows from this position to the end are rebound to
            // refresh the positions their listeners captured.
            textRemoveItem.setOnClickListener(v -> {
                swipeLayout.close(true);

                onProductGroupStateChangedListener.dropProductGroupFromUnavailable(productGroup);
                unavailableItems.remove(productGroup);

                if (unavailableItems.isEmpty()) {
                    notifyDataSetChanged();
                } else {
                    notifyItemRemoved(position);
                    notifyItemRangeChanged(position, getItemCount() - position);
                }
            });
        }

        /**
         * Same rule as in product rows: no stack while expanded or for one unit, otherwise up to
         * two layers.
         */
        public final void drawCollapseView(ProductGroup productGroup) {

            if (productGroup.isExpanded()) {
                hideCollapseView();
            } else if (productGroup.getAmount() > 1) {
                showCollapseView(productGroup.getProductCartId(), productGroup.getAmount() - 1);
            } else {
                hideCollapseView();
            }
            drawAdditionalView();
        }

        public final void drawAdditionalView() {
            ViewGroup.LayoutParams params = viewAdditionsToProduct.getLayoutParams();
            params.height = viewCardRoot.getHeight();
            viewAdditionsToProduct.setLayoutParams(params);
        }

        public final void hideCollapseView() {
            productStackLayout.removeAllViews();
        }

        /**
         * Shares the static snapshot cache, and its cart-id keys, with the product rows.
         */
        public final void showCollapseView(String key, int amount) {
            hideCollapseView();
            int width = viewCardRoot.getWidth();
            int height = viewCardRoot.getHeight();
            if (!collapseItems.containsKey(key)) {
                collapseItems.put(key, getBitmapFromView(viewCardRoot, width, height));
            }
            for (int i = 0; i < amount && i < 2; i++) {
                AppCompatImageView imageView = new AppCompatImageView(productStackLayout.getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width - Utils.dpToPx(16 * (i + 1)), height);
                params.setMargins(Utils.dpToPx(16 + 8 * i), Utils.dpToPx((i + 1) * 5), 0, 0);
                imageView.setAlpha(0.5f);
                imageView.setLayoutParams(params);
                if (collapseItems.containsKey(key)) {
                    imageView.setImageBitmap(collapseItems.get(key));
                }
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                productStackLayout.addView(imageView, 0);
            }
        }

        public final Bitmap getBitmapFromView(View view, int width, int height) {
            Bitmap returnedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(returnedBitmap);
            Drawable bgDrawable = view.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            view.draw(canvas);
            return returnedBitmap;
        }

        /**
         * Builds the same two-part bold-labelled text as the product rows.
         */
        public final void createStringForToppings(ProductGroup productGroup, AppCompatTextView textViewToppings) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (productGroup.getToppings() != null && productGroup.getToppings().size() > 0) {


                ssb.append("Добавить: ");
                ssb.setSpan(new StyleSpan(Typeface.BOLD), 0, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                for (int i = 0; i < productGroup.getToppings().size(); i++) {

                    ssb.append(productGroup.getToppings().get(i).getName());

                    if (i != productGroup.getToppings().size() - 1) {
                        ssb.append(", ");
                    }
                }
                ssb.append("\n");
                ssb.append("\n");
            }
            if (productGroup.getExcludedIngridients() != null && productGroup.getExcludedIngridients().size() > 0) {

                int length = ssb.length();
                ssb.append("Убрать: ");
                ssb.setSpan(new StyleSpan(Typeface.BOLD), length, ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                for (int i = 0; i < productGroup.getExcludedIngridients().size(); i++) {

                    ssb.append(productGroup.getExcludedIngridients().get(i).getName());

                    if (i != productGroup.getExcludedIngridients().size() - 1) {
                        ssb.append(", ");
                    }
                }


            }

            textViewToppings.setText(ssb, TextView.BufferType.SPANNABLE);
        }

        public final void createStringForTitle(ProductGroup productGroup, AppCompatTextView textTitle) {
            if (productGroup.getProduct() != null) {
                textTitle.setText(productGroup.getProduct().getName());
            }
        }

        /**
         * Weight is product weight plus topping weights, multiplied by the amount, as in product
         * rows.
         */
        public final void createStringForWeight(ProductGroup productGroup, AppCompatTextView textWeight) {
            if (productGroup.getProduct() != null) {
                textWeight.setText(Utils.getWeight((productGroup.getProduct().getWeight() + getToppingsWeight(productGroup.getToppings())) * productGroup.getAmount(), itemView.getResources()));
            }
        }

        public final Integer getToppingsWeight(List<Topping> toppings) {
            Integer toppingsWeight = 0;
            if (toppings != null && toppings.size() > 0) {
                for (Topping topping : toppings) {
                    toppingsWeight += topping.getWeight();
                }
            }
            return toppingsWeight;
        }
    }
}
