/*
 * Contract the presenter uses to push products, groups and the start position to the carousel
 * screen.
 */
package ru.quasafen.android.ui.productcarousel;

import java.util.List;

import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface CarouselMvpViewRE extends ToolbarMvpView {
    void setProducts(List<Product> products, List<ProductGroup> productGroups, int position);
}
