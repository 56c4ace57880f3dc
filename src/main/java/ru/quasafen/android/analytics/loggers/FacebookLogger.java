/*
 * Reports shopping events to the Facebook app events logger, one method per user action: checkout,
 * add to cart, add to wishlist, purchase and content view. Each method fills a Bundle with fb_
 * parameter keys and passes a monetary value alongside it. Every event except the purchase names
 * RUB in the bundle; the purchase passes RUB as a Currency. The single AppEventsLogger comes in
 * through the injected constructor.
 */
package ru.quasafen.android.analytics.loggers;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.ValidCart;

@Singleton
public class FacebookLogger {

    /**
     * Every method forwards to this one logger instance.
     */
    private AppEventsLogger mLogger;

    @Inject
    public FacebookLogger(AppEventsLogger logger) {
        mLogger = logger;
    }

    /**
     * The int total is widened to the double that logEvent takes; this overload sends only a
     * count, with no content id or type.
     */
    public void logInitiateCheckoutEvent(int totalValue, int numItems) {
        Bundle params = new Bundle();
        params.putInt("fb_num_items", numItems);
        params.putString("fb_currency", "RUB");
        mLogger.logEvent("fb_mobile_initiated_checkout", totalValue, params);
    }

    public void logAddToCartEvent(ProductGroup group, String cartItemId) {
        Bundle params = new Bundle();
        // The product name goes in as the content id and the cart item id as the content type.
        params.putString("fb_content_id", group.getProduct().getName());
        params.putString("fb_content_type", cartItemId);
        params.putString("fb_currency", "RUB");
        // The event value is the product price converted to double, one unit regardless of
        // quantity.
        mLogger.logEvent("fb_mobile_add_to_cart", group.getProduct().getPrice().doubleValue(), params);
    }

    public void logAddToWishlistEvent(Product product, String contentType) {
        Bundle params = new Bundle();
        params.putString("fb_content_id", product.getName());
        params.putString("fb_content_type", contentType);
        params.putString("fb_currency", "RUB");
        mLogger.logEvent("fb_mobile_add_to_wishlist", product.getPrice().doubleValue(), params);
    }

    public void logInitiateCheckoutEvent(String cartId, ValidCart cart, boolean isInfoExist) {
        Bundle params = new Bundle();
        // TextUtils.isEmpty is true for null as well as for "", so a missing cart id is sent as an
        // empty string.
        params.putString("fb_content_id", TextUtils.isEmpty(cartId) ? "" : cartId);
        params.putString("fb_content_type", "cart");
        params.putInt("fb_num_items", cart.getOrderedProductsAmountInCart());
        // The flag is sent as the string "1" or "0", not as a boolean.
        params.putString("fb_payment_info_available", isInfoExist ? "1" : "0");
        params.putString("fb_currency", "RUB");
        mLogger.logEvent("fb_mobile_initiated_checkout", cart.getTotalPrice().doubleValue(), params);

    }

    public void logPurchaseEvent(String orderId, ValidCart cart) {
        Bundle params = new Bundle();
        params.putString("fb_content_id", orderId);
        params.putString("fb_content_type", "cart");
        params.putInt("fb_num_items", cart.getOrderedProductsAmountInCart());
        // The BigDecimal is built from the double, so it holds that double's exact binary value;
        // the currency is passed as an argument instead of as an fb_currency parameter.
        mLogger.logPurchase(new BigDecimal(cart.getTotalPrice().doubleValue()), Currency.getInstance("RUB"), params);
    }

    public void logViewContentEvent(String contentType, String contentId, double contentValue) {
        Bundle params = new Bundle();
        params.putString("fb_content_type", contentType);
        params.putString("fb_content_id", contentId);
        params.putString("fb_currency", "RUB");
        // The caller supplies the value directly; nothing is derived from a product here.
        mLogger.logEvent("fb_mobile_content_view", contentValue, params);
    }
}
