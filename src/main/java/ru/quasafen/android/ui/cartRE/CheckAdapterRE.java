/*
 * Turns a validated cart into the rows of an order check in a RecyclerView: product rows grouped
 * under the bonus that claimed them, then the remaining products, then an address row when
 * delivery is paid. setCarts must run first. It stores the validated cart, the cart and the
 * address, and calls parseCart to move each bonus's claimed and gift products into that bonus's
 * local list. It then flattens bonuses and leftovers into CheckAdapterObject rows with header,
 * footer and divider flags, clears the bonus lists and refreshes. The view holders read the
 * adapter's cart, validCart and address fields while binding.
 */
package ru.quasafen.android.ui.cartRE;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.R;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.ProductGroupIdInSelectedBonuses;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartGifts;
import ru.quasafen.android.utils.Utils;

public class CheckAdapterRE extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Product rows in display order, bonus sections first and then remaining products; each
     * setCarts call rebuilds the whole list.
     */
    public List<CheckAdapterObject> checkItems;
    /**
     * Looked up by product id in ProductViewHolder for a row's name, toppings and list price.
     */
    public Cart cart;
    public RealmUserAddress address;
    /**
     * Its delivery price decides whether the address row is counted and shown. getItemCount reads
     * it without a null check, so setCarts has to run before the adapter is counted.
     */
    public ValidCart validCart;

    public CheckAdapterRE() {
        checkItems = new ArrayList<>();
    }

    /**
     * Positions inside checkItems are product rows (type 1); the single position past them, which
     * exists only when delivery is paid, is the address row (type 3). With 4 rows and a paid
     * delivery, position 4 gets type 3.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < checkItems.size()) {
            return 1;
        }

        return 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Any type other than 1 falls back to the address layout; getItemViewType itself only
        // returns 1 or 3.
        switch (viewType) {
            case 1:
                return new ProductViewHolder(layoutInflater.inflate(R.layout.item_cart_check_re, parent , false));
            case 3:
                return new AddressViewHolder(layoutInflater.inflate(R.layout.item_address_check_re, parent, false));
            default:
                return new AddressViewHolder(layoutInflater.inflate(R.layout.item_address_check_re, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Product rows bind the CheckAdapterObject at the same index, while the address row takes
        // all its data from the adapter fields rather than from the position.
        switch (getItemViewType(position)) {
            case 1:
                ((ProductViewHolder) holder).bind(getProductGroup(position), position);
                break;
            case 3:
                ((AddressViewHolder) holder).bind();
                break;
            default:
                ((AddressViewHolder) holder).bind();
        }
    }

    @Override
    public int getItemCount() {
        // The count is the product rows plus one address row when the delivery price is above
        // zero. For example, 5 rows with a delivery price of 99 give 6, and a null or zero price
        // gives 5.
        int count = 0;
        if (checkItems != null && !checkItems.isEmpty()) {
            count = count + checkItems.size();
        }

        if (validCart.getDeliveryPrice() != null && validCart.getDeliveryPrice() > 0)
            count = count + 1;

        return count;
    }

    /**
     * There is no bounds check, so this is valid only for positions below checkItems.size().
     */
    public final CheckAdapterObject getProductGroup(int position) {
        return checkItems.get(position);
    }

    /**
     * The fields are stored first because parseCart reads validCart and the bind methods read all
     * three.
     */
    public void setCarts(ValidCart validCart, Cart cart, RealmUserAddress address) {
        this.validCart = validCart;
        this.cart = cart;
        this.address = address;
        checkItems.clear();
        CartWithBonusAdapterObject cartWithBonusAdapterObject = parseCart(this.validCart);

        if (checkItems == null)
            checkItems = new ArrayList<>();

        // A bonus with claimed products yields one row per product. The first row carries the
        // bonus title as header, and the last carries the bonus message and discount amount. With
        // three products the rows are header, plain, footer; with one product a single row carries
        // both.
        for (ValidatedCartBonus selectedBonus : cartWithBonusAdapterObject.getSelectedBonuses()) {
            if (selectedBonus.getLocalProductsForBonus() != null && !selectedBonus.getLocalProductsForBonus().isEmpty()) {
                for(int i = 0; i < selectedBonus.getLocalProductsForBonus().size(); i++) {
                    CheckAdapterObject checkAdapterObject = new CheckAdapterObject();
                    checkAdapterObject.setProductGroup(selectedBonus.getLocalProductsForBonus().get(i));
                    checkAdapterObject.setHasDivider(true);
                    if (i == 0)
                        checkAdapterObject.setHeader(selectedBonus.getTitle());

                    if (i == selectedBonus.getLocalProductsForBonus().size() - 1) {
                        checkAdapterObject.setFooter(selectedBonus.getMessage());
                        checkAdapterObject.setDiscountAmount(selectedBonus.getDiscountAmount());
                        // The last row of a bonus section drops its divider when there is no
                        // message to show beneath it.
                        if (TextUtils.isEmpty(selectedBonus.getMessage()))
                            checkAdapterObject.setHasDivider(false);
                    }

                    checkAdapterObject.setGift(selectedBonus.isGift());
                    checkItems.add(checkAdapterObject);
                }
            } else {
                // A bonus that claimed no products still gets one row with only its header, footer
                // and discount. That row has no product group, so bind hides the product part, and
                // hasDivider keeps its default of false.
                CheckAdapterObject checkAdapterObject = new CheckAdapterObject();
                checkAdapterObject.setHeader(selectedBonus.getTitle());
                checkAdapterObject.setFooter(selectedBonus.getMessage());
                checkAdapterObject.setDiscountAmount(selectedBonus.getDiscountAmount());
                checkAdapterObject.setGift(selectedBonus.isGift());
                checkItems.add(checkAdapterObject);
            }
        }

        if (cartWithBonusAdapterObject.getProductGroups() != null && !cartWithBonusAdapterObject.getProductGroups().isEmpty()) {
            String headerForRestItems;
            boolean hasRestItems;

            // The leftover section's header text depends on whether any bonus section comes before
            // it.
            hasRestItems = cartWithBonusAdapterObject.getSelectedBonuses() != null && !cartWithBonusAdapterObject.getSelectedBonuses().isEmpty();

            if (hasRestItems)
                headerForRestItems = "Всё остальное";
            else
                headerForRestItems = "Ваш заказ";

            for (int i = 0; i < cartWithBonusAdapterObject.getProductGroups().size(); i++) {
                CheckAdapterObject checkAdapterObject = new CheckAdapterObject();
                checkAdapterObject.setHasDivider(true);
                if (i == 0) {
                    checkAdapterObject.setHeader(headerForRestItems);
                }

                // The last leftover row keeps its divider only when the paid-delivery address row
                // follows it.
                if (i == cartWithBonusAdapterObject.getProductGroups().size() - 1) {
                    if (this.validCart.getDeliveryPrice() != null && this.validCart.getDeliveryPrice() > 0)
                        checkAdapterObject.setHasDivider(true);
                    else
                        checkAdapterObject.setHasDivider(false);
                }
                checkAdapterObject.setProductGroup(cartWithBonusAdapterObject.getProductGroups().get(i));
                // Products left over after parseCart are never shown as gifts.
                checkAdapterObject.setGift(false);
                checkItems.add(checkAdapterObject);
            }
        }

        // This runs after the rows are built; the rows keep references to the groups themselves,
        // not to the lists being cleared.
        clearLocalBonuses(cartWithBonusAdapterObject);
        notifyDataSetChanged();
    }

    /**
     * parseCart fills local product lists on bonus objects that are shared with validCart.
     * Emptying them here means a later parse of the same cart starts from empty lists instead of
     * appending the same products again.
     */
    public final void clearLocalBonuses(CartWithBonusAdapterObject cartWithBonusAdapterObject) {
        for (ValidatedCartBonus validatedCartBonus : cartWithBonusAdapterObject.getSelectedBonuses()){
            validatedCartBonus.getLocalProductsForBonus().clear();
        }
    }

    /**
     * Splits the validated products between the selected bonuses and a leftover list. Both lists
     * are fresh copies, so removing claimed groups leaves validCart's product list intact. The
     * bonus objects inside are the same ones validCart holds, and they are changed in place: their
     * gift flag and local product list.
     */
    public final CartWithBonusAdapterObject parseCart(ValidCart validCart) {
        CartWithBonusAdapterObject cartWithBonusAdapterObject = new CartWithBonusAdapterObject(
                new ArrayList<>(validCart.getValidatedProducts()),
                new ArrayList<>(validCart.getSelectedBonuses())
        );

        for (ValidatedCartBonus validatedCartBonus : cartWithBonusAdapterObject.getSelectedBonuses()) {
            // The initial gift flag is true only for a coupon type of exactly "gift"; it may be
            // recomputed below when the bonus has gifts.
            validatedCartBonus.setGift(!TextUtils.isEmpty(validatedCartBonus.getCouponType()) &&
                    validatedCartBonus.getCouponType().equals("gift"));

            if (validatedCartBonus.getProductGroupIdInSelectedBonuses() != null && !validatedCartBonus.getProductGroupIdInSelectedBonuses().isEmpty()) {
                // For each group id the bonus lists, the first remaining product group with that
                // id moves from the leftover list to the bonus. With groups g1, g2, g3 and a bonus
                // listing g2, the bonus gets [g2] and g1, g3 stay leftovers. The break stops after
                // one match, and a group claimed by an earlier bonus is no longer in the list.
                for (ProductGroupIdInSelectedBonuses productGroupIdInSelectedBonuses : validatedCartBonus.getProductGroupIdInSelectedBonuses()) {
                    for (int i = 0; i < cartWithBonusAdapterObject.getProductGroups().size(); i++) {
                        if (productGroupIdInSelectedBonuses.getGroupId().equals(cartWithBonusAdapterObject.getProductGroups().get(i).getGroupId())) {
                            validatedCartBonus.getLocalProductsForBonus().add(cartWithBonusAdapterObject.getProductGroups().get(i));
                            cartWithBonusAdapterObject.getProductGroups().remove(i);
                            break;
                        }
                    }
                }
            }

            // Gift products come from the available bonus whose string id equals this bonus's
            // numeric id converted to text.
            if (validatedCartBonus.getGifts() != null && !validatedCartBonus.getGifts().isEmpty() && validCart.getAvailableBonuses() != null) {
                for (Bonus availableBonus : validCart.getAvailableBonuses()) {
                    if ( availableBonus.getGifts() != null &&
                            availableBonus.getId().equals(Integer.toString(validatedCartBonus.getId()))) {
                        // This overrides the coupon-type flag set above: it is true for a bonus of
                        // type gift_action, or for a non-empty coupon code whose type is gift.
                        validatedCartBonus.setGift(
                                (!TextUtils.isEmpty(availableBonus.getType()) && availableBonus.getType().equals("gift_action")) ||
                                        (!TextUtils.isEmpty(validatedCartBonus.getCouponCode()) && "gift".equals(validatedCartBonus.getCouponType()))
                        );
                        // Each gift product the validated bonus accepts (getValidGift returns
                        // non-null) becomes a new ProductGroup with the validated amount. These
                        // are appended after any groups claimed by id.
                        for (Product product : availableBonus.getGifts()) {
                            ValidatedCartGifts gift = validatedCartBonus.getValidGift(product);
                            if (gift != null) {
                                ProductGroup productGroup = new ProductGroup(product);
                                productGroup.setAmount(gift.getAmount());
                                validatedCartBonus.getLocalProductsForBonus().add(productGroup);
                            }
                        }
                    }
                }
            }
        }

        return cartWithBonusAdapterObject;
    }

    /**
     * Binds one check row: an optional section header, an optional bonus footer with its discount,
     * and a product line with title, weight, modifiers, count, price and a full price.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.headerBottomSpace)
        Space headerBottomSpace;

        @BindView(R.id.checkHeaderTV)
        AppCompatTextView checkHeaderTV;

        @BindView(R.id.divider)
        View divider;

        @BindView(R.id.discountLayout)
        LinearLayoutCompat discountLayout;

        @BindView(R.id.textDiscount)
        AppCompatTextView textDiscountTV;

        @BindView(R.id.textDiscountPrice)
        AppCompatTextView discountPriceTV;

        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;

        @BindView(R.id.productLayout)
        LinearLayoutCompat productLayout;

        @BindView(R.id.textViewToppings)
        AppCompatTextView textViewToppings;

        @BindView(R.id.textProductCount)
        AppCompatTextView textProductCount;

        @BindView(R.id.textProductWeight)
        AppCompatTextView textProductWeight;

        @BindView(R.id.giftImageProduct)
        AppCompatImageView giftImageProduct;

        @BindView(R.id.textProductPrice)
        AppCompatTextView textProductPrice;

        @BindView(R.id.textProductFullPrice)
        AppCompatTextView textProductFullPrice;

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);
            // Views are looked up once per holder here and reused on every rebind.
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("DefaultLocale")
        public void bind(CheckAdapterObject checkAdapterObject, int position) {
            // The header and its spacer are shown or hidden together, so only a section's first
            // row gets the gap.
            if (!TextUtils.isEmpty(checkAdapterObject.getHeader())) {
                checkHeaderTV.setVisibility(View.VISIBLE);
                headerBottomSpace.setVisibility(View.VISIBLE);
                checkHeaderTV.setText(checkAdapterObject.getHeader());
            } else {
                checkHeaderTV.setVisibility(View.GONE);
                headerBottomSpace.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(checkAdapterObject.getFooter())) {
                discountLayout.setVisibility(View.VISIBLE);
                // The discount is shown as the formatted amount followed by the currency string;
                // without an amount only the footer text is set.
                if (!TextUtils.isEmpty(checkAdapterObject.getDiscountAmount())) {
                    String discountAmount = String.format("%s %s", Utils.getStringPrice(checkAdapterObject.getDiscountAmount()),
                            itemView.getResources().getString(R.string.rubble));
                    textDiscountTV.setText(checkAdapterObject.getFooter());
                    discountPriceTV.setText(discountAmount);
                } else
                    textDiscountTV.setText(checkAdapterObject.getFooter());
            } else {
                discountLayout.setVisibility(View.GONE);
            }

            ProductGroup localProductGroup = checkAdapterObject.getProductGroup();

            // Rows without a product group or product id are bonus rows holding only a header or
            // footer, and they hide the product part.
            if (localProductGroup != null && localProductGroup.getProductId() != null) {
                productLayout.setVisibility(View.VISIBLE);

                ProductGroup cartProductGroup = null;

                // The cart entry with the same product id supplies the name, toppings and list
                // price. There is no break, so the last match in the cart wins.
                for (ProductGroup productGroup : cart.getProductGroups()) {
                    if (productGroup.getProductId().equals(localProductGroup.getProductId()))
                        cartProductGroup = productGroup;
                }

                // The title prefers the cart product's name, then the row's own product name, and
                // is hidden when neither is set.
                if (cartProductGroup != null && cartProductGroup.getProduct() != null &&
                        !TextUtils.isEmpty(cartProductGroup.getProduct().getName())) {
                    textTitle.setText(cartProductGroup.getProduct().getName());
                    textTitle.setVisibility(View.VISIBLE);
                } else if (localProductGroup.getProduct() != null && !TextUtils.isEmpty(localProductGroup.getProduct().getName())) {
                    textTitle.setText(localProductGroup.getProduct().getName());
                    textTitle.setVisibility(View.VISIBLE);
                } else {
                    textTitle.setText("");
                    textTitle.setVisibility(View.GONE);
                }

                // Weight is per unit and is multiplied by the amount: 250 with amount 2 passes 500
                // to Utils.getWeight. A null or zero weight hides the field.
                if (localProductGroup.getWeight() != null && localProductGroup.getWeight().intValue() != 0) {
                    textProductWeight.setText(Utils.getWeight(localProductGroup.getWeight().intValue() * localProductGroup.getAmount(),
                            itemView.getResources()));
                    textProductWeight.setVisibility(View.VISIBLE);
                } else
                    textProductWeight.setVisibility(View.GONE);

                // Modifiers come from the cart entry, not from the row's group; toppings or
                // excluded ingredients, either one, make the line visible.
                if (cartProductGroup != null && ((cartProductGroup.getToppings() != null && !cartProductGroup.getToppings().isEmpty()) ||
                        (cartProductGroup.getExcludedIngridients() != null && !cartProductGroup.getExcludedIngridients().isEmpty()))) {

                    createStringForToppings(cartProductGroup, textViewToppings);
                    textViewToppings.setVisibility(View.VISIBLE);
                } else textViewToppings.setVisibility(View.GONE);


                textProductCount.setText(String.format("%d %s",
                        localProductGroup.getAmount(),
                        textProductCount.getContext().getString(R.string.count)));

                // A group with a product prices the whole line, so the unit price is its product's.
                Double unitPrice = localProductGroup.getProduct() != null ? localProductGroup.getProduct().getPrice() : localProductGroup.getPrice();
                // The line price adds the cart entry's topping prices to the unit price, then
                // multiplies by the amount. Unit 300 with toppings 50 and 40 and amount 2 gives
                // (300 + 90) * 2 = 780. With no unit price the text is not set here.
                if (unitPrice != null) {
                    double price = addToppingsPrice(unitPrice, cartProductGroup) * localProductGroup.getAmount();

                    textProductPrice.setText(String.format("%s %s", Utils.getStringPrice(price),
                            itemView.getResources().getString(R.string.rubble)));
                }

                // Gift rows show the product's own price times the amount, without toppings, as
                // the full price.
                if (checkAdapterObject.isGift) {
                    if (localProductGroup.getProduct() != null && localProductGroup.getProduct().getPrice() != null) {
                        double productFullPrice = localProductGroup.getProduct().getPrice() * localProductGroup.getAmount();
                        textProductFullPrice.setVisibility(View.VISIBLE);
                        textProductFullPrice.setText(String.format("%s %s", Utils.getStringPrice(productFullPrice),
                                itemView.getResources().getString(R.string.rubble)));
                    } else
                        textProductFullPrice.setVisibility(View.GONE);

                } else {
                    // Other rows prefer the row's old-price string. Failing that, the cart's list
                    // price is shown only when its integer part exceeds the unit price's: 350
                    // against 300 shows (350 + toppings) * amount, while 300.9 against 300.2
                    // compares 300 with 300 and hides it.
                    if (!TextUtils.isEmpty(localProductGroup.getOldPriceForCheck())) {
                        textProductFullPrice.setVisibility(View.VISIBLE);
                        textProductFullPrice.setText(String.format("%s %s", Utils.getStringPrice(localProductGroup.getOldPriceForCheck()),
                                itemView.getResources().getString(R.string.rubble)));
                    } else {
                        if (cartProductGroup != null && cartProductGroup.getProduct() != null &&
                                cartProductGroup.getProduct().getPrice() != null && unitPrice != null) {

                            if (cartProductGroup.getProduct().getPrice().intValue() > unitPrice.intValue()) {
                                double productFullPrice = addToppingsPrice(cartProductGroup.getProduct().getPrice(), cartProductGroup) * localProductGroup.getAmount();
                                textProductFullPrice.setVisibility(View.VISIBLE);
                                textProductFullPrice.setText(String.format("%s %s", Utils.getStringPrice(productFullPrice),
                                        itemView.getResources().getString(R.string.rubble)));
                            } else
                                textProductFullPrice.setVisibility(View.GONE);
                        } else
                            textProductFullPrice.setVisibility(View.GONE);
                    }
                }
                if (checkAdapterObject.hasDivider) {
                    divider.setVisibility(View.VISIBLE);
                } else
                    divider.setVisibility(View.GONE);

                // Gift rows replace the price text with the gift image.
                if (checkAdapterObject.isGift()) {
                    textProductPrice.setVisibility(View.GONE);
                    giftImageProduct.setVisibility(View.VISIBLE);
                } else {
                    textProductPrice.setVisibility(View.VISIBLE);
                    giftImageProduct.setVisibility(View.GONE);
                }
            } else {
                textTitle.setVisibility(View.GONE);
                textViewToppings.setVisibility(View.GONE);
                productLayout.setVisibility(View.GONE);
            }
        }

        /**
         * Adds every non-null topping price to price; a null group or no toppings returns price
         * unchanged. For example, 300 with toppings priced 50 and null gives 350.
         */
        public final double addToppingsPrice(double price, ProductGroup productGroup) {
            if (productGroup != null && productGroup.getToppings() != null && !productGroup.getToppings().isEmpty()) {
                for (Topping topping : productGroup.getToppings()) {
                    if (topping.getPrice() != null)
                        price = price + topping.getPrice();
                }
            }

            return price;
        }

        /**
         * Writes up to two lines: a bold add label with comma-separated topping names, then a bold
         * remove label with comma-separated excluded ingredient names. The newline goes in only
         * when the toppings line is present.
         */
        public final void createStringForToppings(ProductGroup productGroup, AppCompatTextView toppingsText) {
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();

            int start;

            if (productGroup.getToppings() != null && productGroup.getToppings().size() > 0) {
                spannableStringBuilder.append("Добавить: ");
                // The bold span covers just the label: it is set before the names are appended,
                // and an EXCLUSIVE_EXCLUSIVE span does not grow over text added at its end.
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                for (int i = 0; i < productGroup.getToppings().size(); i++) {
                    Topping topping = productGroup.getToppings().get(i);
                    spannableStringBuilder.append(topping.getName());
                    if (i != productGroup.getToppings().size() - 1)
                        spannableStringBuilder.append(", ");
                }
            }

            if (productGroup.getExcludedIngridients() != null && productGroup.getExcludedIngridients().size() > 0) {
                start = spannableStringBuilder.length();
                // start marks where the remove label begins, which is after the newline when a
                // toppings line comes first.
                if (start > 0) {
                    spannableStringBuilder.append("\n");
                    start = spannableStringBuilder.length();
                }

                spannableStringBuilder.append("Убрать: ");
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                for (int i = 0; i < productGroup.getExcludedIngridients().size(); i++) {
                    Ingredient ingredient = productGroup.getExcludedIngridients().get(i);
                    spannableStringBuilder.append(ingredient.getName());
                    if (i != productGroup.getExcludedIngridients().size() - 1)
                        spannableStringBuilder.append(", ");
                }
            }

            // SPANNABLE keeps the bold spans on the text set into the view.
            toppingsText.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        }
    }

    /**
     * Shows the paid-delivery row: its title, the delivery price and the address, all taken from
     * the adapter fields.
     */
    public class AddressViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textTitle)
        AppCompatTextView textTitle;

        @BindView(R.id.textAddress)
        AppCompatTextView textAddress;

        @BindView(R.id.textPrice)
        AppCompatTextView textProductPrice;

        public AddressViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @SuppressLint("DefaultLocale")
        public void bind() {
            // This row is counted only when the delivery price is above zero, and the check here
            // mirrors that. The price is passed to the string resource as an int, so 149.9 shows
            // as 149.
            if (validCart.getDeliveryPrice() != null && validCart.getDeliveryPrice() > 0) {
                 textTitle.setText(textTitle.getContext().getString(R.string.paid_delivery));
                 textProductPrice.setText(textProductPrice.getContext().getString(R.string.price,
                         validCart.getDeliveryPrice().intValue()));
                 // Township, street and house are joined with ", ", and an empty township or
                 // street is skipped along with the separator after it. For example, an empty
                 // township, street Main and house 5 give "Main, 5".
                 textAddress.setText(String.format("%s%s%s%s%s",
                         TextUtils.isEmpty(address.getTownship()) ? "" : address.getTownship(),
                         TextUtils.isEmpty(address.getTownship())? "" : ", ",
                         TextUtils.isEmpty(address.getStreet()) ? "" : address.getStreet(),
                         TextUtils.isEmpty(address.getStreet()) ? "" : ", ",
                         TextUtils.isEmpty(address.getHouse()) ? "" : address.getHouse()));
            }
        }
    }

    /**
     * One check row. header is set on a section's first row; footer and discountAmount are set on
     * a bonus section's last row; productGroup is null for a bonus row without products.
     */
    public class CheckAdapterObject {

        public String header;

        public String footer;

        public String discountAmount;

        public ProductGroup productGroup;

        /**
         * Controls the divider under the row and is false unless setCarts sets it.
         */
        public boolean hasDivider;

        public boolean isGift;

        public String getHeader() {
            return header;
        }

        public void setHeader(String header) {
            this.header = header;
        }

        public String getFooter() {
            return footer;
        }

        public void setFooter(String footer) {
            this.footer = footer;
        }

        public void setHasDivider(boolean hasDivider) {
            this.hasDivider = hasDivider;
        }

        public boolean isGift() {
            return isGift;
        }

        public void setGift(boolean gift) {
            isGift = gift;
        }

        public String getDiscountAmount() {
            return discountAmount;
        }

        public void setDiscountAmount(String discountAmount) {
            this.discountAmount = discountAmount;
        }

        public ProductGroup getProductGroup() {
            return productGroup;
        }

        public void setProductGroup(ProductGroup productGroup) {
            this.productGroup = productGroup;
        }
    }

    /**
     * Result of parseCart: productGroups holds only the groups that no bonus claimed, and
     * selectedBonuses holds the bonuses whose local lists carry their claimed and gift products.
     */
    public class CartWithBonusAdapterObject {

        public List<ProductGroup> productGroups;

        public List<ValidatedCartBonus> selectedBonuses;

        public CartWithBonusAdapterObject(List<ProductGroup> productGroups, List<ValidatedCartBonus> selectedBonuses) {
            this.productGroups = new ArrayList<>();
            this.productGroups  = productGroups;
            this.selectedBonuses = selectedBonuses;
        }

        public List<ProductGroup> getProductGroups() {
            return productGroups;
        }

        public List<ValidatedCartBonus> getSelectedBonuses() {
            return selectedBonuses;
        }
    }
}
