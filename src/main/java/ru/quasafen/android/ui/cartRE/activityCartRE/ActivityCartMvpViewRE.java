/*
 * Cart view contract adding two presenter callbacks: open authentication, or show step two for a
 * cart.
 */
package ru.quasafen.android.ui.cartRE.activityCartRE;

import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface ActivityCartMvpViewRE extends ToolbarMvpView {
    void openAuth();

    void showStep2(ValidCart cart);
}
