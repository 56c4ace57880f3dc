/*
 * Toolbar view contract that extends the progress view. Activities implement it directly on their
 * toolbar, and fragments forward it to their host. It covers title and logo state, the white and
 * blueberry schemes, navigation icon and click, the cart badge with its count, total and cart, and
 * menu inflation, lookup and removal.
 */
package ru.quasafen.android.ui.toolbarRE;

import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.ui.progressRE.ProgressMvpView;

public interface ToolbarMvpView extends ProgressMvpView {
    void playAddToCartAnimation();

    void showToolbarLogo();

    void hideToolbarLogo();

    void showHistoryIcon();

    void hideToolbar();

    /**
     * Centered title from a resource, leaving the regular toolbar title empty.
     */
    void setCenteredTitle(@StringRes int titleRes);

    /**
     * Regular toolbar title from a resource, hiding any centered title.
     */
    void setTitle(@StringRes int titleRes);

    void setWhiteColor();

    void setBlueberryColor();

    void setNavigationIcon(@DrawableRes int resId);

    void setNavigationOnClickListener(View.OnClickListener v);

    void cleanTitle();

    void initCartToolbar();

    /**
     * Badge count; the activity shows a fixed label for values above 99.
     */
    void setCartProductCount(int productCount);

    void hideCartProductCount();

    void setCartTotalPrice(int cartTotalPrice);

    void openCartActivity();

    void inflateMenu(@MenuRes int menuRes);

    void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener);

    void removeMenuItem(@IdRes int menuItemId);

    void clearMenuItems();

    MenuItem getMenuItem(@IdRes int menuItemId);

    void setCart(Cart cart);
}
