/*
 * Builds the request body that pairs the selected bonuses with the product groups to validate. The
 * Cart and ValidCart constructors wrap each of the cart's product groups in a ProductGroupToValid,
 * keeping their order, and take the cart's bonus list as is. The third constructor and the setters
 * let a caller supply both lists directly.
 */
package ru.quasafen.android.data.remote.params.sendorder;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.ValidCart;

public class ValidatedCartParams {

    @SerializedName("selected_bonuses")
    private List<ValidatedCartBonus> selectedBonuses;
    @SerializedName("product_groups")
    private List<ProductGroupToValid> productGroups;

    public ValidatedCartParams() {
    }

    public ValidatedCartParams(Cart cart) {
        productGroups = new ArrayList<>();
        for (ProductGroup pg : cart.getProductGroups()) {
            productGroups.add(new ProductGroupToValid(pg));
        }
        selectedBonuses = new ArrayList<>();
        // The field ends up holding the list that cart.getBonuses() returns, with no copy made
        // here, so changes to that list before serialization show up in the request.
        selectedBonuses = cart.getBonuses();
    }

    public ValidatedCartParams(ValidCart cart) {
        productGroups = new ArrayList<>();
        for (ProductGroup pg : cart.getValidatedProducts()) {
            productGroups.add(new ProductGroupToValid(pg));
        }
        selectedBonuses = new ArrayList<>();
        // As with Cart, the field holds the list that the ValidCart returns, not a copy made here.
        selectedBonuses = cart.getSelectedBonuses();
    }

    public ValidatedCartParams(List<ValidatedCartBonus> selectedBonuses, List<ProductGroupToValid> productGroups) {
        this.selectedBonuses = selectedBonuses;
        this.productGroups = productGroups;
    }

    public List<ValidatedCartBonus> getSelectedBonuses() {
        return selectedBonuses;
    }

    public void setSelectedBonuses(List<ValidatedCartBonus> selectedBonuses) {
        this.selectedBonuses = selectedBonuses;
    }

    public List<ProductGroupToValid> getProductGroups() {
        return productGroups;
    }

    public void setProductGroups(List<ProductGroupToValid> productGroups) {
        this.productGroups = productGroups;
    }
}
