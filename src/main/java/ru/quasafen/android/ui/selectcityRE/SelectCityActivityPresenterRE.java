/*
 * Drives choosing a city. chooseCity stores the pick and selectCities sends it to the server.
 * replaceCart then re-prices a non-empty cart for the new city, and applyCity logs the change.
 * applyCity then either opens the main screen, after a deep-link lookup when one is saved, or
 * returns RESULT_OK. Each network call keeps its own Disposable, so starting a call again cancels
 * the earlier one and unsubscribe cancels all three. On a 500 error the dialog receives a
 * PublishSubject, and the request is repeated only when that subject emits.
 */
package ru.quasafen.android.ui.selectcityRE;

import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.DeepLinkResponse;
import ru.quasafen.android.data.models.ProductCombined;
import ru.quasafen.android.data.remote.responses.ProductDTOResponse;
import ru.quasafen.android.data.remote.responses.SelectCityResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class SelectCityActivityPresenterRE extends ToolbarPresenter<SelectCityActivityMvpViewRE> {
    public final DataManager dataManager;

    /**
     * Each disposable belongs to one kind of request and is disposed before that request starts
     * again.
     */
    public Disposable selectCityDisposable;
    public Disposable getProductsDisposable;
    public Disposable deepLinkDisposable;

    /**
     * Set only by chooseCity. selectCities refuses to run while it is null, and applyCity reads
     * its name, so it must be set before either is called.
     */
    public City city = null;
    /**
     * True when no city had been stored yet, that is when the selected id was -1 at the time
     * selectCities ran. applyCity uses it to choose between the "hello" path and the "menu" path.
     */
    public boolean afterHello = true;
    /**
     * Captured once in the constructor, so analytics receive the city that was stored before this
     * screen changed it.
     */
    public City previousCity = null;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    public SelectCityActivityPresenterRE(DataManager dataManager) {
        this.dataManager = dataManager;
        this.previousCity = dataManager.getSelectCity();
    }

    @Override
    public void unsubscribe() {
        // Cancels pending select, cart and deep-link requests so that their callbacks do not reach
        // a detached view.
        RxUtils.dispose(selectCityDisposable, getProductsDisposable, deepLinkDisposable);
    }

    public void actionFurther() {
        // Sends the chosen city with the analytics type "welcome". If nothing was chosen, it only
        // shows the no-city warning.
        selectCities("welcome");
    }

    public void chooseCity(City city) {
        this.city = city;
    }

    /**
     * Called from the error button. With no city chosen there is nothing to send, so the city list
     * is reloaded instead. Otherwise the selection is sent again with the type "error".
     */
    public void repeatRequest() {
        if (city == null) {
            getMvpView().getCities();
        } else {
            selectCities("error");
        }
    }

    public void selectCities(final String type) {
        // Read before the request, so the flag reflects the state before onNext overwrites the
        // stored city with setSelectCity.
        afterHello = dataManager.getSelectedCityId() == -1;
        if (city == null) {
            getMvpView().showMessageNoCitySelected();
        } else {
            // A fresh subject for each call. It is the retry trigger handed to the 500 dialog.
            PublishSubject<Object> repeatSubject = PublishSubject.create();
            getMvpView().setStateLoading();
            RxUtils.dispose(selectCityDisposable);
            // retryWhen pairs each error with the next item of repeatSubject, so the failed
            // request is resubscribed only after the subject emits. Callbacks are delivered on the
            // main thread because they touch the view.
            selectCityDisposable = dataManager
                    .selectCities(city.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        // The view may already be detached when the error arrives, so it is
                        // checked before use. A 500 opens the retry dialog, and any other error
                        // hides it and goes to requestError.
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(repeatSubject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                requestError(throwable);
                            }
                        }
                    }).retryWhen(errors -> errors.zipWith(repeatSubject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<SelectCityResponse>() {

                        @Override
                        public void onNext(SelectCityResponse response) {
                            getMvpView().hide500ErrorDialog();
                            // A rejected selection still arrives here, not in onError. The screen
                            // returns to its data state and shows the server message if there is
                            // one.
                            if (response.isSuccess()) {
                                // The city is stored only after the server has confirmed it.
                                dataManager.setSelectCity(city);
                                analyticsManager.logSelectCityEvent(type);
                                // Continues with the cart, and that step finishes by calling
                                // applyCity.
                                replaceCart();
                            } else {
                                getMvpView().setStateData();
                                if (!TextUtils.isEmpty(response.getMessage())) {
                                    getMvpView().showMessage(response.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached when an error gets past retryWhen. It hides any open dialog
                            // and reports the error.
                            getMvpView().hide500ErrorDialog();
                            requestError(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Re-prices the stored cart for the new city. An empty cart skips the network and applies the
     * city at once. Otherwise analog products are requested and the raw body is parsed with Gson.
     * When the parsed data lists products, a second request fetches those ids and both results are
     * combined. Apart from a 500 error that is waiting for a retry, every outcome ends in
     * applyCity, with the cart either replaced or cleared.
     */
    public final void replaceCart() {
        if (dataManager.getCart().getProductGroups().isEmpty()) {
            applyCity();
        } else {
            PublishSubject<Object> repeatSubject = PublishSubject.create();
            RxUtils.dispose(getProductsDisposable);
            getProductsDisposable = dataManager
                    .getProductsAnalog(dataManager.getCart())
                    .concatMap(response -> {
                        Gson gson = new Gson();

                        // A failed status, a null body, a parse failure or an empty product list
                        // all fall through to an empty ProductCombined, so these cases reach
                        // onNext and not onError.
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                // string() reads the whole OkHttp body, and a body can be read
                                // only once.
                                ProductDTOResponse productDTOResponse = gson.fromJson(response.body().string(), ProductDTOResponse.class);
                                if (productDTOResponse != null && productDTOResponse.getProductDTOData() != null && !productDTOResponse.getProductDTOData().isEmpty()) {
                                    // The map pairs the analog data with the fetched product list,
                                    // so onNext gets both parts together.
                                    return dataManager
                                            .getProductList(productDTOResponse.getProductsIds(), true, true)
                                            .map(productsResponse -> new ProductCombined(productDTOResponse, productsResponse));
                                }
                            } catch (Exception e) {
                                // Parse errors are logged and swallowed, and the empty result
                                // below is used instead.
                                e.printStackTrace();
                            }
                        }
                        return Observable.just(new ProductCombined());
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(repeatSubject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                // For a non-500 error the cart is emptied and the city applied
                                // right away, so leaving the screen is not blocked.
                                dataManager.clearCart();
                                applyCity();
                            }
                        }
                    }).retryWhen(errors -> errors.zipWith(repeatSubject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<ProductCombined>() {

                        @Override
                        public void onNext(ProductCombined response) {
                            getMvpView().hide500ErrorDialog();
                            // Every part must be present for the cart to be rebuilt. Otherwise the
                            // cart is emptied rather than kept as it was.
                            if (response.getProductDTOResponse() != null && !response.getProductDTOResponse().getProductDTOData().isEmpty()
                                    && response.getProductsResponse() != null && response.getProductsResponse().getData() != null && response.getProductsResponse().getData().getProducts() != null) {
                                // updateProductsForCurrentCity builds the new cart from the
                                // combined response, and replaceCart stores it.
                                dataManager.replaceCart(dataManager.updateProductsForCurrentCity(response));
                            } else {
                                dataManager.clearCart();
                            }
                            // Runs after either branch, so the screen always moves on.
                            applyCity();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            // Same outcome as the non-500 error case: the cart is dropped and the
                            // city applied.
                            dataManager.clearCart();
                            applyCity();
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Resolves a saved deep link before leaving for the main screen. A successful response is
     * parsed, and it is saved through dataManager only when it has a non-empty type. In every
     * case, whether success, bad JSON or a request error, the main screen is opened and this
     * screen is finished.
     */
    public void getLinkInfo(String deepLink) {
        RxUtils.dispose(deepLinkDisposable);
        deepLinkDisposable = dataManager
                .deepLinks(deepLink)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        DeepLinkResponse deepLinkResponse = null;
                        Gson gson = new Gson();

                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                deepLinkResponse = gson.fromJson(response.body().string(), DeepLinkResponse.class);
                                // A response without a type is not saved.
                                if (deepLinkResponse != null && !TextUtils.isEmpty(deepLinkResponse.getType())) {
                                    dataManager.saveDeepLinkResponse(deepLinkResponse);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Runs whatever happened during parsing, so a bad deep link never keeps
                        // the user on this screen.
                        getMvpView().openMainActivity();
                        getMvpView().finishActivity();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().openMainActivity();
                        getMvpView().finishActivity();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The last step of a selection. It logs the city change together with the previous city, then
     * either leaves for the main screen or returns a result to the caller. city must be non-null
     * here, because its name is read.
     */
    public final void applyCity() {
        if (afterHello) {
            analyticsManager.logCityChangeEvent(city.getName(), "hello", previousCity);
            // With a pending deep link, getLinkInfo opens the main screen itself once the link is
            // resolved, so the screen is not opened directly here.
            if (dataManager.getDeeplinkUri() != null) {
                getLinkInfo(dataManager.getDeeplinkUri().toString());
            } else {
                getMvpView().openMainActivity();
                getMvpView().finishActivity();
            }
        } else {
            analyticsManager.logCityChangeEvent(city.getName(), "menu", previousCity);
            // The result is set before finishing, so a caller that started this screen for a
            // result receives RESULT_OK.
            getMvpView().setResultOK();
            getMvpView().finishActivity();
        }
    }
}
