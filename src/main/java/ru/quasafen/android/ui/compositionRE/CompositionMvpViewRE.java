/*
 * View contract for the composition screen, built on the toolbar view. One call shows a product
 * group with its topping list; the other two return an edited product group along with a link name
 * and a variant name.
 */
package ru.quasafen.android.ui.compositionRE;

import java.util.List;

import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface CompositionMvpViewRE extends ToolbarMvpView {
    void setItems(ProductGroup product, List<Topping> toppings);

    void setResultAndFinish(ProductGroup product, String linkName, String variantName);

    void setResultToBasketAndFinish(ProductGroup product, String linkName, String variantName);
}
