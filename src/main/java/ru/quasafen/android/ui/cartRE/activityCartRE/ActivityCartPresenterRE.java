/*
 * Presenter for the cart activity: on checkout it either sends the user to authentication or moves
 * the view to step two, and it remembers the checked-out cart for later steps and analytics. It
 * also tidies the unavailable-product lists in DataManager when the activity detaches.
 */
package ru.quasafen.android.ui.cartRE.activityCartRE;

import android.text.TextUtils;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;

public class ActivityCartPresenterRE extends ToolbarPresenter<ActivityCartMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Set by onClickCheckout and read by showStep2 and logOpenOrderCardPromo; it stays null until
     * the first checkout click, and showStep2 does nothing while it is null.
     */
    public ValidCart validCart;

    @Inject
    public ActivityCartPresenterRE(DataManager dataManager,
            AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {

    }

    public void onClickCheckout(ValidCart validCart) {
        this.validCart = validCart;
        // A null or empty stored phone counts as not signed in. The view then opens auth, and step
        // two waits until showStep2 is called again with the stored cart.
        if (TextUtils.isEmpty(dataManager.getUserPhone())) {
            getMvpView().openAuth();
        } else
            showStep2();
    }

    public void showStep2() {
        if (validCart != null) {
            getMvpView().showStep2(validCart);
        }
    }

    public void logOpenOrderCardPromo(Double price, int amount) {
        analyticsManager.logOpenOrderCardPromo(price, amount, validCart);
    }

    /**
     * The three DataManager calls run in this order, and the concat step is skipped when the
     * unavailable-products list is empty.
     */
    public void concatUnavailableProducts() {
        dataManager.removeUnavailableIds();
        if (!dataManager.getUnavailableProducts().isEmpty()) {
            dataManager.concatUnavailableProducts();
        }
        dataManager.removeUnavailableProducts();
    }

}
