/*
 * Declares the callbacks CartPresenterRE drives on the cart screen: cart contents and price, the
 * checkout button, recommendations, cutlery and sauce choices, error displays and the upsell
 * block. Screen-state and progress methods such as setStateEmpty and showProgressDialog come from
 * the inherited view interface.
 */
package ru.quasafen.android.ui.cartRE;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.ui.CartStepsMvpView;

public interface CartMvpViewRE extends CartStepsMvpView {

    void changeRecyclerTitleVisibility(int visibility);
    /**
     * The unavailable list is the one the presenter reads from
     * DataManager.getUnavailableProducts().
     */
    void showCartOnView(Cart cart, ArrayList<ProductGroup> unavailable);
    void updateClearCart(boolean getProductGroups);
    void setPrice(Double price);
    void checkout(ValidCart cart);
    void disableCheckoutButton();
    void enableCheckoutButton();
    void modifyViewWithCart(Cart cart);
    void updateRecommendedProducts();
    void setCartRecommendations(List<Product> products);

    /**
     * Receives the message text of a minimum-price error that the server returned.
     */
    void showCartCheckoutError(String getMessage);

    void updateCutleryAndSauces(boolean provideCutlery, boolean provideSouce);

    void showBottomSheetError(Throwable throwable);

    void hideCartCheckoutError();

    void updateSavedCutleryAndSauces(boolean provideCutlerySaved, boolean provideSauceSaved);

    void showCutlerySaucesWarning();

    /**
     * Receives the server-validated cart together with the local product groups that were read
     * when validation started.
     */
    void showVis(ValidCart cart, List<ProductGroup> productGroups);

    void hideVis();
}
