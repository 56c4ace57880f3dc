/*
 * Turns the app's Cart into the single Realm row that keeps the cart, and Cart(RealmCart) reads it
 * back. Each product line becomes a RealmProductGroup and each chosen bonus becomes a
 * RealmBonuses, in their original order. setCartBonuses swaps the bonus list without rebuilding
 * the product lines.
 */
package ru.quasafen.android.data.local.cache.models;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartBonus;

/**
 * The Realm-stored cart. There is only one: every instance has the same primary key, so
 * copyToRealmOrUpdate of a new RealmCart replaces the stored one. The lists are never null.
 */
public class RealmCart extends RealmObject {

    /**
     * Fixed key value shared by every instance. Giving one cart a different id would let two carts
     * be stored side by side.
     */
    private static final int CART_ID = 1;

    @PrimaryKey
    private int id = CART_ID;
    private RealmList<RealmProductGroup> productGroups;
    private RealmList<RealmBonuses> cartBonuses;

    public RealmCart() {
        productGroups = new RealmList<>();
        cartBonuses = new RealmList<>();
    }

    /**
     * Converts the cart's lines and bonuses; null entries are skipped.
     */
    public RealmCart(Cart cart) {
        productGroups = new RealmList<>();
        cartBonuses = new RealmList<>();
        if (cart.getProductGroups() != null) {
            for (ProductGroup productGroup : cart.getProductGroups()) {
                if (productGroup != null) {
                    productGroups.add(new RealmProductGroup(productGroup));
                }
            }
        }
        if (cart.getBonuses() != null) {
            for (ValidatedCartBonus bonus : cart.getBonuses()) {
                if (bonus != null) {
                    cartBonuses.add(new RealmBonuses(bonus));
                }
            }
        }
    }

    public RealmList<RealmProductGroup> getProductGroups() {
        return productGroups;
    }

    public RealmList<RealmBonuses> getCartBonuses() {
        return cartBonuses;
    }

    /**
     * Takes the given list as it is, null included. Cart(RealmCart) checks for null before it
     * reads the list.
     */
    public void setCartBonuses(RealmList<RealmBonuses> cartBonuses) {
        this.cartBonuses = cartBonuses;
    }
}
