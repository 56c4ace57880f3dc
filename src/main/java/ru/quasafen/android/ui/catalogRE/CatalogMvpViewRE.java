/*
 * Declares what the catalog presenter asks of its screen beyond the toolbar contract: show
 * category tabs (optionally with a divider index), switch between the main and search views,
 * refresh products and react to cart changes.
 */
package ru.quasafen.android.ui.catalogRE;

import java.util.List;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface CatalogMvpViewRE extends ToolbarMvpView {

    void setCategories(List<Category> categories, int index);

    void setCategories(List<Category> categories);

    void showSearchingView();

    void showMainView();

    void updateProducts();

    void respondToAddingItem(Cart cart);

    void collapseTabData(boolean needSearch);

}
