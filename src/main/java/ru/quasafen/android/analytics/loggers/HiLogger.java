/*
 * Sends app analytics events to Huawei HMS Analytics through an injected HiAnalyticsInstance. Each
 * public log method packs its arguments into a Bundle under fixed keys and hands it, with a fixed
 * event name, to logHuaweiEvent. logHuaweiEvent adds a session_id entry and calls onEvent. The
 * session id is kept in a field that setSessionID can set; when that field is null or empty,
 * getSessionID falls back to the UUID stored by PreferencesHelper and caches it. Purchase item
 * events look up category names in a list the caller passes in.
 */
package ru.quasafen.android.analytics.loggers;

import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hms.analytics.HiAnalyticsInstance;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.ValidCart;

@Singleton
public class HiLogger {
    private HiAnalyticsInstance hiAnalytics;
    private PreferencesHelper preferencesHelper;
    /**
     * Stays null until setSessionID assigns it or getSessionID fills it from preferences.
     */
    private String sessionID = null;

    @Inject
    public HiLogger(PreferencesHelper preferencesHelper,
                    HiAnalyticsInstance hiAnalytics) {
        this.hiAnalytics = hiAnalytics;
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * Passing null or "" here makes the next getSessionID call reload the id from preferences.
     */
    public void setSessionID(String id) {
        this.sessionID = id;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either case reads the analytics UUID and
     * caches it. If preferences also return an empty value, the field stays empty and is read
     * again on every call.
     */
    public String getSessionID() {
        if (TextUtils.isEmpty(sessionID)) {
            sessionID = preferencesHelper.getAnalyticsUUID();
        }
        return sessionID;
    }

    // Every event carries the current session id.
    private void logHuaweiEvent(String key, Bundle params) {
        // A null argument becomes a fresh Bundle, so events with no data of their own can pass
        // null. session_id is written after the caller's entries, so a caller value under that key
        // would be replaced.
        if (params == null) params = new Bundle();
        params.putString("session_id", getSessionID());
        hiAnalytics.onEvent(key, params);
    }

    public void logAuthEvent(int profileId) {
        Bundle params = new Bundle();
        params.putInt("profile_id", profileId);
        logHuaweiEvent("login", params);
    }

    public void logCheckoutStep1Event() {
        logHuaweiEvent("order_step_cart", null);
    }

    public void logRepeatEvent() {
        logHuaweiEvent("repeat_order", null);
    }

    public void logCheckoutStepPromoEvent() {
        logHuaweiEvent("order_step_promo", null);
    }

    public void logCheckoutStep2Event() {
        logHuaweiEvent("order_step_checkout", null);
    }

    /**
     * putDouble takes a primitive, so a null price is sent as 0.0 rather than being unboxed, which
     * would throw NullPointerException.
     */
    public void logCheckoutStep3Event(Double price, String paymentType) {
        Bundle params = new Bundle();
        params.putDouble("price", price == null ? 0.0d : price);
        params.putString("payment_type", paymentType);
        logHuaweiEvent("order_step_success", params);
    }

    public void logCategorySearchEvent(String searchQuery) {
        Bundle params = new Bundle();
        params.putString("query", searchQuery);
        logHuaweiEvent("categorized_search", params);
    }

    public void logSearchEvent(String searchQuery, String abTestingValues) {
        Bundle params = new Bundle();
        params.putString("$SearchKeywords", searchQuery);
        logHuaweiEvent("$Search", params);
    }

    public void logViewProductEvent(String productName, Long productID, String categoryName, String abTestingValues) {
        Bundle params = new Bundle();
        params.putString("$ProductName", productName);
        // productID must be non-null because toString is called on it. Here the id is sent as a
        // string, whereas logAddToCartEvent stores $ProductId with putLong.
        params.putString("$ProductId", productID.toString());
        params.putString("$Category", categoryName);
        logHuaweiEvent("$ViewProduct", params);
    }

    public void logViewCategoryEvent(String categoryName, String abTestingValues) {
        Bundle params = new Bundle();
        params.putString("$Category", categoryName);
        logHuaweiEvent("$ViewProductList", params);
    }

    public void logAddToCartEvent(ProductGroup productGroup, String screenName, String abTestingValues) {
        Bundle params = new Bundle();
        // $Revenue and $Price both take the product's unit price, not price times amount. For
        // amount 3 and price 250.0, the event carries $Quantity 3, $Revenue 250.0 and $Price
        // 250.0. $Category holds the screen name passed in, and the currency is always "RUB".
        params.putLong("$Quantity", productGroup.getAmount());
        params.putString("$CurrName", "RUB");
        params.putDouble("$Revenue", productGroup.getProduct().getPrice());
        params.putString("$Category", screenName);
        params.putString("$ProductName", productGroup.getProduct().getName());
        params.putLong("$ProductId", productGroup.getProduct().getId());
        params.putDouble("$Price", productGroup.getProduct().getPrice());
        logHuaweiEvent("$AddProduct2Cart", params);
    }

    public void logEPurchaseEvent(String transactionId, ValidCart cart) {
        Bundle params = new Bundle();
        params.putString("transaction_id", transactionId);
        // The value is the whole cart total, and the currency is fixed to "RUB".
        params.putDouble("value", cart.getTotalPrice());
        params.putString("currency", "RUB");
        logHuaweiEvent("ecommerce_purchase", params);
    }

    public void logEPurchaseItemsEvent(String transactionId, ValidCart cart, List<Category> categories) {
        // Sends one purchase_items event per validated product group, and every event shares the
        // same transaction id. A cart with 2 validated groups produces 2 events, and an empty list
        // produces none.
        for (ProductGroup productGroup : cart.getValidatedProducts()) {
            Bundle params = new Bundle();
            params.putString("purchase_items_trans_id", transactionId);
            params.putLong("purchase_items_item_id", productGroup.getProductId());
            params.putDouble("purchase_items_i_price", productGroup.getPrice());
            // If the category id has no match in the list, or the list is null, the item category
            // is sent as an empty string.
            params.putString("purchase_items_item_cat", getCategoryNameById(categories, productGroup.getCategoryId()));
            logHuaweiEvent("purchase_items", params);
        }
    }

    /**
     * Scans the list in order and returns the name of the first category whose id equals
     * categoryId. It returns "" when the list is null, empty or has no match. For example, with
     * [{id 5, "Pizza"}], id 5 gives "Pizza" and id 7 gives "".
     */
    private String getCategoryNameById(List<Category> categories, long categoryId) {
        if (categories != null) {
            for (Category category : categories) {
                if (categoryId == category.getId()) return category.getName();
            }
        }
        return "";
    }

    public void logStartSessionEvent(String id) {
        // Session and app-start events carry the device id the caller passes, in addition to the
        // session_id added by logHuaweiEvent.
        Bundle params = new Bundle();
        params.putString("device_id", id);
        logHuaweiEvent("session_start", params);
    }

    public void logStopSessionEvent(String id) {
        Bundle params = new Bundle();
        params.putString("device_id", id);
        logHuaweiEvent("session_end", params);
    }

    public void logApplicationStartEvent(String id) {
        Bundle params = new Bundle();
        params.putString("device_id", id);
        logHuaweiEvent("app_start", params);
    }

    public void logCityChangeEvent(String name, String from) {
        Bundle params = new Bundle();
        params.putString("city_name", name);
        params.putString("from", from);
        logHuaweiEvent("ch_city", params);
    }

    public void logAddToFavorites(Product product, String category, String from) {
        Bundle params = new Bundle();
        params.putString("item_name", product.getName());
        params.putString("item_category", category);
        params.putString("from", from);
        logHuaweiEvent("add_to_fav", params);
    }

    public void logRemoveFromFavorites(Product product, String category, String from) {
        Bundle params = new Bundle();
        params.putString("item_name", product.getName());
        params.putString("item_category", category);
        params.putString("from", from);
        logHuaweiEvent("rm_from_fav", params);
    }

    public void logAddProductToCartEvent(Product product, String category, String from) {
        Bundle params = new Bundle();
        params.putString("item_name", product.getName());
        params.putString("item_category", category);
        params.putString("from", from);
        logHuaweiEvent("add_product_to_cart", params);
    }

    public void logRemoveProductFromCartEvent(ProductGroup group, String category, String from, String type) {
        Bundle params = new Bundle();
        // item_name is left out when the group or its product is null. The favourites and
        // composition methods call product.getName() directly, so they need a non-null product.
        if (group != null && group.getProduct() != null) {
            params.putString("item_name", group.getProduct().getName());
        }
        params.putString("item_category", category);
        params.putString("from", from);
        params.putString("type", type);
        logHuaweiEvent("rm_from_cart", params);
    }

    public void logCompositionChangeEvent(Product product, String category, String from, String type) {
        Bundle params = new Bundle();
        params.putString("item_name", product.getName());
        params.putString("item_category", category);
        params.putString("from", from);
        params.putString("type", type);
        logHuaweiEvent("composition_change_type", params);
    }

    /**
     * This overload stores 'from' under item_category and sends a different event name from the
     * four-argument version.
     */
    public void logCompositionChangeEvent(Product product, String from) {
        Bundle params = new Bundle();
        params.putString("item_name", product.getName());
        params.putString("item_category", from);
        logHuaweiEvent("change_item_composition", params);
    }

    public void logOrderErrorEventRE(String errors, String type) {
        Bundle params = new Bundle();
        params.putString("errors", errors);
        params.putString("type", type);
        logHuaweiEvent("order_error", params);
    }

    public void logOpenOrderCartEvent(int orderSum, int productsSum, String from) {
        Bundle params = new Bundle();
        params.putInt("price", orderSum);
        params.putInt("items", productsSum);
        params.putString("from", from);
        logHuaweiEvent("open_order_card", params);
    }

    public void logOpenOrderCardPromo(int orderSum, int items) {
        Bundle params = new Bundle();
        params.putInt("price", orderSum);
        params.putInt("items", items);
        logHuaweiEvent("open_order_card_promo", params);
    }

    public void logViewPromoEvent(String name, String from) {
        Bundle params = new Bundle();
        params.putString("name", name);
        params.putString("from", from);
        logHuaweiEvent("view_promo", params);
    }

    public void logCardPromoSelect(Integer orderSum, Bonus bonus, Product cheapestProduct, String categotyName) {
        Bundle params = new Bundle();
        // putInt unboxes orderSum, so it must be non-null. bonus must also be non-null, while
        // item_name and item_category are added only when their values are present.
        params.putInt("price", orderSum);

        if (cheapestProduct != null) params.putString("item_name", cheapestProduct.getName());
        if (categotyName != null) params.putString("item_category", categotyName);
        params.putString("action_name", bonus.getId());
        logHuaweiEvent("open_order_card_promo_select", params);
    }


    public void logAddressSelectEvent(String address) {
        Bundle params = new Bundle();
        params.putString("address", address);
        logHuaweiEvent("address_select", params);

    }

    public void logAddressEditEvent(String address) {
        Bundle params = new Bundle();
        params.putString("address", address);
        logHuaweiEvent("address_edit", params);
    }

    public void logAddressNewEvent() {
        // No extra entries are added, so the event carries only session_id.
        Bundle params = new Bundle();
        logHuaweiEvent("address_add_new", params);
    }

    public void logChangeControlEvent(String pushType, String actionName) {
        Bundle params = new Bundle();
        logHuaweiEvent("change_control_callback", params);
    }

    public void logScreenViewEvent(String screenName) {
        Bundle params = new Bundle();
        params.putString("screen", screenName);
        logHuaweiEvent("view_screen", params);
    }

    public void logOrderActionEvent(String dialogType) {
        Bundle params = new Bundle();
        params.putString("action_type", dialogType);
        logHuaweiEvent("order_action", params);
    }
}
