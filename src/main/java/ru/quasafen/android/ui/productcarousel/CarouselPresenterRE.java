/*
 * Holds the carousel's product list, group list and requested ids, filled by the activity from its
 * launch extras. getProducts then tells the view either to show the data at the requested
 * product's index or to show its empty state. setProductIds can create a single placeholder
 * product when no list was passed. The current product is set from the view and used by both
 * analytics calls.
 */
package ru.quasafen.android.ui.productcarousel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;

public class CarouselPresenterRE extends ToolbarPresenter<CarouselMvpViewRE> {
    public List<Product> products = new ArrayList<>();
    public List<ProductGroup> productGroups = new ArrayList<>();
    public Long categoryId;
    public Long productId;
    public final AnalyticsManager analyticsManager;

    public Product product;

    @Inject
    public CarouselPresenterRE(AnalyticsManager analyticsManager) {
        this.analyticsManager = analyticsManager;
    }

    public void getProducts() {
        // A null or empty list shows the empty state instead of calling setProducts, so the view
        // never receives an empty list from here.
        if (products != null && !products.isEmpty()) {
            getMvpView().setStateData();
            getMvpView().setProducts(products, productGroups, getProductPosition(products, productId));
        }
        else {
            getMvpView().setStateEmpty();
        }
    }

    /**
     * Returns the index of the first product whose id equals id, or 0 when none matches or id is
     * null. With ids [5, 7, 9] and id 7 the result is 1.
     */
    public final int getProductPosition(List<Product> products, Long id) {
        for (int i = 0; i < products.size(); i++) {
            if(products.get(i).getId().equals(id)) {
                return i;
            }
        }
        return 0;
    }

    public void setProductsList(List<Product> products) {
        checkViewAttached();
        // Takes a copy, so the setProductIds placeholder add and later caller edits never touch
        // the other's list.
        this.products = new ArrayList<>(products);
    }

    public void setProductGroupsList(List<ProductGroup> productGroups) {
        checkViewAttached();
        this.productGroups = new ArrayList<>(productGroups);
    }

    public void setProductIds(String productId, String categoryId) {
        if (!TextUtils.isEmpty(productId)) {
            // Long.parseLong throws NumberFormatException on non-numeric text. Null or empty text
            // keeps the previous value.
            this.productId =  Long.parseLong(productId);
        }
        if (!TextUtils.isEmpty(categoryId)) {
            this.categoryId = Long.parseLong(categoryId);
        }
        // When no list was supplied and both ids are non-zero, a placeholder product is built from
        // them. For example, "42" and "7" with no list give one Product(42, 7) and a one-page
        // carousel.
        if (products.isEmpty() && this.productId != null && this.productId != 0
                && this.categoryId != null && this.categoryId != 0) {
            products.add(new Product(this.productId, this.categoryId));
        }
    }

    @Override
    public void unsubscribe() {

    }

    public void logOpenOrderCartEvent(int cartTotalPrice, int cartProductCount, Cart cart) {
        // product is dereferenced here, so this relies on setCurrentProduct having run, which
        // happens when the view shows a list.
        analyticsManager.logOpenOrderCartEvent(cartTotalPrice, cartProductCount, "item", cart, product.getName());
    }

    public void setCurrentProduct(Product product) {
        this.product = product;
    }

    public void logCloseItemEvent() {
        // Sends whatever product is current, including null if no list was ever shown.
        analyticsManager.logCloseItemEvent(product);
    }
}
