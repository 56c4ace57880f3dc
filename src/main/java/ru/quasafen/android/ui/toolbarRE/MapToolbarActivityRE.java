/*
 * A base activity for screens using the activity_toolbar_map layout, with content drawn behind a
 * transparent status bar. init lets the subclass build the toolbar, sets the back icon, and
 * attaches CartQuantityPresenter, whose cart updates arrive through setCart, setCartProductCount,
 * setCartTotalPrice and hideCartProductCount. It then adjusts the window before calling the
 * parent's init. initCartToolbar supplies the badge and image views these updates touch; until it
 * runs they are null, and updates only record the values. The colour methods switch the toolbar
 * and status bar between a white scheme and a blueberry scheme.
 */
package ru.quasafen.android.ui.toolbarRE;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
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

public abstract class MapToolbarActivityRE extends ProgressActivityRE implements ToolbarMvpView {

    @BindView(R.id.toolbar_re)
    protected Toolbar toolbar;

    @Inject
    CartQuantityPresenter cartQuantityPresenter;

    @Inject
    NavigationManager navigationManager;

    @Inject
    AnalyticsManager analyticsManager;

    public Cart cart;

    @Nullable
    public AppCompatTextView textCartProductCount;
    @Nullable
    public ImageView imageCart;
    /**
     * These hold the last values pushed by the presenter and are sent with the analytics event
     * when the cart icon is tapped.
     */
    public int cartTotalPrice = 0;
    public int cartProductCount = 0;

    @Override
    public void init() {
        initToolbar();
        this.toolbar.setNavigationIcon(R.drawable.ic_back_with_back);

        hideToolbarLogo();
        // Attaching subscribes to the cart and requests it, so cart callbacks can arrive from this
        // point on. They tolerate a missing badge view.
        cartQuantityPresenter.attachView(this);

        // Draw content behind a transparent status bar
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        // Clears FLAG_TRANSLUCENT_STATUS so that the status bar colour set next is applied instead
        // of the system's translucent tint.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        super.init();
    }

    /**
     * Sets or clears the given bits in the window's layout flags and writes them back, leaving
     * other flags unchanged. For example, with on set to false, flags 0b1010 and bits 0b0010 give
     * 0b1000.
     */
    public static void setWindowFlag(AppCompatActivity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    public void playAddToCartAnimation() {
        // Animates the badge only when the cart menu item exists, which is after initCartToolbar
        // has inflated it.
        if (this.toolbar.getMenu().findItem(R.id.action_cart) != null) {
            playAnimationAddToBasket(this.textCartProductCount);
        }
    }

    @Override
    public void showHistoryIcon() {
    }

    @Override
    public void showToolbarLogo() {

    }

    @Override
    public void hideToolbarLogo() {

    }

    @Override
    public void setTitle(@StringRes int title) {
        hideToolbarLogo();

        this.toolbar.setTitle(title);
    }

    /**
     * Runs only once the toolbar is bound. On API 23 and above the status bar turns white.
     * setSystemUiVisibility replaces the whole flag set here, so only the light status bar flag
     * remains.
     */
    @Override
    public void setWhiteColor() {
        if (this.toolbar != null) {

            if (this.toolbar.getNavigationIcon() != null) {
                this.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.new_blueberry), PorterDuff.Mode.SRC_IN);
            }

            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.new_white));

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.new_white));
            }
        }
    }

    /**
     * Nothing changes unless the toolbar also has a navigation icon. The decor flags are masked
     * rather than replaced, so only the light status bar flag is removed and the layout flags from
     * init stay.
     */
    @Override
    public void setBlueberryColor() {
        if (this.toolbar != null) {
            if (this.toolbar.getNavigationIcon() != null) {

                if (this.toolbar.getNavigationIcon() != null) {
                    this.toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.new_white), PorterDuff.Mode.SRC_IN);
                }

                toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.new_white));
                toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.new_white));
                toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.new_blueberry));

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    View decorView = getWindow().getDecorView();

                    decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.new_blueberry));
                }
            }
        }
    }

    @Override
    public void setNavigationIcon(int iconRes) {
        if (this.toolbar != null) {
            this.toolbar.setNavigationIcon(iconRes);
        }
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void cleanTitle() {
        toolbar.setTitle(R.string.empty);
    }

    /**
     * Inflates the cart menu and takes the badge and image from the action view of action_cart;
     * the menu must contain that item, or getActionView is called on null. A tap logs an open-cart
     * event with the last count, total and cart, then opens the cart screen.
     */
    @Override
    public void initCartToolbar() {
        toolbar.inflateMenu(R.menu.cart_out_re);

        View cartView = toolbar.getMenu().findItem(R.id.action_cart).getActionView();

        textCartProductCount = cartView.findViewById(R.id.textCartProductCount);
        imageCart = cartView.findViewById(R.id.imageCart);

        cartView.setOnClickListener(view -> {
            analyticsManager.logOpenOrderCartEvent(cartTotalPrice, cartProductCount, "tab_bar", this.cart, "");
            openCartActivity();
        });
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void setCartProductCount(int cartProductCount) {
        this.cartProductCount = cartProductCount;

        if (textCartProductCount != null) {
            // Counts above 99 show a fixed label string instead of a number, so 120 shows that
            // label while 42 shows "42". The raw count is still stored for analytics.
            if (cartProductCount > 99) {
                textCartProductCount.setText(R.string.after_99_products_labels);
            } else {
                textCartProductCount.setText(String.format("%d", cartProductCount));
            }

            // Makes the badge visible again after hideCartProductCount has set it to GONE.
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
    public void hideCartProductCount() {
        if (textCartProductCount != null && textCartProductCount.getVisibility() != View.GONE) {

            textCartProductCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void openCartActivity() {
        navigationManager.startCartActivityForResult(this, 205);
    }

    @Override
    public void setCart(Cart cart) {
        this.cart = cart;
    }

    @Override
    public void inflateMenu(@MenuRes int menu) {
        toolbar.inflateMenu(menu);
    }

    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener onMenuItemClickListener) {
        toolbar.setOnMenuItemClickListener(onMenuItemClickListener);
    }

    @Override
    public void removeMenuItem(@IdRes int menuItemId) {
        toolbar.getMenu().removeItem(menuItemId);
    }

    @Override
    public void clearMenuItems() {
        toolbar.getMenu().clear();
    }

    @Override
    public MenuItem getMenuItem(@IdRes int id) {
        return toolbar.getMenu().findItem(id);
    }

    public abstract void initToolbar();

    /**
     * Scales the view up to 1.8 times and back on both axes. Both animators start back to back
     * with the same 400 ms duration, so they run together.
     */
    public static void playAnimationAddToBasket(View view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.8f, 1f);
        scaleX.setDuration(400);
        scaleX.start();
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.8f, 1f);
        scaleY.setDuration(400);
        scaleY.start();
    }

    /**
     * Subclasses get this layout, which must contain toolbar_re for the binding to succeed.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_toolbar_map;
    }
}
