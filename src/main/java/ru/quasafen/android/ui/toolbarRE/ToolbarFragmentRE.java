/*
 * Fragment base that implements ToolbarMvpView by forwarding each toolbar call to its host, taken
 * in onAttach by casting the context, so the host must implement ToolbarMvpView. setCart is the
 * exception: it keeps the cart on the fragment. The fragment has its own cart quantity presenter,
 * attached in init after initToolbar and detached in onDetach. Forwarded calls made outside the
 * attach-to-detach window meet a null host reference.
 */
package ru.quasafen.android.ui.toolbarRE;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import javax.inject.Inject;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE;

public abstract class ToolbarFragmentRE extends ProgressFragmentRE implements ToolbarMvpView {

    @Inject
    CartQuantityPresenter cartQuantityPresenter;

    /**
     * The host cast to ToolbarMvpView. It is set in onAttach and nulled in onDetach, and every
     * forwarding method dereferences it.
     */
    public ToolbarMvpView toolbarMvpView;

    public Cart cart;

    public ToolbarFragmentRE() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // A host that does not implement ToolbarMvpView throws ClassCastException here. The field
        // is set before the parent onAttach runs.
        toolbarMvpView = (ToolbarMvpView) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        // The presenter is detached before the host reference is cleared.
        cartQuantityPresenter.detachView();
        toolbarMvpView = null;
        super.onDetach();
    }

    @Override
    public void init() {
        // Same order as the activity: the subclass toolbar setup, then the presenter attach, then
        // the parent init.
        initToolbar();
        cartQuantityPresenter.attachView(this);
        super.init();
    }

    public abstract void initToolbar();

    @Override
    public void playAddToCartAnimation() {
        toolbarMvpView.playAddToCartAnimation();
    }

    @Override
    public void showToolbarLogo() {
        toolbarMvpView.showToolbarLogo();
    }

    @Override
    public void hideToolbarLogo() {
        toolbarMvpView.hideToolbarLogo();
    }

    @Override
    public void showHistoryIcon() {
        toolbarMvpView.showHistoryIcon();
    }

    @Override
    public void hideToolbar() {
        toolbarMvpView.hideToolbar();
    }

    @Override
    public void setCenteredTitle(int titleRes) {
        toolbarMvpView.setCenteredTitle(titleRes);
    }

    @Override
    public void setTitle(@StringRes int titleRes) {
        toolbarMvpView.setTitle(titleRes);
    }

    @Override
    public void setWhiteColor() {
        toolbarMvpView.setWhiteColor();
    }

    @Override
    public void setBlueberryColor() {
        toolbarMvpView.setBlueberryColor();
    }

    @Override
    public void setNavigationIcon(int iconRes) {
        toolbarMvpView.setNavigationIcon(iconRes);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener v) {
        toolbarMvpView.setNavigationOnClickListener(v);
    }

    @Override
    public void cleanTitle() {
        toolbarMvpView.cleanTitle();
    }

    @Override
    public void initCartToolbar() {
        toolbarMvpView.initCartToolbar();
    }

    @Override
    public void setCartProductCount(int count) {
        // The host stores the count and updates its own badge, so fragment and activity share one
        // badge.
        toolbarMvpView.setCartProductCount(count);
    }

    @Override
    public void hideCartProductCount() {
        toolbarMvpView.hideCartProductCount();
    }

    @Override
    public void setCartTotalPrice(int cartTotalPrice) {
        toolbarMvpView.setCartTotalPrice(cartTotalPrice);
    }

    @Override
    public void openCartActivity() {
        toolbarMvpView.openCartActivity();
    }

    @Override
    public void inflateMenu(@MenuRes int menuRes) {
        toolbarMvpView.inflateMenu(menuRes);
    }

    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbarMvpView.setOnMenuItemClickListener(listener);
    }

    @Override
    public void removeMenuItem(@IdRes int menuItemId) {
        toolbarMvpView.removeMenuItem(menuItemId);
    }

    @Override
    public void clearMenuItems() {
        toolbarMvpView.clearMenuItems();
    }

    @Override
    public MenuItem getMenuItem(@IdRes int menuItemId) {
        return toolbarMvpView.getMenuItem(menuItemId);
    }

    @Override
    public void setCart(Cart cart) {
        // Stored on the fragment only and not forwarded, so the host's cart field, which its badge
        // click logs, is not changed by this call.
        this.cart = cart;
    }
}
