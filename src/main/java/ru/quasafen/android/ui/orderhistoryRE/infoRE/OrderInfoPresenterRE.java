/*
 * Drives the order details screen and the repeat-order flow for one order id. getOrderInfo loads
 * the order, moves the view between its loading, data, empty and error states, and arms a one-shot
 * timer while the order status is still open. replaceProducts asks for analogs of the order's
 * products, then hands the split lists to a bottom sheet, and successRepeatOrder writes the chosen
 * groups into the cart. Both requests share one retry scheme: a server 500 error shows a dialog,
 * and the request runs again once the dialog pushes a value into a subject. unsubscribe disposes
 * both requests and stops the timer.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.OrderInList;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductCombined;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.remote.responses.OrderInfoResponse;
import ru.quasafen.android.data.remote.responses.ProductDTOResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class OrderInfoPresenterRE extends ToolbarPresenter<OrderInfoMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    public Disposable orderInfoDisposable;
    public Disposable getProductsDisposable;

    /**
     * Delay before the view is asked to refresh the status: 10 * 1000 = 10000 ms, so 10 seconds.
     */
    public final int DELAY_DATA_REFRESHING_IN_MS = 10 * 1000;
    public Timer orderUpdatingTimer;
    /**
     * True only while a refresh timer is armed; getOrderInfo reads it to skip the loading state
     * during automatic refreshes.
     */
    public boolean isOrderUpdatingEnabled = false;

    public String orderId;

    @Inject
    public OrderInfoPresenterRE(
            DataManager dataManager,
            AnalyticsManager analyticsManager
    ){
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        // Both disposables are released together, and the timer is cancelled so that no refresh
        // reaches the view after teardown.
        RxUtils.dispose(orderInfoDisposable, getProductsDisposable);
        disableOrderStatusUpdating();
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * A null order or a null id leaves orderId empty, so the next getOrderInfo shows the empty
     * state and makes no request.
     */
    public void setOrder(OrderInList selectOrder) {
        if(selectOrder != null && selectOrder.getId() != null)
            orderId = String.valueOf(selectOrder.getId());
        else
            orderId = "";
    }

    public void getOrderInfo(boolean isInternetAvailable, int swipeRefreshCurrentItem) {
        if (TextUtils.isEmpty(orderId)) {
            getMvpView().setStateEmpty();
            return;
        }

        // A value of 1 skips the state switch. Offline with 1 falls through to the snackbar below,
        // while offline with any other value shows the full internet error screen and returns.
        if(swipeRefreshCurrentItem != 1) {
            if (!isInternetAvailable) {
                getMvpView().setStateInternetError();
                return;
            } else
                getMvpView().setStateLoading();
        }

        if (isInternetAvailable) {
            final PublishSubject<Object> publishSubject = PublishSubject.create();

            if(!isOrderUpdatingEnabled)
                getMvpView().setStateLoading();

            // Any earlier order request is disposed first, so only the newest response can update
            // the view.
            RxUtils.dispose(orderInfoDisposable);
            orderInfoDisposable = dataManager.getOrderInfo(orderId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if(isViewAttached()) {
                            if(Utils.is500Error(throwable))
                                getMvpView().show500ErrorDialog(publishSubject);
                            else {
                                getMvpView().hide500ErrorDialog();
                                requestError(throwable);
                            }
                        }
                    })
                    .retryWhen(errors -> errors.zipWith(publishSubject, (throwable, aBoolean) -> throwable))
                    .subscribeWith(new DisposableObserver<OrderInfoResponse>() {
                        @Override
                        public void onNext(OrderInfoResponse orderInfoResponse) {
                            getMvpView().hide500ErrorDialog();

                            if(orderInfoResponse.isSuccess()) {
                                OrderInfo orderInfo = orderInfoResponse.getData();

                                getMvpView().setData(orderInfo);
                                getMvpView().setStateData();

                                // An empty, delivered or cancelled status counts as final and
                                // stops polling; any other status arms a new 10-second refresh.
                                if(TextUtils.isEmpty(orderInfo.getOrderStatus()) ||
                                        orderInfo.getOrderStatus().equals(Constants.OrderStatus.DELIVERED.getStatusKey()) ||
                                        orderInfo.getOrderStatus().equals(Constants.OrderStatus.CANCELED.getStatusKey()))
                                    disableOrderStatusUpdating();
                                else
                                    enableOrderStatusUpdating();
                            } else {
                                // An unsuccessful response with no message falls back to the
                                // generic unknown server error state.
                                if(TextUtils.isEmpty(orderInfoResponse.getMessage()))
                                    getMvpView().setStateUnknownServerError();
                                else
                                    getMvpView().setStateError(orderInfoResponse.getMessage());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            requestError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }else
            getMvpView().showSnackbarInternetError();
    }

    /**
     * Can be called repeatedly: the timer is cancelled and cleared only when one exists.
     */
    public final void disableOrderStatusUpdating() {
        isOrderUpdatingEnabled = false;
        if(orderUpdatingTimer != null) {
            orderUpdatingTimer.cancel();
            orderUpdatingTimer = null;
        }
    }

    /**
     * The old timer is cancelled first, so at most one refresh is pending. The task runs once
     * after the delay and does not repeat unless this method is called again.
     */
    public final void enableOrderStatusUpdating() {
        disableOrderStatusUpdating();
        isOrderUpdatingEnabled = true;
        orderUpdatingTimer = new Timer();
        orderUpdatingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                getMvpView().refreshOrderStatus();
            }
        }, DELAY_DATA_REFRESHING_IN_MS);
    }

    /**
     * The cart is emptied before the analog lookup starts, so the repeated order never mixes with
     * earlier cart contents.
     */
    public void repeatOrder(List<ProductGroup> products, List<ProductGroup> disallowProducts, boolean isReduceOrderForYandexMetrics) {
        dataManager.clearCart();
        replaceProducts(products, disallowProducts, isReduceOrderForYandexMetrics);
    }

    /**
     * products with analogs go to the bottom sheet; disallowProducts are added to the list without
     * analogs.
     */
    public final void replaceProducts(List<ProductGroup> productGroups, List<ProductGroup> disallowProducts, boolean isReduceOrderForYandexMetrics) {
        final PublishSubject<Object> publishSubject = PublishSubject.create();

        if(isViewAttached())
            getMvpView().showProgressDialog();

        RxUtils.dispose(getProductsDisposable);
        getProductsDisposable = dataManager.getProductsAnalog(productGroups)
                .concatMap(response -> {
                    Gson gson = new Gson();
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            ProductDTOResponse responseProductAnalog = gson.fromJson(response.body().string(), ProductDTOResponse.class);

                            if (responseProductAnalog != null &&
                                    responseProductAnalog.getProductDTOData() != null &&
                                    !responseProductAnalog.getProductDTOData().isEmpty()) {

                                // The analog ids are looked up as full products, and the result is
                                // combined with the parsed analog response.
                                return dataManager.getProductList(responseProductAnalog.getProductsIds(), true, true)
                                        .map(responseProductList -> new ProductCombined(responseProductAnalog, responseProductList));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    return Observable.just(new ProductCombined());
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if(isViewAttached()) {
                        getMvpView().hideProgressDialog();
                        if(Utils.is500Error(throwable))
                            getMvpView().show500ErrorDialog(publishSubject);
                        else {
                            getMvpView().hide500ErrorDialog();
                            requestError(new Throwable("Ошибка добавления товаров"));
                        }
                    }
                })
                .retryWhen(errors -> errors.zipWith(publishSubject, (throwable, aBoolean) -> throwable))
                .subscribeWith(new DisposableObserver<ProductCombined>() {
                    @Override
                    public void onNext(ProductCombined productCombined) {
                        if(isViewAttached()) {
                            getMvpView().hideProgressDialog();
                            getMvpView().hide500ErrorDialog();
                        }

                        // An empty ProductCombined has no analog response, so it fails the first
                        // check and is reported through the fixed add-products error message.
                        if (productCombined.getProductDTOResponse() != null &&
                                !productCombined.getProductDTOResponse().getProductDTOData().isEmpty() &&
                                productCombined.getProductsResponse() != null &&
                                productCombined.getProductsResponse().getData() != null &&
                                productCombined.getProductsResponse().getData().getProducts() != null) {

                            List<ProductGroup> productsWithoutAnalogs = dataManager.getProductsWithoutAnalogs(productGroups, productCombined);
                            List<ProductGroup> productsWithAnalog = dataManager.repeatProductsForCurrentCity(productGroups, productCombined);
                            // For example, with two groups that have analogs, one without, and one
                            // disallowed, the sheet gets two items in the first list and two in
                            // the second.
                            productsWithoutAnalogs.addAll(disallowProducts);

                            if(!productsWithAnalog.isEmpty())
                                getMvpView().showRepeatOrderBottomSheet(productsWithAnalog, productsWithoutAnalogs, isReduceOrderForYandexMetrics);
                            else
                                requestError(new Throwable("Ошибка добавления товаров"));
                        } else {
                            requestError(new Throwable("Ошибка добавления товаров"));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        if(isViewAttached())
                            getMvpView().hideProgressDialog();
                        requestError(new Throwable("Ошибка добавления товаров"));
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The cart is cleared again before the chosen groups replace its contents, so nothing added
     * since repeatOrder stays in it.
     */
    public void successRepeatOrder(List<ProductGroup> productGroups) {
        dataManager.clearCart();

        Cart updatedCart = dataManager.getCart();
        updatedCart.setProductGroups(productGroups);
        dataManager.repeatOrder(updatedCart);
        getMvpView().onSuccessRepeat();

        // Each added group is logged separately with its category name and the "history_order"
        // source.
        for(ProductGroup pg : productGroups){
            analyticsManager.logAddProductToCartEvent(pg, dataManager.getCategoryNameById(pg.getCategoryId().intValue()), "history_order");
        }
    }

    public void logViewProductEvent(Product product) {
        analyticsManager.logViewProductEvent(product, dataManager.getCategoryById(product.getCategoryId().intValue()), "history_order", "");
    }

    public void logRepeatEvent(Long orderId) {
        analyticsManager.logRepeatEvent(orderId);
    }

    public City getCity() {
        return dataManager.getSelectCity();
    }
}
