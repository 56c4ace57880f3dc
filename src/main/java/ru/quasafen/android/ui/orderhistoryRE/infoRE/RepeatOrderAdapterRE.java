/*
 * Feeds a RecyclerView one flat list built from two product lists: a header row, the available
 * products, a second header row, then the unavailable products. Position arithmetic in
 * getItemViewType, getProduct and getUnavailableProduct maps each row to a view type and a list
 * index. onCreateViewHolder and onBindViewHolder use those types to choose the holder class and
 * its data. setItems replaces both lists and the promo flag, then redraws every row; the header
 * holder reads that flag from the adapter. A header row with nothing under it stays in the list
 * but is collapsed to zero height.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.cartRE.ToppingAdapterRE;
import ru.quasafen.android.ui.customviews.RoundedImageView;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.Utils;

public class RepeatOrderAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public int cardSpace;

    /**
     * setItems refills these lists in place, so the adapter keeps its own ArrayList instances and
     * later changes to the caller's lists do not reach them.
     */
    public List<ProductGroup> items = new ArrayList<>();
    public List<ProductGroup> unavailableItems = new ArrayList<>();

    /**
     * Read by TitleViewHolder.bind to show or collapse the promo warning in the top header.
     */
    public boolean withPromo = false;

    @Inject
    public RepeatOrderAdapterRE() {
        this.cardSpace = Utils.dpToPx(8.0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());

        // Types 10 and 20 share the product layout. The available or unavailable look comes only
        // from the flag passed in onBindViewHolder.
        switch (viewType) {
            case 10:
                return new ProductViewHolder(layoutInflater.inflate(R.layout.item_product_in_order_info_re, viewGroup, false));
            case 11:
                return new TitleViewHolder(layoutInflater.inflate(R.layout.item_title_repear_order, viewGroup, false));
            case 20:
                return new ProductViewHolder(layoutInflater.inflate(R.layout.item_product_in_order_info_re, viewGroup, false));
            case 21:
                return new UnavailableTitleViewHolder(layoutInflater.inflate(R.layout.item_disallow_title_repear_order, viewGroup, false));
            default:
                return new ProductViewHolder(layoutInflater.inflate(R.layout.item_product_in_order_info_re, viewGroup, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemViewType = getItemViewType(position);
        // Type 10 binds from items with isAvailable true, and type 20 binds from unavailableItems
        // with false. Both header types get whole lists, because how they look depends on which
        // lists are empty.
        switch (itemViewType) {
            case 10:
                ((ProductViewHolder) holder).bind(getProduct(position), position, true);
                break;
            case 11:
                ((TitleViewHolder) holder).bind(items, unavailableItems);
                break;
            case 20:
                ((ProductViewHolder) holder).bind(getUnavailableProduct(position), position, false);
                break;
            case 21:
                ((UnavailableTitleViewHolder) holder).bind(unavailableItems);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 available and 2 unavailable products: the second header sits at 4, so
        // positions 5 and 6 give 20, positions 1 to 3 give 10, position 4 gives 21 and position 0
        // gives 11.
        if (position > unavailableProductTitlePosition()) return 20;
        if (position > productTitlePosition() && position < unavailableProductTitlePosition()) return 10;
        if (position == unavailableProductTitlePosition()) return 21;
        if (position == productTitlePosition()) return 11;
        return 10;
    }

    @Override
    public int getItemCount() {
        // Both header rows are counted whenever either list has something, even when the other
        // list is empty. Only when both lists are empty or null are there no rows at all. Example:
        // 3 and 2 products give 7 rows; 0 and 2 give 4.
        int count = 0;
        if (unavailableItems != null && !unavailableItems.isEmpty()) {
            if (items != null && !items.isEmpty()) {
                count = unavailableItems.size() + items.size();
            } else {
                count = unavailableItems.size();
            }
        } else {
            if (items == null || items.isEmpty()) return 0;
            else {
                count = items.size();
            }
        }
        count += 2;
        return count;
    }

    public final ProductGroup getUnavailableProduct(int position) {
        // Subtracts the second header's position plus one. With 3 available products, position 5
        // maps to index 0 of unavailableItems.
        return unavailableItems.get(position - unavailableProductTitlePosition() - 1);
    }

    public final ProductGroup getProduct(int position) {
        // Position 0 is the top header, so row 1 reads items index 0.
        return items.get(position - 1);
    }

    public final int productTitlePosition() {
        return 0;
    }

    public final int unavailableProductTitlePosition() {
        // Sits right after the top header and all available rows. With an empty items list it is
        // 1, directly below the collapsed top header.
        return items.size() + 1;
    }

    /**
     * Copies the given elements into the adapter's own lists, then rebinds every row, since the
     * positions of both headers may move.
     */
    public void setItems(@NonNull List<ProductGroup> items, @NonNull List<ProductGroup> unavailableItems, boolean withPromo) {
        this.items.clear();
        this.items.addAll(items);
        this.unavailableItems.clear();
        this.unavailableItems.addAll(unavailableItems);
        this.withPromo = withPromo;
        notifyDataSetChanged();
    }

    public class UnavailableTitleViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;

        public UnavailableTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * With no unavailable products, the whole row is set to zero height. That is the case for
         * the second header when only available items exist, since getItemCount still counts it.
         */
        public void bind(List<ProductGroup> unavailableItems) {
            if (unavailableItems.isEmpty()) {
                itemView.getLayoutParams().height = 0;
                textTitle.setVisibility(View.GONE);
            } else {
                textTitle.setHeight(Utils.dpToPx(32.0));
                textTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    public class TitleViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.itemsTitle)
        AppCompatTextView itemsTitle;

        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;

        @BindView(R.id.promoWarning)
        AppCompatTextView promoWarning;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * There are three outcomes. With no available products, the row collapses and all texts
         * hide. With available products only, the full-repeat title shows without the items
         * subtitle. With both lists non-empty, the partial-repeat title shows together with the
         * subtitle. In the last two cases the promo warning follows the adapter's withPromo flag.
         */
        public void bind(List<ProductGroup> items, List<ProductGroup> unavailableItems) {
            if (items.isEmpty()) {
                itemView.getLayoutParams().height = 0;
                textTitle.setVisibility(View.GONE);
                itemsTitle.setVisibility(View.GONE);
                promoWarning.setVisibility(View.GONE);

            } else {
                if (unavailableItems.isEmpty()) {
                    itemsTitle.getLayoutParams().height = 0;
                    itemsTitle.setVisibility(View.GONE);

                    textTitle.setVisibility(View.VISIBLE);
                    textTitle.setText(textTitle.getContext().getString(R.string.repeat_full_items_in_order));

                } else {
                    itemsTitle.setVisibility(View.VISIBLE);

                    textTitle.setVisibility(View.VISIBLE);
                    textTitle.setText(textTitle.getContext().getString(R.string.repeat_items_in_order));
                }

                if (withPromo) {
                    promoWarning.setVisibility(View.VISIBLE);
                } else {
                    promoWarning.getLayoutParams().height = 0;
                    promoWarning.setVisibility(View.GONE);
                }
            }
        }
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.cardViewProductInOrder)
        CardView viewProductInOrderRoot;

        @BindView(R.id.layoutProductGroup)
        LinearLayoutCompat layoutProductGroup;

        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;

        @BindView(R.id.recyclerViewToppings)
        RecyclerView recyclerViewToppings;

        @BindView(R.id.imageProduct)
        RoundedImageView imageProduct;

        @BindView(R.id.textProductCount)
        AppCompatTextView textProductCount;

        @BindView(R.id.textProductWeight)
        AppCompatTextView textProductWeight;

        @BindView(R.id.textProductPrice)
        AppCompatTextView textProductPrice;

        @BindView(R.id.textProductFullPrice)
        AppCompatTextView textProductFullPrice;

        @BindView(R.id.product_unavailable_text)
        AppCompatTextView productUnavailableText;

        /**
         * Marked for injection, but bind replaces it with an adapter built from the group's
         * toppings.
         */
        @Inject
        ToppingAdapterRE toppingAdapter;

        public int productCount;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("DefaultLocale")
        public void bind(ProductGroup productGroup, int position, boolean isAvailable) {

            productCount = productGroup.getAmount();

            // The toppings adapter and its layout manager are set only when the group has a
            // toppings list.
            if (productGroup.getToppings() != null) {
                toppingAdapter = new ToppingAdapterRE(productGroup.getToppings());
                recyclerViewToppings.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
                recyclerViewToppings.setAdapter(toppingAdapter);
            }

            // Uses an empty title when there is no product or its name is null or empty, so the
            // holder does not keep a name from an earlier bind.
            if (productGroup.getProduct() != null && !TextUtils.isEmpty(productGroup.getProduct().getName())) {
                textTitle.setText(productGroup.getProduct().getName());
            } else {
                textTitle.setText("");
            }

            // The weight label hides when weight is null or its intValue is 0. Otherwise
            // Utils.getWeight formats it with the view's resources.
            if (productGroup.getWeight() != null && productGroup.getWeight().intValue() != 0) {
                String weight = Utils.getWeight(productGroup.getWeight(), itemView.getResources());
                textProductWeight.setText(weight);
                textProductWeight.setVisibility(View.VISIBLE);
            } else {
                textProductWeight.setVisibility(View.GONE);
            }

            // Produces the amount, a space and the count label; amount 2 gives "2 " followed by
            // that label. The default-locale lint warning is suppressed on this method because of
            // these format calls.
            textProductCount.setText(String.format("%d %s", productGroup.getAmount(), textProductCount.getContext().getString(R.string.count)));

            // The order price is shown as the Utils.getStringPrice text followed by the
            // R.string.rubble text.
            if (productGroup.getProduct() != null && productGroup.getProduct().getPriceFromOrder() != null) {
                textProductPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getProduct().getPriceFromOrder()),
                        itemView.getResources().getString(R.string.rubble)));
            }

            if (productGroup.getProduct() != null && productGroup.getProduct().getPrice() != null && productGroup.getProduct().getPriceFromOrder() != null) {
                // The current price is shown as a second, full price only when it is larger than
                // the order price after both are cut to int. For example, 499 against 399 shows
                // it, while an equal or lower price hides it.
                if (productGroup.getProduct().getPrice().intValue() > productGroup.getProduct().getPriceFromOrder().intValue()) {
                    textProductFullPrice.setVisibility(View.VISIBLE);
                    textProductFullPrice.setText(String.format("%s %s", Utils.getStringPrice(productGroup.getProduct().getPrice()),
                            itemView.getResources().getString(R.string.rubble)));
                } else {
                    textProductFullPrice.setVisibility(View.GONE);
                }
            }

            if (productGroup.getProduct() != null) {
                // Loads the product's large image with the disk cache strategy from Constants,
                // with memory caching left on.
                Glide.with(imageProduct.getContext())
                        .load(productGroup.getProduct().getImage().getLarge())
                        .apply(RequestOptions
                                .diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY)
                                .skipMemoryCache(false))
                        .into(imageProduct);
            }

            // Each branch sets the label's visibility, its text and both alphas. The row's look
            // therefore depends only on isAvailable, not on what the holder showed before;
            // unavailable rows are drawn at half opacity.
            if (isAvailable) {
                productUnavailableText.setVisibility(View.GONE);
                productUnavailableText.setText("");
                layoutProductGroup.setAlpha(1f);
                imageProduct.setAlpha(1f);
            } else {
                productUnavailableText.setVisibility(View.VISIBLE);
                productUnavailableText.setText(R.string.product_unavailable_repeat);
                layoutProductGroup.setAlpha(0.5f);
                imageProduct.setAlpha(0.5f);
            }

            // Removes any click listener from the card, so tapping a product row runs no handler.
            viewProductInOrderRoot.setOnClickListener(null);
        }
    }
}
