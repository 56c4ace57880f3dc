/*
 * Holds the logic behind the order-confirmed screen: clearing local cart data, fetching order info
 * from DataManager, and passing it to analytics and the view. clearCart should run before
 * getOrderInfo, so the cart kept for the analytics event is already set when the response arrives.
 * Only one order-info request is live at a time, because starting a new one or calling unsubscribe
 * disposes the previous one.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedRE;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.responses.OrderInfoResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class OrderConfirmedPresenterRE extends ToolbarPresenter<OrderConfirmedMvpViewRE> {
    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    public Disposable orderInfoDisposable;
    /**
     * Kept only to pass to the checkout analytics event; null until clearCart runs.
     */
    public ValidCart cart;

    @Inject
    public OrderConfirmedPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(orderInfoDisposable);
    }

    public void clearCart(ValidCart validatedCart) {
        cart = validatedCart;

        // Removes the stored unavailable-product records as well as the cart contents, then resets
        // cutlery and sauces.
        dataManager.removeUnavailableIds();
        dataManager.removeUnavailableProducts();

        dataManager.clearCart();
        dataManager.resetCutleryAndSauces();
    }

    public void updateButtonOrder() {
        getMvpView().updateButtonOrder();
    }

    public void getOrderInfo(boolean isOnline, String orderId) {
        // While offline, no request is made and the view is not told.
        if (isOnline) {
            // A new subject for each request. The error dialog receives it, and each emission on
            // it allows one retry.
            PublishSubject<Object> orderInfoCondition = PublishSubject.create();
            // Disposes any earlier request, so a new call does not leave two requests running in
            // parallel.
            RxUtils.dispose(orderInfoDisposable);
            // The request subscribes on the IO scheduler, while results and the error handling run
            // on the main thread.
            orderInfoDisposable =
                    dataManager.getOrderInfo(orderId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .doOnError(throwable -> {
                                // Errors reach the view only while it is attached. A 500 error
                                // shows a dialog that holds the subject; other errors hide that
                                // dialog and are reported.
                                if (isViewAttached()) {
                                    if (Utils.is500Error(throwable)) {
                                        getMvpView().show500ErrorDialog(orderInfoCondition);
                                    } else {
                                        getMvpView().hide500ErrorDialog();
                                        requestError(throwable);
                                    }
                                }
                            })
                            // retry each time the error dialog emits on the subject
                            .retryWhen(errors ->
                                    errors.zipWith(orderInfoCondition, (throwable, o) -> throwable)
                            )
                            .subscribeWith(new DisposableObserver<OrderInfoResponse>() {
                                @Override
                                public void onNext(OrderInfoResponse response) {
                                    // Hides any open error dialog on every response. A response
                                    // whose isSuccess is false leaves the screen unchanged.
                                    getMvpView().hide500ErrorDialog();
                                    if (response.isSuccess()) {
                                        OrderInfo data = response.getData();
                                        // Analytics is logged before the view is filled, using the
                                        // cart stored by clearCart.
                                        analyticsManager.logCheckoutStep3Event(data, cart);
                                        getMvpView().setData(data);
                                        getMvpView().setStateData();
                                    }
                                }

                                @Override
                                public void onError(Throwable throwable) {
                                    getMvpView().hide500ErrorDialog();
                                    requestError(throwable);
                                }

                                @Override
                                public void onComplete() {}
                            });
        }
    }

    public void saveLastOrder(String orderId) {
        dataManager.saveLastOrder(orderId);
    }

    public City getCurrentCity() {
        // Used by the activity to format delivery dates for the selected city.
        return dataManager.getSelectCity();
    }
}
