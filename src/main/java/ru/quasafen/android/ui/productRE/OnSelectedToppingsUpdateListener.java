/*
 * Callback contract for passing on the toppings chosen for one product group.
 */
package ru.quasafen.android.ui.productRE;

import java.util.List;

import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;

public interface OnSelectedToppingsUpdateListener {

    void onSelectedToppingsUpdate(ProductGroup productGroup, List<Topping> toppings);
}
