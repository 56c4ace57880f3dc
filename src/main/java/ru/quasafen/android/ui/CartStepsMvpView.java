/*
 * Screen contract for the cart steps flow, adding click callbacks to toolbar behaviour.
 */
package ru.quasafen.android.ui;

import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface CartStepsMvpView extends ToolbarMvpView {

    void onCheckHeaderClick();

    void onCheckoutActivityClick();
}
