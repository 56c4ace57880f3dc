/*
 * Lists the calls the category presenter makes on its view: loading, appending and clearing
 * products, setting the cart, showing tags, restoring a filter, refreshing the list and toggling
 * the internet-error snackbar.
 */
package ru.quasafen.android.ui.categoryRE;

import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.remote.responses.SearchInfoData;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface CategoryMvpViewRE extends ToolbarMvpView {

    void getProducts();

    /**
     * Returns the products the view currently holds, which the presenter reads instead of keeping
     * its own copy.
     */
    List<Product> getVisibleProducts();

    void addNewData(List<Product> data);

    void showSnackbarInternetError();

    void hideSnackbarInternetError();

    void clearItems();

    void setCartForAdapter(Cart cart);

    void showTagsData(SearchInfoData data);

    void restorePreviousFilterInstance(Filter filter);

    void updateProducts();
}
