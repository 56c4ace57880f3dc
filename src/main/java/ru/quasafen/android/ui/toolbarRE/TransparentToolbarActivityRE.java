/*
 * Abstract activity base that draws content under a transparent status bar and runs a toolbar
 * whose title, logo, colors, menu and cart badge are driven through the ToolbarMvpView callbacks.
 * init runs the subclass's initToolbar first, then sets the back icon, hides the logo, attaches
 * the cart presenter and switches the window to edge-to-edge drawing before handing over to the
 * parent init. The cart badge and icon exist only after initCartToolbar inflates the cart menu, so
 * the badge, color and animation methods check for them first. detachView releases the presenter.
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
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.MenuRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.ProgressActivityRE;

public abstract class TransparentToolbarActivityRE extends ProgressActivityRE implements ToolbarMvpView, OrderStepCartClick {

    /**
     * Attached in init and detached in detachView; while attached it calls back into the cart
     * count, price and animation methods below.
     */
    @Inject
    CartQuantityPresenter cartQuantityPresenter;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    NavigationManager navigationManager;

    @BindView(R.id.toolbar_re)
    protected Toolbar toolbar;

    @BindView(R.id.imageToolbarLogo)
    protected AppCompatImageView imageToolbarLogo;

    /**
     * Stays null until initCartToolbar finds it in the cart action view; setCartProductCount and
     * hideCartProductCount do nothing to the screen while it is null.
     */
    @Nullable
    public AppCompatTextView textCartProductCount;

    /**
     * Also set by initCartToolbar; the two color methods swap its drawable only when it is
     * present.
     */
    @Nullable
    public ImageView imageCart;

    /**
     * Both values are only stored here. cartProductCount keeps the last count received even when
     * there is no badge to show it.
     */
    public int cartTotalPrice = 0;
    public int cartProductCount = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_toolbar_transparent;
    }

    @Override
    public void init() {
        // The subclass hook runs before the next line, so a navigation icon it sets there is
        // replaced by the white back arrow.
        initToolbar();
        toolbar.setNavigationIcon(R.drawable.ic_back_white);
        hideToolbarLogo();

        // The presenter is attached only after the toolbar is prepared, so its first callbacks
        // find the back icon set and the logo hidden.
        cartQuantityPresenter.attachView(this);

        // LAYOUT_FULLSCREEN lets content extend behind the status bar. LAYOUT_STABLE keeps the
        // insets reported as if the bars were shown. This call replaces any system UI flags set
        // earlier.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);

        // The status bar color set on the next line has no effect while FLAG_TRANSLUCENT_STATUS is
        // on, so that flag is cleared first.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);

        getWindow().setStatusBarColor(Color.TRANSPARENT);

        super.init();
    }

    /**
     * Инициализация тулбара
     */
    public abstract void initToolbar();

    @Override
    public void detachView() {
        cartQuantityPresenter.detachView();
    }

    /**
     * Reads the window's layout params, sets or clears only the given bits, then writes them back.
     * For example, flags 0b0110 with bits 0b0100 and on false become 0b0010.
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
    public void hideToolbar() {
        toolbar.setVisibility(View.GONE);
    }

    @Override
    public void playAddToCartAnimation() {
        // The cart item exists only after initCartToolbar, which is also where
        // textCartProductCount is assigned, so the badge is animated only once that set-up has
        // run.
        if (toolbar.getMenu().findItem(R.id.action_cart) != null) {
            playAnimationAddToBasket(textCartProductCount);
        }
    }

    @Override
    public void showHistoryIcon() {
    }

    @Override
    public void showToolbarLogo() {
        // The title is cleared first so the logo does not appear next to leftover title text.
        cleanTitle();
        imageToolbarLogo.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideToolbarLogo() {
        imageToolbarLogo.setVisibility(View.GONE);
    }

    @Override
    public void setCenteredTitle(int resId) {
        if (toolbar == null)
            return;

        // The standard title is blanked and the text goes into a separate centered TextView. If
        // the layout has no such view, the method returns with the title left empty.
        hideToolbarLogo();
        toolbar.setTitle("");
        TextView textView = toolbar.findViewById(R.id.toolbar_centered_title);
        if (textView == null)
            return;
        textView.setText(resId);
        textView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        hideToolbarLogo();
        toolbar.setTitle(resId);
    }

    /**
     * Gives a white bar with blueberry icons and text. On API 23 and above, the light-status-bar
     * flag makes the status icons dark so they stay readable on the white bar.
     */
    @Override
    public void setWhiteColor() {
        if (toolbar == null)
            return;

        if (toolbar.getNavigationIcon() != null)
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.new_blueberry), PorterDuff.Mode.SRC_IN);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.new_blueberry));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.new_white));

        imageToolbarLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_logo_info));

        if (imageCart != null)
            imageCart.setImageResource(R.drawable.ic_basket_blueberry_re);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.new_white));
        }
    }

    @Override
    public void setBlueberryColor() {
        if (toolbar == null)
            return;
        // Unlike setWhiteColor, this returns with nothing recolored when the toolbar has no
        // navigation icon.
        if (toolbar.getNavigationIcon() == null)
            return;

        if (toolbar.getNavigationIcon() != null)
            toolbar.getNavigationIcon().setColorFilter(ContextCompat.getColor(this, R.color.new_white), PorterDuff.Mode.SRC_IN);
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.new_white));
        toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.new_white));
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.new_blueberry));

        imageToolbarLogo.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_logo_info));

        if (imageCart != null)
            imageCart.setImageResource(R.drawable.ic_basket_white_re);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Clears only the light-status-bar bit and keeps the other flags, so the status icons
            // turn light against the blueberry bar.
            getWindow().getDecorView().setSystemUiVisibility(getWindow().getDecorView().getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.new_blueberry));
        }
    }

    @Override
    public void setNavigationIcon(int resId) {
        if (toolbar != null)
            toolbar.setNavigationIcon(resId);
    }

    @Override
    public void setNavigationOnClickListener(View.OnClickListener listener) {
        toolbar.setNavigationOnClickListener(listener);
    }

    @Override
    public void cleanTitle() {
        toolbar.setTitle(R.string.empty);
    }

    @Override
    public void initCartToolbar() {
        // The cart menu must contain action_cart with an action view; the lookups below
        // dereference both without checks.
        toolbar.inflateMenu(R.menu.cart_out_re);

        View view = toolbar.getMenu().findItem(R.id.action_cart).getActionView();

        textCartProductCount = view.findViewById(R.id.textCartProductCount);

        imageCart = view.findViewById(R.id.imageCart);

        // A tap first reports the order-step cart click, then opens the cart screen.
        view.setOnClickListener(v -> {
            onOrderStepCartClick();
            openCartActivity();
        });
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void setCartProductCount(int count) {
        cartProductCount = count;
        if (textCartProductCount != null) {
            // Counts above 99 show a fixed string resource instead of the number: 150 shows that
            // label and 42 shows "42". The badge is made visible whenever text is set, including
            // for zero.
            if (count > 99)
                textCartProductCount.setText(R.string.after_99_products_labels);
            else
                textCartProductCount.setText(String.format("%d", count));
            if (textCartProductCount.getVisibility() != View.VISIBLE) {
                textCartProductCount.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setCartTotalPrice(int totalPrice) {
        cartTotalPrice = totalPrice;
    }

    @Override
    public void hideCartProductCount() {
        if (textCartProductCount != null) {
            if (textCartProductCount.getVisibility() != View.GONE)
                textCartProductCount.setVisibility(View.GONE);
        }
    }

    @Override
    public void openCartActivity() {
        navigationManager.startCartActivityForResult(this, 205);

    }

    @Override
    public void inflateMenu(@MenuRes int resId) {
        toolbar.inflateMenu(resId);
    }

    @Override
    public void setOnMenuItemClickListener(Toolbar.OnMenuItemClickListener listener) {
        toolbar.setOnMenuItemClickListener(listener);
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
    public MenuItem getMenuItem(@IdRes int menuItemId) {
        return toolbar.getMenu().findItem(menuItemId);
    }

    /**
     * Проигрываем анимацию добавления в корзину
     */
    public static void playAnimationAddToBasket(View viewAnimation) {

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(viewAnimation, View.SCALE_X, 1.0f, 1.8f, 1.0f);
        scaleX.setDuration(400);
        scaleX.start();

        ObjectAnimator scaleY = ObjectAnimator.ofFloat(viewAnimation, View.SCALE_Y, 1.0f, 1.8f, 1.0f);
        scaleY.setDuration(400);
        scaleY.start();
    }
}
