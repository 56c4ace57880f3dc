/*
 * Base activity that drives the layout's toolbar and implements ToolbarMvpView with titles, logo
 * and history icons, two color schemes, menu access and a cart badge. init runs the subclass's
 * initToolbar, then attaches the cart quantity presenter, then the parent init. The presenter's
 * view calls store the cart, total price and product count in public fields. Clicking the badge
 * reports those values to analytics and opens the cart. Views are bound as optional, so most
 * toolbar methods check toolbar for null and do nothing when the layout has none.
 */
package ru.quasafen.android.ui.toolbarRE;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.ProgressActivityRE;

public abstract class ToolbarActivityRE extends ProgressActivityRE implements ToolbarMvpView {
    /**
     * Attached to this activity in init and detached in detachView.
     */
    @Inject
    CartQuantityPresenter cartQuantityPresenter;

    @Inject
    NavigationManager navigationManager;
    @Inject
    AnalyticsManager analyticsManager;

    /**
     * Optional binding: a layout without toolbar_re leaves this null, and the toolbar methods
     * guarded by a null check then have no effect.
     */
    @Nullable
    @BindView(R.id.toolbar_re)
    protected Toolbar toolbar;

    @Nullable
    @BindView(R.id.imageToolbarLogo)
    protected AppCompatImageView imageToolbarLogo;

    @Nullable
    @BindView(R.id.imageHistory)
    protected AppCompatImageView imageHistory;

    /**
     * Not bound by ButterKnife; initCartToolbar fills this and imageCart from the cart menu item's
     * action view, so both stay null until then.
     */
    @Nullable
    public AppCompatTextView textCartProductCount;

    @Nullable
    public ImageView imageCart;

    /**
     * Last values pushed through setCart, setCartTotalPrice and setCartProductCount; the badge
     * click handler reads them when it logs the open-cart event.
     */
    public Cart cart;
    public int cartTotalPrice = 0;
    public int cartProductCount = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_toolbar_re;
    }

    @Override
    public void init() {
        // initToolbar runs first so views the subclass creates, such as the cart badge, exist
        // before the presenter is attached. setCartProductCount stores the count either way but
        // changes the text only once textCartProductCount is set.
        initToolbar();
        cartQuantityPresenter.attachView(this);
        super.init();
    }

    @Override
    public void detachView() {
        cartQuantityPresenter.detachView();
    }

    public abstract void initToolbar();

    @Override
    public void playAddToCartAnimation() {
        // Animates only when the toolbar menu holds the cart item, for example after
        // initCartToolbar has inflated it.
        if (toolbar.getMenu().findItem(R.id.action_cart) != null) {
            playAnimationAddToBasket(textCartProductCount);
        }
    }

    @Override
    public void showToolbarLogo() {
        if (toolbar != null) {
            // Clears the text title so it does not show next to the logo.
            cleanTitle();
            imageToolbarLogo.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideToolbarLogo() {
        if (imageToolbarLogo != null) imageToolbarLogo.setVisibility(View.GONE);
    }

    @Override
    public void showHistoryIcon() {
        if (imageToolbarLogo != null) {
            imageHistory.setVisibility(View.VISIBLE);
            // The click opens order history through navigationManager; hideHistoryIcon removes
            // this listener again.
            imageHistory.setOnClickListener(v -> navigationManager.openOrderHistoryActivity(this));
        }
    }

    public void hideHistoryIcon() {
        if (imageToolbarLogo != null) {
            imageHistory.setVisibility(View.GONE);
            imageHistory.setOnClickListener(null);
        }
    }

    @Override
    public void hideToolbar() {
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /**
     * Shows a plain toolbar title and hides the logo. It also empties and hides the centered title
     * view if the layout has one, which is the reverse of setCenteredTitle.
     */
    public void setTitle(String title) {
        if (toolbar != null) {
            hideToolbarLogo();

            toolbar.setTitle(title);

            // Not every layout has a centered title view; without it only the toolbar title is
            // changed.
            final TextView textCenteredTitle = toolbar.findViewById(R.id.toolbar_centered_title);
            if (textCenteredTitle == null) return;

            textCenteredTitle.setText("");
            textCenteredTitle.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCenteredTitle(int titleRes) {
        if (toolbar != null) {
            hideToolbarLogo();

            toolbar.setTitle("");

            final TextView textCenteredTitle = toolbar.findViewById(R.id.toolbar_centered_title);
            if (textCenteredTitle == null) return;

            textCenteredTitle.setText(titleRes);
            textCenteredTitle.setVisibility(View.VISIBLE);
        }
    }

    public void setSubTitle(String subTitle) {
        if (toolbar != null) toolbar.setSubtitle(subTitle);
    }

    /**
     * Same steps as the String overload, with the title taken from a string resource.
     */
    @Override
    public void setTitle(@StringRes int titleRes) {
        if (toolbar != null) {
            hideToolbarLogo();
            toolbar.setTitle(titleRes);

            final TextView textCenteredTitle = toolbar.findViewById(R.id.toolbar_centered_title);
            if (textCenteredTitle == null) return;

            textCenteredTitle.setText("");
            textCenteredTitle.setVisibility(View.GONE);
        }
    }

    /**
     * White background with blueberry text, icons and navigation tint. On API 23 and above the
     * status bar turns white and gets dark icons.
     */
    @Override
    public void setWhiteColor() {
        if (toolbar != null) {
            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.new_blueberry), PorterDuff.Mode.SRC_IN);
            }
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.new_white));
            imageToolbarLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_logo_info));
            imageHistory.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_history_blueberry));

            if (imageCart != null) imageCart.setImageResource(R.drawable.ic_basket_blueberry_re);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Sets the flags to the light-status-bar flag alone, which replaces any other
                // system UI flags already set.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.new_white));
            }
        }
    }

    @Override
    public void setBlueberryColor() {
        if (toolbar != null) {
            if (toolbar.getNavigationIcon() != null) {
                toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.new_white), PorterDuff.Mode.SRC_IN);
            }
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.new_white));
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.new_white));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.new_blueberry));
            imageToolbarLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_logo_info));
            imageHistory.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_history));

            if (imageCart != null) imageCart.setImageResource(R.drawable.ic_basket_white_re);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                final View decor = getWindow().getDecorView();
                // Clears only the light-status-bar bit and keeps the other flags, e.g.
                // 0x2000|0x0400 becomes 0x0400, so the status bar icons turn light over the
                // blueberry bar.
                decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.new_blueberry));
            }
        }
    }

    @Override
    public void setNavigationIcon(int resId) {
        if (toolbar != null) {
            toolbar.setNavigationIcon(resId);
        }
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener v) {
        if (toolbar != null) {
            toolbar.setNavigationOnClickListener(v);
        }
    }

    @Override
    public void cleanTitle() {
        if (toolbar != null) {
            toolbar.setTitle(R.string.empty);
        }
    }

    @Override
    public void initCartToolbar() {
        if (toolbar != null) {
            // Adds the cart menu. The action_cart item's action view is the badge that holds the
            // count text and the cart image.
            toolbar.inflateMenu(R.menu.cart_out_re);

            final View badgeCart = toolbar.getMenu().findItem(R.id.action_cart).getActionView();
            textCartProductCount = badgeCart.findViewById(R.id.textCartProductCount);
            imageCart = badgeCart.findViewById(R.id.imageCart);

            badgeCart.setOnClickListener(v -> {
                // Logs the stored price, count and cart, then opens the cart screen.
                analyticsManager.logOpenOrderCartEvent(cartTotalPrice, cartProductCount, "tab_bar", cart, "");
                openCartActivity();
            });
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setCartProductCount(int count) {
        // The count is stored even when the badge has not been created yet. Above 99 a fixed label
        // resource replaces the number: 100 shows that label, and 7 shows "7".
        cartProductCount = count;
        if (textCartProductCount != null) {
            if (cartProductCount > 99) {
                textCartProductCount.setText(R.string.after_99_products_labels);
            } else {
                textCartProductCount.setText(String.format("%d", cartProductCount));
            }
            // Makes the badge visible again after hideCartProductCount and skips the call when it
            // is already visible.
            if (textCartProductCount.getVisibility() != View.VISIBLE) {
                textCartProductCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setCartTotalPrice(int cartTotalPrice) {
        this.cartTotalPrice = cartTotalPrice;
    }

    @Override
    public void setCart(Cart cart) {
        this.cart = cart;
    }

    @Override
    public void hideCartProductCount() {
        if (textCartProductCount != null && textCartProductCount.getVisibility() != View.GONE) {
            textCartProductCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void openCartActivity() {
        navigationManager.startCartActivityForResult(this, 205);
    }

    /**
     * These menu methods use toolbar without a null check, so they require a layout that contains
     * toolbar_re.
     */
    @Override
    public void inflateMenu(@MenuRes int menuRes) {
        toolbar.inflateMenu(menuRes);
    }

    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
    }

    @Override
    public void removeMenuItem(@IdRes int menuItemId) {
        Menu menu = toolbar.getMenu();
        menu.removeItem(menuItemId);
    }

    @Override
    public void clearMenuItems() {
        toolbar.getMenu().clear();
    }

    @Override
    public MenuItem getMenuItem(@IdRes int menuItemId) {
        return toolbar.getMenu().findItem(menuItemId);
    }

    //region =============== Animations ==============
    public static void playAnimationAddToBasket(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.8f, 1f);
        scaleX.setDuration(400);
        scaleX.start();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.8f, 1f);
        scaleY.setDuration(400);
        scaleY.start();
    }
    //endregion
}
