/*
 * Holds the cart the app works with and moves it between three forms: the stored RealmCart, the
 * server-checked ValidCart, and a Parcel passed between screens. RealmCart(Cart) stores it and
 * Cart(RealmCart) reads it back, converting each line and bonus. Cart(ValidCart) adds the server's
 * lists as given. Totals and lookups run over the in-memory lines only.
 */
package ru.quasafen.android.data.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.local.cache.models.RealmBonuses;
import ru.quasafen.android.data.local.cache.models.RealmCart;
import ru.quasafen.android.data.local.cache.models.RealmProductGroup;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;

/**
 * The local cart: its product lines and the bonuses chosen for it. It is a detached copy of the
 * Realm-stored cart, so it stays readable after the Realm is closed. Both lists are never null.
 */
public class Cart implements Parcelable {

    public static final Creator<Cart> CREATOR = new Creator<Cart>() {
        @Override
        public Cart createFromParcel(Parcel in) {
            return new Cart(in);
        }

        @Override
        public Cart[] newArray(int size) {
            return new Cart[size];
        }
    };

    /**
     * Initialised where declared, so the Realm and ValidCart constructors can add to the lists
     * without creating them first.
     */
    private List<ProductGroup> productGroups = new ArrayList<>();
    private List<ValidatedCartBonus> bonuses = new ArrayList<>();

    public Cart() {
    }

    /**
     * Copies the stored lines and bonuses; null entries are skipped.
     */
    public Cart(RealmCart realmCart) {
        if (realmCart.getProductGroups() != null) {
            for (RealmProductGroup realmProductGroup : realmCart.getProductGroups()) {
                if (realmProductGroup != null) {
                    productGroups.add(new ProductGroup(realmProductGroup));
                }
            }
        }
        if (realmCart.getCartBonuses() != null) {
            for (RealmBonuses realmBonus : realmCart.getCartBonuses()) {
                if (realmBonus != null) {
                    bonuses.add(new ValidatedCartBonus(realmBonus));
                }
            }
        }
    }

    /**
     * Takes the validated lines and the selected bonuses of a server-checked cart. A null list
     * leaves the matching list empty.
     */
    public Cart(ValidCart validCart) {
        if (validCart.getValidatedProducts() != null) {
            productGroups.addAll(validCart.getValidatedProducts());
        }
        if (validCart.getSelectedBonuses() != null) {
            bonuses.addAll(validCart.getSelectedBonuses());
        }
    }

    /**
     * Same order as writeToParcel: lines, then bonuses.
     */
    private Cart(Parcel in) {
        // createTypedArrayList builds new lists in place of the ones made at declaration; a list
        // written as null reads back as null.
        productGroups = in.createTypedArrayList(ProductGroup.CREATOR);
        bonuses = in.createTypedArrayList(ValidatedCartBonus.CREATOR);
    }

    public List<ProductGroup> getProductGroups() {
        return productGroups;
    }

    /**
     * Stores the given list without checking it, and the loops below iterate it directly, so they
     * need it to be non-null.
     */
    public void setProductGroups(List<ProductGroup> productGroups) {
        this.productGroups = productGroups;
    }

    public List<ValidatedCartBonus> getBonuses() {
        return bonuses;
    }

    /**
     * Sum of the line prices (each already amount × product and topping prices), cut to whole
     * units: 1249.99 gives 1249.
     */
    public Integer getTotalPrice() {
        // Sums in double and truncates only once at the end, so fractions from different lines add
        // up before the cut: two lines of 0.6 give 1, not 0.
        double totalPrice = 0.0;
        for (ProductGroup productGroup : productGroups) {
            // A line without a price adds nothing to the sum.
            if (productGroup.getPrice() != null) {
                totalPrice += productGroup.getPrice();
            }
        }
        // The cast truncates toward zero, and a sum above Integer.MAX_VALUE becomes
        // Integer.MAX_VALUE.
        return (int) totalPrice;
    }

    /**
     * Adds up each line's amount, so a line of 3 and a line of 2 give 5.
     */
    public int getOrderedProductsAmountInCart() {
        // An empty cart gives 0.
        int amount = 0;
        for (ProductGroup productGroup : productGroups) {
            amount += productGroup.getAmount();
        }
        return amount;
    }

    /**
     * The first line with this cart line id, or null when there is none.
     */
    public ProductGroup getByProductCartId(String productCartId) {
        for (ProductGroup productGroup : productGroups) {
            // TextUtils.equals treats two nulls as equal, so a null id matches the first line
            // whose cart id is also null.
            if (TextUtils.equals(productGroup.getProductCartId(), productCartId)) {
                return productGroup;
            }
        }
        return null;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes each element with its own writeToParcel, and the matching CREATOR
        // in the Parcel constructor must read it back.
        dest.writeTypedList(productGroups);
        dest.writeTypedList(bonuses);
    }
}
