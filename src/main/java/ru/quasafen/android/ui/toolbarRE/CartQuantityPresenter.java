/*
 * Keeps the toolbar's cart display in step with the cart published by DataManager. attachView
 * subscribes to cartObservable first and only then calls dataManager.getCart(), so a cart emitted
 * by that call reaches the view. unsubscribe disposes of the subscription.
 */
package ru.quasafen.android.ui.toolbarRE;

import io.reactivex.disposables.Disposable;

import javax.inject.Inject;

import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.utils.RxUtils;

public class CartQuantityPresenter extends ToolbarPresenter<ToolbarMvpView> {

    public final DataManager dataManager;

    public Disposable cartChangesDisposable;

    @Inject
    public CartQuantityPresenter(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void attachView(ToolbarMvpView mvpView) {
        super.attachView(mvpView);

        subscribeOnCartChanges();
        dataManager.getCart();
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(cartChangesDisposable);
    }

    public final void subscribeOnCartChanges() {
        cartChangesDisposable = this.dataManager.cartObservable.subscribe(cart -> {
            getMvpView().setCart(cart);

            // A cart with an amount of 0 or less sends a total of 0 and hides the counter rather
            // than showing 0. Otherwise the count and total price are passed on as they are.
            if (cart.getOrderedProductsAmountInCart() > 0) {
                getMvpView().setCartProductCount(cart.getOrderedProductsAmountInCart());
                getMvpView().setCartTotalPrice(cart.getTotalPrice());
            } else {
                getMvpView().setCartTotalPrice(0);
                getMvpView().hideCartProductCount();
            }
        });
    }
}
