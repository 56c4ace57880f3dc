/*
 * Lists the calls a presenter makes on the favorites screen: loading and clearing products,
 * pushing cart and favorite ids into the lists, showing or hiding the recommendations block and a
 * network error notice. FavoriteFragmentRE implements it.
 */
package ru.quasafen.android.ui.favoriteRE;

import java.util.ArrayList;
import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface FavoriteMvpViewRE extends ToolbarMvpView {

    void clearItems();

    /**
     * Returns nothing; the fragment's version asks its presenter to load products.
     */
    void getProducts();

    void addNewData(List<Product> products, ArrayList<Integer> favoriteIds);

    void showSnackbarInternetError();

    void hideSnackbarInternetError();

    void setCartForAdapter(Cart cart);

    void updateData(ArrayList<Integer> favoriteIds);

    void updateFavoritesRecommendations(List<Product> productList, List<ProductGroup> productGroupList, ArrayList<Integer> favoriteProductGroups);

    void showRecommendationsBlock();

    void hideRecommendationsBlock();

    void showRecommendationsWithEmptyFavorites();
}
