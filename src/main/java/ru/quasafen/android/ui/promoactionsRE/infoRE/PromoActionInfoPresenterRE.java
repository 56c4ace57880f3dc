/*
 * Drives a promo action detail screen. It finds the promo id either from a promo action passed in
 * or from a URL string, loads the full info through DataManager on an io thread, and sends
 * loading, error or data states to the view. Once data arrives, renderData splits the description,
 * fills the product blocks and shows or hides them. The cart, favorite and analytics methods read
 * promoActionInfo or DataManager and refresh the view. One of the setPromoAction overloads must
 * run before getPromoActionInfo, or the view gets the unknown-server-error state.
 */
package ru.quasafen.android.ui.promoactionsRE.infoRE;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.data.models.PromoActionInfo;
import ru.quasafen.android.data.remote.responses.PromoActionInfoResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class PromoActionInfoPresenterRE extends ToolbarPresenter<PromoActionInfoMvpViewRE> {
    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    /**
     * Handle to the current load; it is disposed before each new load and in unsubscribe, so only
     * one request's results reach the view.
     */
    public Disposable promoActionInfoDisposable;

    /**
     * Id to load; it comes from the URL overload, but getPromoActionInfo replaces it with
     * promoActionInfo's id whenever promoActionInfo is set.
     */
    public Long promoId;

    /**
     * Starts as the base promo action, then is replaced by the full response data; renderData,
     * onRecommendClick and logOpenOrderCartEvent dereference it, so they need a non-null value.
     */
    public PromoActionInfo promoActionInfo;

    @Inject
    public PromoActionInfoPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(promoActionInfoDisposable);
    }

    public void setPromoAction(PromoActionBase promoAction) {
        promoActionInfo = new PromoActionInfo(promoAction);
    }

    /**
     * A null or empty string leaves promoId as it was; a non-numeric string makes Long.parseLong
     * throw NumberFormatException.
     */
    public void setPromoAction(String promoActionUrlId) {
        if(!TextUtils.isEmpty(promoActionUrlId)) {
            this.promoId = Long.parseLong(promoActionUrlId);
        }
    }

    public void getPromoActionInfo(boolean isInternetConnected) {
        if(isInternetConnected) {

            // An already-known promo action takes priority over an id parsed from a URL.
            if(promoActionInfo != null) {
                promoId = promoActionInfo.getId();
            }

            // Reached when neither setter supplied an id, so there is nothing to request.
            if(promoId == null) {
                getMvpView().setStateUnknownServerError();
                return;
            }

            // A fresh subject per request; the 500 error dialog emits on it when the user asks to
            // try again.
            PublishSubject<Object> scheduleTrigger = PublishSubject.create();

            getMvpView().setStateLoading();

            RxUtils.dispose(promoActionInfoDisposable);

            promoActionInfoDisposable = dataManager.getPromoActionInfo(promoId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        // For a 500 error the dialog is shown and given the trigger; retryWhen
                        // then pairs this error with the next trigger emission, so the request is
                        // resubscribed only after the dialog emits.
                        if(isViewAttached()) {
                            if(Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(scheduleTrigger);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                requestError(throwable);
                            }
                        }
                    })
                    // Retry each time the 500 error dialog emits on the trigger
                    .retryWhen(throwableFlowable ->
                            throwableFlowable.zipWith(scheduleTrigger, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<PromoActionInfoResponse>() {

                        // Called when the error handling chain ends the stream with an error
                        // instead of retrying.
                        @Override
                        public void onError(Throwable throwable) {
                            getMvpView().hide500ErrorDialog();
                            requestError(throwable);
                        }

                        @Override
                        public void onNext(PromoActionInfoResponse response) {
                            getMvpView().hide500ErrorDialog();
                            // An unsuccessful response is shown with its server message, or as an
                            // unknown server error if that message is empty.
                            if(response.isSuccess()) {
                                promoActionInfo = response.getData();
                                renderData();
                                getMvpView().setStateData();
                            } else {
                                if(TextUtils.isEmpty(response.getMessage())) {
                                    getMvpView().setStateUnknownServerError();
                                } else {
                                    getMvpView().setStateError(response.getMessage());
                                }
                            }
                        }

                        @Override
                        public void onComplete() { }
                    });

        } else {
            getMvpView().setStateInternetError();
        }
    }

    /**
     * Needs promoActionInfo to be non-null; it shows the main data first, then shows or hides each
     * section on its own.
     */
    public final void renderData() {
        String shortDescription = "";
        String legal = "";
        getMvpView().showMainData(promoActionInfo);

        // The part before the first "<hr />" is the description, the remaining parts form the legal text
        if(!TextUtils.isEmpty(promoActionInfo.getDescriptionFull())) {
            // For example, "Intro<hr />Rule 1<hr />Rule 2" gives the description "Intro" and the
            // legal text "Rule 1Rule 2".
            String[] descriptionArray = TextUtils.split(promoActionInfo.getDescriptionFull(), "<hr />");
            if(descriptionArray.length > 0) {
                shortDescription = descriptionArray[0];
                if(descriptionArray.length > 1) {
                    // Index 0 is skipped because it is already the description; the other parts
                    // are joined with no separator between them.
                    for (int i = 0; i < descriptionArray.length; i++) {
                        if(i != 0) {
                            legal += descriptionArray[i];
                        }
                    }
                }
            } else {
                shortDescription = promoActionInfo.getDescriptionFull();
            }

        }
        // An empty description or legal part hides that section instead of showing blank text.
        if(TextUtils.isEmpty(shortDescription)) {
            getMvpView().hideDescription();
        } else {
            getMvpView().showDescription(shortDescription);
        }

        if(TextUtils.isEmpty(legal)) {
            getMvpView().hideLegal();
        } else {
            getMvpView().showLegal(legal);
        }

        // A null or empty product list hides its block, for both the participants and the
        // recommended lists.
        List<Product> actionProducts = promoActionInfo.getActionProducts();
        if(actionProducts != null && !actionProducts.isEmpty()) {
            getMvpView().showParticipantsActionBlock(actionProducts);
        } else {
            getMvpView().hideParticipantsActionBlock();
        }

        List<Product> promoActionRecommend = promoActionInfo.getRecommendedProducts();
        if(promoActionRecommend != null && !promoActionRecommend.isEmpty()) {
            getMvpView().showRecommendedBlock(promoActionRecommend);
        } else {
            getMvpView().hideRecommendedBlock();
        }

    }

    /**
     * The product is added under the "recommended" source with its name; the returned cart drives
     * the view's response after the animation.
     */
    public void addItemToCart(ProductGroup productGroup) {
        Cart cart = dataManager.addOrUpdateProduct(productGroup, "recommended", productGroup.getProduct().getName(), null);
        getMvpView().playAddToCartAnimation();
        getMvpView().respondToAddingItemInCart(cart);
    }

    public void removeOrUpdateProduct(ProductGroup productGroup) {
        Cart cart = dataManager.removeOrUpdateProduct(productGroup);
        getMvpView().playAddToCartAnimation();
        getMvpView().respondToAddingItemInCart(cart);
    }

    public void modifyViewWithCart() {
        getMvpView().respondToAddingItemInCart(dataManager.getCart());
    }

    /**
     * Updates the same cart entry as addItemToCart, but only plays the animation and does not pass
     * the cart back to the view.
     */
    public void onCompositionChanged(ProductGroup productGroup) {
        dataManager.addOrUpdateProduct(productGroup, "recommended", productGroup.getProduct().getName(), null);
        getMvpView().playAddToCartAnimation();
    }

    /**
     * Toggles the favorite by the int value of the product id and logs it with the "promo" source.
     * Adding also logs a wishlist event, and the recommended list is refreshed in both cases.
     */
    public void onFavoriteClick(Product product) {
        if(containInFavorites(product)) {
            dataManager.removeLocalFavorite(product.getId().intValue());
            analyticsManager.logRemoveFromFavorites(product,
                    dataManager.getCategoryNameById(product.getCategoryId().intValue()), "promo", null);
        } else {
            dataManager.addLocalFavorite(product.getId().intValue());
            analyticsManager.logAddToFavorites(product,
                    dataManager.getCategoryNameById(product.getCategoryId().intValue()), "promo", null);
            analyticsManager.logAddToWishlistEvent(product,
                    dataManager.getCategoryNameById(product.getCategoryId().intValue()));
        }
        getMvpView().updateRecommendedProducts();
    }

    /**
     * A linear scan over the stored favorite ids, comparing int values, so the product's Long id
     * is matched by its intValue.
     */
    public final boolean containInFavorites(Product product) {
        for (Integer idProduct: dataManager.getLocalFavorites()) {
            if(product.getId().intValue() == idProduct.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Logs the product view with the "recommended" source and the promo title as context.
     */
    public void onRecommendClick(Product product) {
        analyticsManager.logViewProductEvent(product,
                dataManager.getCategoryById(product.getCategoryId().intValue()), "recommended",
                promoActionInfo.getTitle());
    }

    /**
     * Forwards the cart counts with the "item" source and the promo title.
     */
    public void logOpenOrderCartEvent(int quantity, int totalQuantity, Cart cart) {
        analyticsManager.logOpenOrderCartEvent(quantity, totalQuantity, "item", cart, promoActionInfo.getTitle());
    }

    public void logCloseItemEvent() {
    }
}
