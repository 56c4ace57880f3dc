/*
 * Shows a swipeable pager of product pages. Callers build the launch Intent with
 * createStartIntent, and initViews passes its extras to the injected presenter. The presenter then
 * calls back setProducts, which fills the adapter, jumps to the chosen product and stores it as
 * the presenter's current product for later analytics events. Back navigation pops fragments while
 * more than one back-stack entry remains and otherwise closes the screen. A new Intent delivered
 * to a running instance restarts the screen with the new extras.
 */
package ru.quasafen.android.ui.productcarousel;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.internalNotifications.InternalNotification;
import ru.quasafen.android.ui.internalNotifications.InternalNotifications;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.TransparentToolbarActivityRE;
import ru.quasafen.android.utils.pagertransformer.ZoomOutPageTransformer;

public class CarouselActivityRE extends TransparentToolbarActivityRE implements CarouselMvpViewRE {

    @Inject
    protected CarouselPresenterRE carouselPresenter;

    @BindView(R.id.viewPagerProduct)
    protected ViewPager viewPagerProduct;

    public CarouselAdapterRE carouselAdapterRE;
    public Cart cart;
    @Inject
    InternalNotifications internalNotifications;

    /**
     * The product and group lists are stored only when non-null. isEmpty is called on
     * analyticsFrom, so it must not be null. An empty string leaves that extra out, and the
     * adapter's analyticsFrom then stays null.
     */
    public static Intent createStartIntent(Context context, String productId,
                                           String categoryId, List<Product> products, List<ProductGroup> productGroups, boolean isClearCreate, String analyticsFrom) {
        Intent intent = new Intent(context, CarouselActivityRE.class);
        intent.putExtra("ru.quasafen.android.product.id", productId);
        intent.putExtra("ru.quasafen.android.category.id", categoryId);
        if (products != null) {
            // The raw ArrayList cast requires the passed List to really be an ArrayList; any other
            // List implementation throws ClassCastException here.
            intent.putParcelableArrayListExtra("ru.quasafen.android.product_list", (ArrayList) products);
        }
        if (productGroups != null) {
            intent.putParcelableArrayListExtra("ru.quasafen.android.product_groups_list", (ArrayList) productGroups);
        }
        if (isClearCreate) {
            // setFlags replaces any flags already on the intent rather than adding to them.
            // REORDER_TO_FRONT can bring an existing instance forward, which then receives
            // onNewIntent.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }
        if (!analyticsFrom.isEmpty()) {
            intent.putExtra("ru.quasafen.android.analytics_from", analyticsFrom);
        }

        return intent;
    }

    public static Intent createStartIntent(Context context, Long productId,
                                           Long categoryId, List<Product> products, List<ProductGroup> productGroups, boolean isClearCreate) {
        // Long.toString takes the unboxed Long, so a null productId or categoryId throws
        // NullPointerException. For example, 42L becomes "42" and is parsed back by the
        // presenter's setProductIds.
        return createStartIntent(context, Long.toString(productId), Long.toString(categoryId), products, productGroups, isClearCreate, "");
    }

    public static Intent createStartIntent(Context context, Long productId,
                                           Long categoryId, List<Product> products, List<ProductGroup> productGroups, boolean isClearCreate, String analyticsFrom) {
        return createStartIntent(context, Long.toString(productId), Long.toString(categoryId), products, productGroups, isClearCreate, analyticsFrom);
    }

    @Override
    public void onBackPressed() {
        // With a count of exactly 1 the last fragment is kept and the whole activity is finished,
        // so the pager is never left empty.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        }
        else {
            this.finishActivity();
        }
    }

    @Override
    public void onDestroy()
    {
        // Reports the product last stored through setCurrentProduct, which is done in setProducts.
        carouselPresenter.logCloseItemEvent();
        super.onDestroy();
    }

    /*
        перезапускаем экран с extras из нового намерения
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Bundle extras = intent.getExtras();
        // getIntent() would still return the old intent, so a fresh instance is started with the
        // new extras and this one is finished, making initViews read them again.
        Intent newIntent = new Intent(this, CarouselActivityRE.class);
        newIntent.putExtras(extras);
        startActivity(newIntent);
        finish();
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        carouselPresenter.attachView(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initToolbar() {
        initCartToolbar();

        // The toolbar arrow closes the screen directly, without popping fragments the way the back
        // button does.
        toolbar.setNavigationOnClickListener(v -> finishActivity());
    }

    @Override
    public void initViews() {
        // Lists are handed to the presenter before setProductIds, because setProductIds builds a
        // placeholder product only when the list is still empty.
        if(getIntent().hasExtra("ru.quasafen.android.product_list")) {
            carouselPresenter.setProductsList(getIntent().getParcelableArrayListExtra("ru.quasafen.android.product_list"));
        }
        if(getIntent().hasExtra("ru.quasafen.android.product_groups_list")) {
            carouselPresenter.setProductGroupsList(getIntent().getParcelableArrayListExtra("ru.quasafen.android.product_groups_list"));
        }
        carouselPresenter.setProductIds(getIntent().getStringExtra("ru.quasafen.android.product.id"), getIntent().getStringExtra("ru.quasafen.android.category.id"));

        // analyticsFrom must be set on the adapter before the pager creates pages, since getItem
        // passes it into each fragment.
        carouselAdapterRE = new CarouselAdapterRE(getSupportFragmentManager());
        if (getIntent().hasExtra("ru.quasafen.android.analytics_from")) {
            carouselAdapterRE.setAnalyticsFrom(getIntent().getStringExtra("ru.quasafen.android.analytics_from"));
        }
        viewPagerProduct.setAdapter(carouselAdapterRE);
        viewPagerProduct.setPageTransformer(true, new ZoomOutPageTransformer());
        viewPagerProduct.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Runs last so the adapter and pager exist before the presenter calls back into
        // setProducts.
        getProducts();
    }

    @Override
    public void detachView() {
        super.detachView();
        carouselPresenter.detachView();
    }

    @Override
    public void emptyButtonClick() {
        // пустая кнопка
    }

    @Override
    public void errorButtonClick() {
        // Retrying simply asks the presenter to deliver the product list again.
        getProducts();
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public int getDataView() {
        return R.layout.content_activity_carousel;
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    // получаем продукты из презентера
    public void getProducts() {
        carouselPresenter.getProducts();
    }

    @Override
    public void setProducts(List<Product> products, List<ProductGroup> productGroups, int position) {
        // The presenter's getProducts calls this only with a non-empty list, so this branch covers
        // other callers.
        if (products.isEmpty()) {
            this.finishActivity();
            return;
        }
        carouselAdapterRE.setProducts(products, productGroups);
        // position comes from getProductPosition, which returns either a found index or 0, so it
        // is in range for a non-empty list.
        carouselPresenter.setCurrentProduct(products.get(position));
        // Assigning the adapter again makes the pager rebuild its pages from the new lists before
        // setCurrentItem jumps to position.
        viewPagerProduct.setAdapter(carouselAdapterRE);
        viewPagerProduct.setCurrentItem(position);
        setStateData();
    }

    @Override
    public void onOrderStepCartClick() {
        // cartTotalPrice and cartProductCount come from the parent class. cart is whatever setCart
        // last stored, and it is null if setCart was never called.
        carouselPresenter.logOpenOrderCartEvent(cartTotalPrice, cartProductCount, cart);
    }

    @Override
    public void setCart(Cart cart) {
        this.cart = cart;
    }

    public void showAddedToCartNotification(Product product) {
        internalNotifications.showNotification(new InternalNotification.ProductAddedToCart(product));
    }
}
