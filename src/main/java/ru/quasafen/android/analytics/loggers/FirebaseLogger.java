/*
 * Sends the app's user actions to Firebase Analytics as named events with small parameter bundles.
 * Each public method fills a Bundle with its own keys and passes it to logFirebaseEvent, which
 * adds the session id and the current ui_type remote config value before logging. The session id
 * is held in this instance: setSessionID overrides it, and getSessionID falls back to the
 * analytics UUID stored in PreferencesHelper whenever it is null or empty. Where a currency is
 * sent, it is always the fixed value RUB.
 */
package ru.quasafen.android.analytics.loggers;

import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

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
public class FirebaseLogger {

    private FirebaseAnalytics firebaseAnalytics;
    private FirebaseRemoteConfig remoteConfig;
    private PreferencesHelper preferencesHelper;
    /**
     * Null until it is set or first read through getSessionID.
     */
    private String sessionID = null;

    @Inject
    public FirebaseLogger(PreferencesHelper preferencesHelper,
                          FirebaseAnalytics firebaseAnalytics,
                          FirebaseRemoteConfig remoteConfig) {
        this.firebaseAnalytics = firebaseAnalytics;
        this.preferencesHelper = preferencesHelper;
        this.remoteConfig = remoteConfig;
    }

    /**
     * A null bundle is replaced by an empty one, so events without parameters of their own still
     * carry session_id and ui_type. ui_type is read from remote config on every event, not through
     * FirebaseRemoteManager's cached value.
     */
    private void logFirebaseEvent(String eventName, Bundle bundle) {

        if (null == bundle) {
            bundle = new Bundle();
        }

        bundle.putString("session_id", getSessionID());

        bundle.putString("ui_type", remoteConfig.getString("ui_type"));
        firebaseAnalytics.logEvent(eventName, bundle);
    }

    /**
     * Overrides the session id for all later events. Passing null or an empty string makes
     * getSessionID fall back to the stored UUID again.
     */
    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public String getSessionID() {

        // TextUtils.isEmpty covers both null and the empty string. When either is found, the UUID
        // from preferences is fetched and kept for later calls.
        if (TextUtils.isEmpty(sessionID)) {
            sessionID = preferencesHelper.getAnalyticsUUID();
        }

        return sessionID;
    }

    public void logAuthEvent(int userId) {
        Bundle b = new Bundle();
        b.putString("method", "PHONE");
        b.putInt("profile_id", userId);
        logFirebaseEvent("login", b);
    }

    public void logCheckoutStep1Event() {
        logFirebaseEvent("order_step_cart", null);
    }

    public void logRepeatEvent() {
        logFirebaseEvent("repeat_order", null);
    }

    public void logCheckoutStepPromoEvent() {
        logFirebaseEvent("order_step_promo", null);
    }

    public void logCheckoutStep2Event() {
        logFirebaseEvent("order_step_checkout", null);
    }

    /**
     * A null amount is sent as price 0.0 instead of failing when it is unboxed.
     */
    public void logCheckoutStep3Event(Double amount, String paymentType) {
        Bundle b = new Bundle();
        if (amount == null) {
            amount = 0.0;
        }
        b.putDouble("price", amount);
        b.putString("payment_type", paymentType);
        logFirebaseEvent("order_step_success", b);
    }

    public void logCategorySearchEvent(String query) {
        Bundle b = new Bundle();
        b.putString("query", query);
        logFirebaseEvent("categorized_search", b);
    }

    public void logSearchEvent(String query, String from) {
        Bundle b = new Bundle();
        b.putString("query", query);
        b.putString("from", from);
        logFirebaseEvent("search", b);
    }

    public void logViewProductEvent(String itemId) {
        Bundle b = new Bundle();
        b.putString("item_id", itemId);
        logFirebaseEvent("view_item", b);
    }

    /**
     * Uses the same view_item event name as the id-only overload, but sends name, category and
     * source keys instead of item_id.
     */
    public void logViewProductEvent(String name, String category, String from) {
        Bundle b = new Bundle();
        b.putString("item_name", name);
        b.putString("item_category", category);
        b.putString("from", from);
        logFirebaseEvent("view_item", b);
    }

    public void logViewCategoryEvent(String itemName, String categoryType) {
        Bundle b = new Bundle();
        b.putString("item_category", itemName);
        b.putString("type", categoryType);
        logFirebaseEvent("view_item_list", b);
    }

    /**
     * The from argument goes into item_category, and data goes into the event's from key; the
     * favorites and product cart events use the same mapping. productGroup and its product must
     * not be null, because both are dereferenced.
     */
    public void logAddToCartEvent(ProductGroup productGroup, String from, String data) {
        Bundle b = new Bundle();
        b.putInt("quantity", productGroup.getAmount());
        b.putString("currency", "RUB");

        b.putString("item_category", from);
        b.putString("item_name", productGroup.getProduct().getName());
        b.putLong("item_id", productGroup.getProduct().getId());
        b.putDouble("price", productGroup.getProduct().getPrice());
        b.putString("from", data);
        logFirebaseEvent("add_to_cart", b);
    }

    // Событие покупки
    public void logEPurchaseEvent(String transactionId, ValidCart cart) {
        Bundle b = new Bundle();
        b.putString("transaction_id", transactionId);
        // The total price is truncated toward zero to an int, so 1299.9 is sent as 1299.
        b.putInt("value", cart.getTotalPrice().intValue());
        b.putString("currency", "RUB");
        logFirebaseEvent("purchase", b);
    }

    /**
     * Logs one purchase_items event for each validated product, all with the same transaction id.
     * An empty product list logs nothing.
     */
    public void logEPurchaseItemsEvent(String transactionId, ValidCart cart, List<Category> categories) {
        for (ProductGroup productGroup : cart.getValidatedProducts()) {
            Bundle b = new Bundle();
            b.putString("purchase_items_trans_id", transactionId);
            b.putLong("purchase_items_item_id", productGroup.getProductId());
            b.putDouble("purchase_items_i_price", productGroup.getPrice());
            b.putString("purchase_items_item_cat", getCategoryNameById(categories, productGroup.getCategoryId()));
            logFirebaseEvent("purchase_items", b);
        }
    }

    /**
     * A linear search by id. It returns an empty string when categories is null or no id matches,
     * so the event is still sent, with a blank category.
     */
    private String getCategoryNameById(List<Category> categories, long categoryId) {
        if (categories != null) {
            for (Category category : categories) {
                if (categoryId == category.getId()) {
                    return category.getName();
                }
            }
        }
        return "";
    }

    /**
     * device_id carries the passed device id. session_id is added separately by
     * logFirebaseEvent.
     */
    public void logStartSessionEvent(String deviceId) {
        Bundle b = new Bundle();
        b.putString("device_id", deviceId);
        logFirebaseEvent("session_start", b);
    }

    public void logStopSessionEvent(String deviceId) {
        Bundle b = new Bundle();
        b.putString("device_id", deviceId);
        logFirebaseEvent("session_end", b);
    }

    public void logApplicationStartEvent(String deviceId) {
        Bundle b = new Bundle();
        b.putString("device_id", deviceId);
        logFirebaseEvent("app_start", b);
    }

    public void logCityChangeEvent(String name, String from) {
        Bundle b = new Bundle();
        b.putString("city_name", name);
        b.putString("from", from);
        logFirebaseEvent("ch_city", b);
    }

    /**
     * Logging favorites events
     */
    public void logAddToFavorites(Product product, String from, String data) {
        Bundle b = new Bundle();
        b.putString("item_name", product.getName());
        b.putString("item_category", from);
        b.putString("from", data);
        logFirebaseEvent("add_to_fav", b);
    }

    public void logRemoveFromFavorites(Product product, String from, String data) {
        Bundle b = new Bundle();
        b.putString("item_name", product.getName());
        b.putString("item_category", from);
        b.putString("from", data);
        logFirebaseEvent("rm_from_fav", b);
    }

    public void logAddProductToCartEvent(Product product, String from, String data) {
        Bundle b = new Bundle();
        b.putString("item_name", product.getName());
        b.putString("item_category", from);
        b.putString("from", data);
        logFirebaseEvent("add_product_to_cart", b);
    }

    /**
     * item_name is left out when the group or its product is null. The other three keys are always
     * set, even when their values are null.
     */
    public void logRemoveProductFromCartEvent(ProductGroup productGroup, String from, String data, String event) {
        Bundle b = new Bundle();
        if (productGroup != null && productGroup.getProduct() != null) {
            b.putString("item_name", productGroup.getProduct().getName());
        }
        b.putString("item_category", from);
        b.putString("from", data);
        b.putString("type", event);
        logFirebaseEvent("rm_from_cart", b);
    }


    public void logCompositionChangeEvent(Product product, String from, String data, String event) {
        Bundle b = new Bundle();
        b.putString("item_name", product.getName());
        b.putString("item_category", from);
        b.putString("from", data);
        b.putString("type", event);
        logFirebaseEvent("composition_change_type", b);
    }

    /**
     * This overload logs a different event name, change_item_composition, and sends neither the
     * from key nor the type key.
     */
    public void logCompositionChangeEvent(Product product, String from) {
        Bundle b = new Bundle();
        b.putString("item_name", product.getName());
        b.putString("item_category", from);
        logFirebaseEvent("change_item_composition", b);
    }

    public void logOrderErrorEventRE(String errors, String event) {
        Bundle b = new Bundle();
        b.putString("errors", errors);
        b.putString("type", event);
        logFirebaseEvent("order_error", b);
    }

    public void logOpenOrderCartEvent(int price, int items, String from) {
        Bundle b = new Bundle();
        b.putInt("price", price);
        b.putInt("items", items);
        b.putString("from", from);
        logFirebaseEvent("open_order_card", b);
    }

    /**
     * price is unboxed, so here it must not be null, unlike in logCheckoutStep3Event.
     */
    public void logOpenOrderCardPromo(Double price, int items) {
        Bundle b = new Bundle();
        b.putDouble("price", price);
        b.putInt("items", items);
        logFirebaseEvent("open_order_card_promo", b);
    }

    public void logViewPromoEvent(String name, String from) {
        Bundle b = new Bundle();
        b.putString("name", name);
        b.putString("from", from);
        logFirebaseEvent("view_promo", b);
    }

    /**
     * price is unboxed and bonus is dereferenced, so both must be non-null. product and category
     * are optional: their keys are simply left out when they are null.
     */
    public void logCardPromoSelect(Integer price, Bonus bonus, Product product, String category) {
        Bundle b = new Bundle();
        b.putInt("price", price);
        if (product != null) {
            b.putString("item_name", product.getName());
        }
        if (category != null) {
            b.putString("item_category", category);
        }
        b.putString("action_name", bonus.getId());

        logFirebaseEvent("open_order_card_promo_select", b);
    }

    public void logAddressSelectEvent(String address) {
        Bundle b = new Bundle();
        b.putString("address", address);
        logFirebaseEvent("address_select", b);
    }

    public void logAddressEditEvent(String address) {
        Bundle b = new Bundle();
        b.putString("address", address);
        logFirebaseEvent("address_edit", b);
    }

    public void logAddressNewEvent() {
        Bundle b = new Bundle();
        logFirebaseEvent("address_add_new", b);
    }

    public void logChangeControlEvent(String param1, String param2) {
        Bundle b = new Bundle();
        logFirebaseEvent("change_control_callback", b);
    }

    public void logScreenViewEvent(String screen) {
        Bundle b = new Bundle();
        b.putString("screen", screen);
        logFirebaseEvent("view_screen", b);
    }

    public void logOrderActionEvent(String value) {
        Bundle b = new Bundle();
        b.putString("action_type", value);
        logFirebaseEvent("order_action", b);
    }
}
