/*
 * Runs the cart screen: it reads and changes the stored cart through DataManager, pushes the
 * results to CartMvpViewRE and logs analytics events. Validation and recommendation requests run
 * on the io scheduler and deliver on the main thread. Each request is held in a disposable that is
 * disposed before a new request starts and again in unsubscribe. Cart edits use
 * Observable.fromCallable(...).subscribe() with no scheduler, so the callable runs on the calling
 * thread before the view is refreshed. HTTP error bodies are decoded with Gson into EmptyResponse
 * and routed through parseError. The empty state is shown only when the cart has no groups and
 * there are no unavailable products.
 */
package ru.quasafen.android.ui.cartRE;

import android.view.View;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.HttpException;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.CartRecommendations;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class CartPresenterRE extends ToolbarPresenter<CartMvpViewRE> {

    public final DataManager dataManager;
    /**
     * Cart read from the data manager once, at construction time.
     */
    public final Cart validCart;
    public final AnalyticsManager analyticsManager;
    /**
     * Recommendation request; disposed before each new request and in unsubscribe.
     */
    public Disposable getCartRecommendationsDisposable;
    /**
     * Validation request shared by checkout and validate, so starting either one cancels the
     * other's pending request.
     */
    public Disposable validationDisposable;


    @Inject
    public CartPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.validCart = this.dataManager.getCart();
    }


    /**
     * Clears the stored cart and resets the view: price 0, checkout disabled, empty state,
     * recommendations refreshed and the clear-cart control updated with true.
     */
    public void clearCart(){
        dataManager.clearCart();
        getMvpView().setPrice(0.0);
        getMvpView().disableCheckoutButton();
        getMvpView().setStateEmpty();
        getMvpView().updateRecommendedProducts();
        getMvpView().updateClearCart(true);
    }

    /**
     * Sums the amounts of every cart group at call time; for example, groups with amounts 2 and 3
     * log a total of 5 under the "clear_cart" type.
     */
    public void logClearCart(){
        int totalAmount = 0;
        for(ProductGroup productGroup : dataManager.getCart().getProductGroups()){
            totalAmount += productGroup.getAmount();
        }
        analyticsManager.logRemoveProductFromCartEvent(null, null, null, "clear_cart", totalAmount);
    }


    /**
     * Offline, this shows a bottom-sheet error with a fixed message. Online, an empty cart
     * switches the view to the empty state; otherwise a progress dialog is shown and the cart is
     * validated on the server before checkout proceeds.
     */
    public void checkout(boolean isOnline){
        if(isOnline) {
            Cart cart = dataManager.getCart();
            if(cart.getProductGroups().isEmpty() && dataManager.getUnavailableProducts().isEmpty()){
                getMvpView().setStateEmpty();
            } else {
                getMvpView().showProgressDialog();
                RxUtils.dispose(validationDisposable);
                // Subject handed to the 500-error dialog; each value the dialog pushes into it
                // triggers one more validation attempt through retryWhen below.
                PublishSubject<Object> error = PublishSubject.create();
                validationDisposable = dataManager.validate(cart)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnError(throwable -> {
                            if (isViewAttached()) {
                                getMvpView().hideProgressDialog();
                                // For a 500 the dialog receives the retry subject and the request
                                // waits for it; other errors are reported from their decoded body.
                                if (Utils.is500Error(throwable))
                                    getMvpView().show500ErrorDialog(error);
                                else {
                                    getMvpView().hide500ErrorDialog();
                                    getMvpView().hideProgressDialog();
                                    if (throwable instanceof HttpException) {
                                        // A missing body or a body Gson can't read falls back to
                                        // the generic bottom-sheet error (null).
                                        ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                                        if (errorBody != null) {
                                            Gson gson = new Gson();
                                            try {
                                                BaseResponse errorResponse = gson.fromJson(errorBody.string(), EmptyResponse.class);
                                                parseError(errorResponse);
                                            } catch (Exception e){
                                                getMvpView().showBottomSheetError(null);
                                            }
                                        } else getMvpView().showBottomSheetError(null);

                                    } else getMvpView().showBottomSheetError(null);
                                }
                            }
                        })
                        // retry each time the 500 error dialog emits into the subject
                        .retryWhen(t -> t.zipWith(error, (exc, rt) -> exc))
                        .subscribeWith(new DisposableObserver<ValidCart>() {
                            @Override
                            public void onNext(ValidCart cart) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().checkout(cart);
                            }

                            @Override
                            public void onError(Throwable e) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                if (e instanceof HttpException) {
                                    ResponseBody errorBody = ((HttpException) e).response().errorBody();
                                    if (errorBody != null) {
                                        Gson gson = new Gson();
                                        try {
                                            BaseResponse errorResponse = gson.fromJson(errorBody.string(), EmptyResponse.class);
                                            parseError(errorResponse);
                                        } catch (Exception e1){
                                            getMvpView().showBottomSheetError(null);
                                        }
                                    } else getMvpView().showBottomSheetError(null);

                                } else getMvpView().showBottomSheetError(null);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }

        } else {
            getMvpView().showBottomSheetError(new Throwable("Возможно, у вас пропал интернет, или произошли какие-то проблемы с сервером."));
        }

    }

    /**
     * Validates silently in the background, with no progress dialog, and only when the cart or the
     * unavailable list is non-empty. A success updates the cutlery and sauce flags and shows or
     * hides the upsell block. Errors hide that block; a 500 adds no message. There is no retry, so
     * a failure ends the request.
     */
    public void validate(){
        Cart cart = dataManager.getCart();
        if (!cart.getProductGroups().isEmpty() || !dataManager.getUnavailableProducts().isEmpty()) {
            RxUtils.dispose(validationDisposable);
            validationDisposable = dataManager.validate(cart)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            getMvpView().hideVis();
                            if (!Utils.is500Error(throwable)) {
                                if (throwable instanceof HttpException) {
                                    ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                                    if (errorBody != null) {
                                        Gson gson = new Gson();
                                        try {
                                            BaseResponse errorResponse = gson.fromJson(errorBody.string(), EmptyResponse.class);
                                            parseError(errorResponse);
                                        } catch (Exception e){
                                            getMvpView().showBottomSheetError(null);
                                        }
                                    } else getMvpView().showBottomSheetError(null);

                                } else getMvpView().showBottomSheetError(null);
                            }}
                    }).subscribeWith(new DisposableObserver<ValidCart>() {
                        @Override
                        public void onNext(ValidCart cartRs) {
                            getMvpView().hideCartCheckoutError();
                            getMvpView().updateCutleryAndSauces(cartRs.isProvideCutlery(), cartRs.isProvideSauces());
                            boolean isValidGroupExist = false;
                            // For example, two upsell products in the response show the block, and
                            // zero products hide it.
                            if(cartRs.getVisProducts().size() > 0){
                                isValidGroupExist = true;
                            }
                            if(isValidGroupExist){
                                // Passes the groups of the cart that was read when validate
                                // started, not a fresh read at response time.
                                getMvpView().showVis(cartRs, cart.getProductGroups());
                            } else {
                                getMvpView().hideVis();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }



    /**
     * Needs an attached view. The product is added first, so the getCart refresh and
     * modifyViewWithCart below both read the updated cart, and the event is then logged with the
     * category name looked up by id.
     */
    public void addRecommendedToCart(ProductGroup productGroup) {
        checkViewAttached();
        Observable.fromCallable(() -> dataManager.addOrUpdateProduct(productGroup, "from_cart", "", null)).subscribe();
        getCart();
        modifyViewWithCart();
        analyticsManager.logAddProductToCartFromRecommendationsEvent(productGroup, dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()),"from_cart");
    }

    /**
     * Same order as adding: remove synchronously, then refresh the list and the cart-dependent
     * view parts, with no analytics event.
     */
    public void removeRecommendedToCart(ProductGroup productGroup) {
        checkViewAttached();
        Observable.fromCallable(() -> dataManager.removeOrUpdateProduct(productGroup)).subscribe();
        getCart();
        modifyViewWithCart();
    }

    /**
     * getCart refreshes the list and returns the current cart; updateClearCart receives true when
     * no groups remain.
     */
    public void onProductCountChanged(){
        checkViewAttached();

        getMvpView().updateClearCart(getCart().getProductGroups().isEmpty());
        modifyViewWithCart();
    }

    public void modifyViewWithCart(){
        getMvpView().modifyViewWithCart(dataManager.getCart());
    }

    public void getCartRecommendations(){
        RxUtils.dispose(getCartRecommendationsDisposable);
        // The response data is cast to CartRecommendations, so any other payload type fails the
        // stream and hides the title.
        getCartRecommendationsDisposable = dataManager.getCartRecommendations()
                .map(response -> ((CartRecommendations) response.getData()).getProducts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Errors hide the recommendations title. Only errors other than 500 also get a
                    // decoded message or the generic bottom sheet.
                    if (isViewAttached()) {
                        getMvpView().changeRecyclerTitleVisibility(View.GONE);
                        if (!Utils.is500Error(throwable)) {
                            if (throwable instanceof HttpException) {
                                ResponseBody errorBody = ((HttpException) throwable).response().errorBody();
                                if (errorBody != null) {
                                    Gson gson = new Gson();
                                    try {
                                        BaseResponse errorResponse = gson.fromJson(errorBody.string(), EmptyResponse.class);
                                        parseError(errorResponse);
                                    } catch (Exception e){
                                        getMvpView().showBottomSheetError(null);
                                    }
                                } else getMvpView().showBottomSheetError(null);

                            } else getMvpView().showBottomSheetError(null);
                        }}
                })
                .subscribeWith(new DisposableObserver<List<Product>>() {
                    @Override
                    public void onNext(List<Product> products) {
                        // The title is shown only after a list has arrived.
                        getMvpView().setCartRecommendations(products);
                        getMvpView().changeRecyclerTitleVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().changeRecyclerTitleVisibility(View.GONE);
                    }

                    @Override
                    public void onComplete() {

                    }
                });


    }

    @Override
    public void unsubscribe() {
        // Cancels the two pending network requests so their callbacks no longer reach the view.
        RxUtils.dispose(validationDisposable, getCartRecommendationsDisposable);
    }

    /**
     * Pushes the current cart to the view and returns it. For example, an empty cart with one
     * unavailable product still gets the data state with checkout enabled, because the empty state
     * needs both lists to be empty.
     */
    public Cart getCart(){
        Cart cart = dataManager.getCart();

        if (cart.getProductGroups().isEmpty() && dataManager.getUnavailableProducts().isEmpty()) {
            getMvpView().setStateEmpty();
            getMvpView().setPrice(0.0);
            getMvpView().disableCheckoutButton();
        } else {
            getMvpView().showCartOnView(cart, dataManager.getUnavailableProducts());
            getMvpView().setStateData();
            getMvpView().enableCheckoutButton();
        }
        return cart;
    }

    public void plusProductGroupAmountInCart(ProductGroup productGroup, boolean withRealm) {
        // The event is logged before the add runs, with the "order_cart" source used for both.
        analyticsManager.logAddProductToCartEvent(productGroup, dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()), "order_cart");
        Observable.fromCallable(() -> dataManager.addOrUpdateProduct(productGroup, "order_cart", "", null)).subscribe();
    }

    public void minusProductGroupAmountInCart(ProductGroup productGroup, boolean withRealm) {
        // Logs the removal of exactly one unit with the "delete" type, then decrements or removes
        // the group.
        analyticsManager.logRemoveProductFromCartEvent(productGroup, dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()), "cart", "delete", 1);
        Observable.fromCallable(() -> dataManager.removeOrUpdateProduct(productGroup)).subscribe();
    }

    public void dropProductGroupFromCart(ProductGroup productGroup, boolean withRealm) {
        int totalAmount = productGroup.getAmount();
        // For example, a group with amount 3 is logged as "delete_full" with quantity 3, and
        // amount 1 is logged as "delete" with quantity 1.
        String deleteType = totalAmount > 1 ? "delete_full" : "delete";
        analyticsManager.logRemoveProductFromCartEvent(productGroup, dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()), "cart", deleteType, totalAmount);
        // blockingSubscribe runs the removal and the consumer on the calling thread; the consumer
        // checks the returned cart and the unavailable list to decide on the empty state.
        Observable.fromCallable(() -> dataManager.removeProduct(productGroup)).blockingSubscribe(cart -> {
            if (cart.getProductGroups().isEmpty() && dataManager.getUnavailableProducts().isEmpty()) {
                getMvpView().setStateEmpty();
                getMvpView().setPrice(0.0);
                getMvpView().disableCheckoutButton();
            }
        });
    }

    /**
     * After the removal, the empty state is applied only if the cart groups and the unavailable
     * list are both empty.
     */
    public void dropProductGroupFromUnavailable(ProductGroup productGroup, boolean withRealm) {
        dataManager.removeUnavailableProduct(productGroup);
        if (dataManager.getCart().getProductGroups().isEmpty() && dataManager.getUnavailableProducts().isEmpty()) {
            getMvpView().setStateEmpty();
            getMvpView().setPrice(0.0);
            getMvpView().disableCheckoutButton();
        }
    }

    /**
     * Swaps the old group for the updated one synchronously, then re-renders the cart.
     */
    public void onCompositionChanged(ProductGroup oldProductGroup, ProductGroup updatedProductGroup) {
        Observable.fromCallable(() -> dataManager.replaceProduct(oldProductGroup, updatedProductGroup, "")).subscribe();
        getCart();
    }

    /**
     * Only the cart's groups are checked here, so remaining unavailable products don't stop
     * clearCart. A non-empty cart is revalidated, and the price shown is the total passed through
     * intValue(), which drops any fraction.
     */
    public void onUpdatePriceCart(){
        Cart cart = dataManager.getCart();
        if(!cart.getProductGroups().isEmpty()){
            validate();
            getMvpView().setPrice((double) cart.getTotalPrice().intValue());
        } else {
            getMvpView().setPrice(0.0);
            clearCart();
        }
    }

    /**
     * Maps a decoded server error to a display. Null gives the generic bottom sheet; a
     * minimum-price error shows the inline checkout message; a cart-validity error shows its
     * message when present. Anything else falls back to the generic bottom sheet.
     */
    public final void parseError(BaseResponse errorResponse){
        if(errorResponse == null) {
            getMvpView().showBottomSheetError(null);
            return;
        }
        if(Utils.isMinPriceError(errorResponse)){
            getMvpView().showCartCheckoutError(errorResponse.getMessage());
        } else if(Utils.isValidCartError(errorResponse)){
            if(errorResponse.getMessage() != null){
                getMvpView().showBottomSheetError(new Throwable(errorResponse.getMessage()));
            } else {
                getMvpView().showBottomSheetError(null);
            }
        } else {
            getMvpView().showBottomSheetError(null);
        }
    }

    public void logCheckoutEvent(Cart cart) {
        analyticsManager.logCheckoutStep1Event(cart);
    }

    public void logProductClick(ProductGroup productGroup) {
        // A null group is ignored, so no event is logged.
        if(productGroup == null)
            return;
        analyticsManager.logViewProductEvent(productGroup.getProduct(), null, "order_cart", "");
    }

    /**
     * Removes both the stored unavailable ids and products before re-rendering, so getCart no
     * longer counts them when choosing the empty state.
     */
    public void clearUnavailable() {
        dataManager.removeUnavailableIds();
        dataManager.removeUnavailableProducts();
        getCart();
    }

    public void saveCutleryChange(boolean provideCutlery) {
        dataManager.saveCutleryChange(provideCutlery);
        // Only opting out, with false, is logged; turning cutlery back on saves silently.
        if (!provideCutlery)
            analyticsManager.logSelectNoCutleryEvent();
    }

    public void saveSaucesChange(boolean provideSauces) {
        dataManager.saveSaucesChange(provideSauces);
        // As with cutlery, only declining sauces produces an analytics event.
        if (!provideSauces)
            analyticsManager.logSelectNoSaucesEvent();
    }

    /**
     * Gives the view the stored cutlery and sauce choices, cutlery first.
     */
    public void getSavedCutleryAndSauces() {
        getMvpView().updateSavedCutleryAndSauces(
                dataManager.getSavedCutleryChange(),
                dataManager.getSavedSaucesChange());
    }

    public void checkCutlerySaucesWarning() {
        // The warning is shown only while isCutleryAndSaucesShowed() returns false.
        if (!dataManager.isCutleryAndSaucesShowed()) {
            getMvpView().showCutlerySaucesWarning();
        }
    }

    public void setCutleryAndSaucesShowed() {
        dataManager.setCutleryAndSaucesShowed();
    }

    /**
     * The product is stored with the "upsale_from_cart" source but logged with "order_cart".
     * Unlike the recommended-product path, no view refresh follows here.
     */
    public void addVisProductToCart(ProductGroup productGroup) {
        checkViewAttached();
        Observable.fromCallable(() -> dataManager.addOrUpdateProduct(productGroup, "upsale_from_cart", "", null)).subscribe();
        analyticsManager.logAddProductToCartEvent(productGroup, dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()),"order_cart");
    }

    /**
     * Removes synchronously; the view is not refreshed here.
     */
    public void removeVisProductToCart(ProductGroup productGroup) {
        checkViewAttached();
        Observable.fromCallable(() -> dataManager.removeOrUpdateProduct(productGroup)).subscribe();
    }
}
