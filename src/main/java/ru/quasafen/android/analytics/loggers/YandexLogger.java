/*
 * Turns user actions in the shopping app into named analytics events and sends them through the
 * YandexMetrica SDK, plus a revenue record for completed purchases. Each public log method builds
 * a fresh HashMap, mostly filled with the same context keys read from PreferencesHelper (session,
 * device, profile, selected city) followed by event-specific fields, and hands it to the single
 * synchronized sender logYandexEvent. That sender holds the only shared mutable state: it
 * remembers the last event name and, unless the caller opts in to duplicates, drops an event whose
 * name equals the previous one. The session id is read lazily from preferences and cached, so
 * events keep carrying it until setSessionID replaces it. Purchase logging also builds a Revenue
 * whose JSON payload lists each product under indexed keys.
 */
package ru.quasafen.android.analytics.loggers;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.yandex.metrica.Revenue;
import com.yandex.metrica.YandexMetrica;

import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;
import org.json.JSONObject;

import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.models.modifiers.Modifier;
import ru.quasafen.android.data.models.modifiers.ModifierGroup;

@Singleton
public class YandexLogger {

    /**
     * Cached session id; null or empty means not loaded yet, and getSessionID fills it from
     * preferences on first use. It is neither volatile nor written under the lock, unlike
     * lastEvent.
     */
    private String sessionID = null;

    /**
     * Name of the most recently sent event, written only inside the synchronized sender and
     * compared there against the next name. Every event that passes the filter sets it, including
     * events logged with allowDuplicate true.
     */
    private volatile String lastEvent = null;

    /**
     * Source of the context fields and of the fallback session id; each log call reads it again,
     * so values reflect preferences at the moment of the call, not at construction.
     */
    private final PreferencesHelper preferencesHelper;

    /**
     * Created by the dependency injector; nothing is read or sent here, and sessionID stays null
     * until the first getSessionID call.
     */
    @Inject
    public YandexLogger(PreferencesHelper preferencesHelper) {
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * Replaces the cached id for all later events; passing null or an empty string makes the next
     * getSessionID call reload the id from preferences.
     */
    public void setSessionID(String sessionID){
        this.sessionID = sessionID;
    }

    /**
     * Returns the cached id, or, when it is null or empty (TextUtils.isEmpty covers both), reads
     * getAnalyticsUUID and stores it in the field inside the same expression. Example: with
     * sessionID null, the first call loads the UUID, caches and returns it; a second call returns
     * the cached string without touching preferences. If preferences also yield an empty value,
     * nothing sticks and each call reads them again.
     */
    public String getSessionID(){
        return TextUtils.isEmpty(this.sessionID)
                ? this.sessionID = preferencesHelper.getAnalyticsUUID()
                : this.sessionID;
    }

    /**
     * Непосредственный вызов функций логгирования событий.
     * Используется синхронизация, чтобы не было состояния гонки.
     *
     * @param eventName - наименование события
     * @param params - дополнительные поля события
     * @param allowDuplicate - если false, то событие, совпадающее с предыдущим, не отправляется
     */
    private synchronized void logYandexEvent(String eventName, Map<String, Object> params, boolean allowDuplicate) {
        // если allowDuplicate = false и имя события совпадает с предыдущим, событие не отправляется
        if (!allowDuplicate && Objects.equals(lastEvent, eventName))
            return;
        // Reaching this point means the event will be sent, so its name becomes the reference for
        // the next check. Only names are compared, never params: two consecutive search calls with
        // different queries send just the first. Because allowDuplicate calls also set this, an
        // add_to_cart from logAddToCartEvent (duplicates allowed) followed by one from
        // logAddProductToCartEvent (duplicates refused) sends only the first.
        lastEvent = eventName;
        // The caller's map is used directly rather than copied, so the session_id put below also
        // lands in the caller's map; a null map becomes an empty one so the event can still be
        // sent with only the session id.
        Map<String, Object> result = params;
        if (params == null)
            result = new HashMap<>();

        // Written after the caller's fields, so this value replaces any session_id the caller set.
        // Most methods already put the same value; this line supplies the key for callers that do
        // not, such as logCategorySearchEvent and the purchase_items events.
        result.put("session_id", getSessionID());

        // The map passes through CommonKt.setBooleanAsInt first, so whatever that helper returns,
        // not result itself, is what reportEvent receives. Since this runs under the method lock,
        // reports from this class reach the SDK one at a time, in the order callers acquire the
        // lock.
        YandexMetrica.reportEvent(eventName, CommonKt.setBooleanAsInt(result));
    }

    /**
     * Sends auth with the caller's status alongside the context fields; a second auth right after
     * the first is dropped even if its status differs.
     */
    public void logAuthEvent(final String status){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("status", status);
        logYandexEvent("auth", params, false);
    }

    /**
     * Sends auth_confirm with context fields only; profile_id is whatever preferences hold at call
     * time, so calling this before the user id is stored sends the earlier value.
     */
    public void logAuthConfirmEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("profile_id", preferencesHelper.getUserId());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("city_id", preferencesHelper.getSelectedCityId());

        logYandexEvent("auth_confirm", params, false);
    }

    /**
     * Sends auth_start with context fields only; it has its own name, so an auth_start followed by
     * auth_confirm both pass the duplicate check.
     */
    public void logAuthStartEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("profile_id", preferencesHelper.getUserId());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("city_id", preferencesHelper.getSelectedCityId());

        logYandexEvent("auth_start", params, false);
    }

    /**
     * Sends search with the typed text under query; a repeated search right after another is
     * collapsed to the first by the name-only check.
     */
    public void logSearchEvent(final String value, final String from){
        Map<String, Object> params = new HashMap<>();

        params.put("profile_id", preferencesHelper.getUserId());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("query", value);

        logYandexEvent("search", params, false);
    }

    /**
     * Title and body are added only when non-null, so a push without a body yields an event with
     * no body key rather than one holding a null value.
     */
    public void logPushOpenEvent(String title, String body) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        if(title != null) {
            params.put("title", title);
        }
        if(body != null) {
            params.put("body", body);
        }

        logYandexEvent("push_open", params, false);
    }

    /**
     * Sends order_step_checkout. items first holds the count argument; when a cart is given, the
     * later put replaces it with CommonKt.getCartItems over the validated products, so the key
     * keeps the plain count only when cart is null. value is stored as given, null included.
     */
    public void logCheckoutStep2Event(final Double value, final int items, @Nullable final ValidCart cart){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("value", value);
        params.put("items",items);
        if (cart != null){
            params.put("items", CommonKt.getCartItems(cart.getValidatedProducts()));
        }

        logYandexEvent("order_step_checkout", params, false);
    }

    /**
     * Sends order_step_success. A null value becomes 0.0. enable_promocode and enable_gift are
     * true only when a cart exists and its coupon or selected bonuses getter is non-null; with
     * cart null both are false and items keeps the count. Cutlery and sauces flags come from
     * preferences, not the cart.
     */
    public void logCheckoutStep3Event(final Double value, final String paymentType, final int items, @Nullable final ValidCart cart){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("value", value != null ? value : 0.0);
        params.put("payment_type", paymentType);
        params.put("items", items);
        params.put("cutlery", preferencesHelper.isCutleryEnabled());
        params.put("sauces", preferencesHelper.isSaucesEnabled());
        params.put("enable_promocode", cart != null && cart.getCouponInSelectedPromos() != null);
        params.put("enable_gift", cart != null && cart.getSelectedBonuses() != null);

        if (cart != null){
            params.put("items", CommonKt.getCartItems(cart.getValidatedProducts()));
        }

        logYandexEvent("order_step_success", params, false);
    }

    /**
     * Sends categorized_search with only the query; the sender adds session_id, but device,
     * profile and city keys are absent, unlike the plain search event.
     */
    public void logCategorySearchEvent(final String value){
        Map<String, Object> params = new HashMap<>();

        params.put("query", value);
        logYandexEvent("categorized_search", params, false);
    }

    /**
     * Sends view_item; the caller's names, ids and source strings are stored without null checks,
     * so a null argument becomes a null value in the map.
     */
    public void logViewProductEvent(final String itemName, final String itemId, final String from, final String fromName){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("item_name", itemName);
        params.put("item_id", itemId);
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("from", from);
        params.put("from_name", fromName);

        logYandexEvent("view_item", params, false);
    }

    /**
     * Sends repeat_order; orderId is a boxed Long and is stored as given, including null.
     */
    public void logRepeatEvent(Long orderId) {
        Map<String, Object> params = new HashMap<>();

        params.put("profile_id", preferencesHelper.getUserId());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("order_id", orderId);

        logYandexEvent("repeat_order", params, false);
    }

    /**
     * Sends view_item_list; note the parameter order: the second argument goes to type and the
     * third to list_type, while listName goes to list_name.
     */
    public void logViewCategoryEvent(String listName, String type, String listType) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());


        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("list_name", listName);
        params.put("list_type", listType);
        params.put("type", type);
        logYandexEvent("view_item_list", params, false);
    }

    /**
     * Sends add_to_cart with duplicates allowed, so each add reaches the SDK even when several
     * happen in a row. A null productGroup yields null item fields; a non-null one must return a
     * non-null getProduct().
     */
    public void logAddToCartEvent(ProductGroup productGroup, String source, String from, String block) {
        Map<String, Object> params = new HashMap<>();

        params.put("profile_id", preferencesHelper.getUserId());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("item_name", productGroup != null ? productGroup.getProduct().getName() : null);
        params.put("item_id", productGroup != null ? productGroup.getProduct().getId() : null);
        params.put("from", source);
        params.put("from_name", from);
        // CommonKt.fromWithBlock receives the map after from and from_name are set, so anything it
        // writes goes into this same event, and if it writes either of those keys its value wins.
        CommonKt.fromWithBlock(params, source, block);



        logYandexEvent("add_to_cart", params, true);
    }

    //========================= Oбщие =============================
    private String getCategoryNameById(List<Category> categories, long categoryId){
        // Linear scan returning the name of the first category whose id equals categoryId.
        // Example: categories [(3, "Pizza"), (7, "Rolls")] with categoryId 7 give "Rolls";
        // categoryId 9, or a null list, give the empty string rather than null.
        if (categories != null) {
            for (Category category : categories) {
                if (categoryId == category.getId())
                    return category.getName();
            }
        }

        return "";
    }

    /**
     * Sends session_start; unlike most events, device_id comes from the argument instead of
     * preferences, and is_new is the caller's flag.
     */
    public void logStartSessionEvent(String device_id, boolean is_new){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", device_id);
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("is_new", is_new);

        logYandexEvent("session_start", params, false);
    }

    /**
     * Sends session_end with the same fields as session_start; the distinct name lets a start and
     * an end pass the duplicate check back to back, while two ends in a row send one.
     */
    public void logStopSessionEvent(String device_id, boolean is_new){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", device_id);
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("is_new", is_new);

        logYandexEvent("session_end", params, false);
    }

    /**
     * Sends app_start with the caller's device id and is_new flag, the same shape as
     * session_start.
     */
    public void logApplicationStartEvent(String device_id, boolean is_new){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", device_id);
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("is_new", is_new);

        logYandexEvent("app_start", params, false);
    }

    /**
     * Sends ch_city; city_id and city_name come from the City argument rather than preferences and
     * are left out entirely when city is null. to is stored as given.
     */
    public void logCityChangeEvent(String to, @Nullable City city) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        if (city != null){
            params.put("city_id", city.getId());
            params.put("city_name", city.getName());
        }

        params.put("to", to);
        logYandexEvent("ch_city", params, false);
    }

    //========================= Обычные события =============================
    public void logAddToFavorites(Product product, String source, String from, String name) {
        // Returns without sending anything when product is null. from must be non-null because
        // equals is called on it. from_name is the product name unless from is exactly "search",
        // in which case the caller's name is used: from "catalog" gives the product name, from
        // "search" gives name.
        if (product == null)
            return;

        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("item_name", product.getName());
        params.put("item_id", product.getId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("from", from);
        params.put("from_name",!from.equals("search") ? product.getName() : name);

        logYandexEvent("add_to_fav", params, false);
    }

    public void logRemoveFromFavorites(Product product, String source, String from, String name) {
        // Same null rule as logAddToFavorites; here from_name is the empty string unless from
        // equals "search", when it becomes the caller's name, and from must be non-null for the
        // equals call.
        if (product == null)
            return;

        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("item_name", product.getName());
        params.put("item_id", product.getId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("from", from);
        params.put("from_name",!from.equals("search") ? "" : name);

        logYandexEvent("rm_from_fav", params, false);
    }

    /**
     * Sends add_to_cart with duplicates refused. from_name prefers the explicit name and falls
     * back to CommonKt.fromName(source, from) only when name is null; item fields are null when
     * product is null.
     */
    public void logAddProductToCartEvent(ProductGroup product, String source, String from, String name){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("item_name", product != null ? product.getProduct().getName() : null);
        params.put("item_id", product != null ? product.getProduct().getId() : null);
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("from", from);
        params.put("from_name",name != null ? name : CommonKt.fromName(source, from));

        logYandexEvent("add_to_cart", params, false);
    }

    /**
     * Overload whose block map is stored as the value of from, so the event carries a nested map
     * there; no from_name key is written.
     */
    public void logAddProductToCartEvent(ProductGroup product, String source, Map<String, String> block){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("item_name", product != null ? product.getProduct().getName() : null);
        params.put("item_id", product != null ? product.getProduct().getId() : null);
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("from", block);

        logYandexEvent("add_to_cart", params, false);
    }

    /**
     * source is sent as "type", and quantity as "quantity".
     */
    public void logRemoveProductFromCartEvent(ProductGroup product, String source, int quantity){
        // Item fields are null when product is null; a non-null product must return a non-null
        // getProduct() or this throws before anything is sent.
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("item_name", product != null ? product.getProduct().getName() : null);
        params.put("item_id", product != null ? product.getProduct().getId() : null);
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("type", source);

        params.put("quantity",quantity);

        logYandexEvent("rm_from_cart", params, false);
    }

    /**
     * Sends change_item_composition; item fields come from the Product argument and are null when
     * it is null, while topping and from are stored as given.
     */
    public void logCompositionChangeEvent(final Product product, final String itemId, final String topping, final String modifierText, final String from) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("item_name", product != null ? product.getName() : null);
        params.put("item_id", product != null ? product.getId() : null);
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("topping", topping);
        params.put("from", from);


        logYandexEvent("change_item_composition", params, false);
    }

    /**
     * Sends order_error with the error text under errors and the caller's type; it shares its
     * shape with promo_error but has its own name.
     */
    public void logOrderErrorEventRE(String orderError, String type){
        Map<String, Object> params = new HashMap<>();

        params.put("errors", orderError);
        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("type", type);

        logYandexEvent("order_error", params, false);
    }

    /**
     * Sends promo_error; the separate name means an order_error followed by a promo_error both
     * pass the duplicate check.
     */
    public void logPromoErrorEventRE(String promoErrors, String type){
        Map<String, Object> params = new HashMap<>();

        params.put("errors", promoErrors);
        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("type", type);

        logYandexEvent("promo_error", params, false);
    }

//================================================================

    public void logOpenOrderCartEvent(final int value, final int items, final String from, @Nullable final Cart cart, final String source){
        // Sends order_step_cart. items starts as the count and, when a cart is given, is replaced
        // by CommonKt.getCartItems over cart.getProductGroups(), the raw groups, while the
        // checkout steps use validated products. from_name carries source.
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("value", value);
        params.put("items", items);
        params.put("from", from);

        if(cart != null) {
            params.put("items", CommonKt.getCartItems(cart.getProductGroups()));
        }
        params.put("from_name", source);

        logYandexEvent("order_step_cart", params, false);
    }

    /**
     * Sends order_step_promo; items is replaced by the validated-product list when a cart is
     * present, otherwise it keeps the count. value may be null.
     */
    public void logOpenOrderCardPromo(final Double value, final int items, @Nullable final ValidCart cart) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("value", value);
        params.put("items", items);

        if (cart != null){
            params.put("items", CommonKt.getCartItems(cart.getValidatedProducts()));
        }

        logYandexEvent("order_step_promo", params, false);
    }

    /**
     * Sends select_promo; action_id and action_name are null when bonus is null.
     */
    public void logCardPromoSelect(Bonus bonus){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("action_id", bonus != null ? bonus.getId() : null);
        params.put("action_name", bonus != null ? bonus.getTitle() : null);

        logYandexEvent("select_promo", params, false);
    }

    //==========================   ADDRESS ========================

    public void logAddressSelectEvent(String type, final String status) {
        // Sends address_select; type is added only when it is non-null and non-empty, so an empty
        // string produces no type key.
        Map<String, Object> params = new HashMap<>();
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("status", status);
        if (type != null && !type.isEmpty()){
            params.put("type", type);
        }

        logYandexEvent("address_select", params, false);
    }

    /**
     * Sends address_edit; from is always written, type only when non-empty, following the same
     * rule as address_select.
     */
    public void logAddressEditEvent(String status, final String from, final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("status", status);
        params.put("from", from);
        if (type != null && !type.isEmpty()){
            params.put("type", type);
        }

        logYandexEvent("address_edit", params, false);
    }

    /**
     * Sends address_add_new with the same field rules as address_edit.
     */
    public void logAddressNewEvent(String status, final String from, final String type) {
        Map<String, Object> params = new HashMap<>();
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("status", status);
        params.put("from", from);
        if (type != null && !type.isEmpty()){
            params.put("type", type);
        }

        logYandexEvent("address_add_new", params, false);
    }
    ///////////////////////////////////////
    /////////////// Control  ///////////////
    public void logChangeControlEvent(String reason, String reasonLabel) {
        Map<String, Object> params = new HashMap<>();
        if (Build.BRAND != null) {
            String deviceModel = Build.MODEL;
        }

        // Sends change_control_callback with context fields and the fixed app version only; the
        // reason arguments do not reach the map.
        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        // app_version is a fixed string literal, not read from the installed package, so it
        // changes only when this line is edited.
        params.put("app_version", "2.37.0");
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("change_control_callback", params, false);
    }

    /**
     * Sends view_screen with the title under screen; as names alone are compared, a second
     * view_screen right after the first is dropped whatever its title.
     */
    public void logScreenViewEvent(String screenTitle) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("screen", screenTitle);


        logYandexEvent("view_screen", params, false);
    }

    /**
     * Sends view_promo; promo_id goes to action_id and promo to action_name, the same keys the
     * promo selection events use.
     */
    public void logViewPromoEvent(String promo, String from, String promo_id){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("action_id", promo_id);
        params.put("action_name", promo);
        params.put("from", from);


        logYandexEvent("view_promo", params, false);
    }

    /**
     * Sends order_action with the caller's status stored under action_type.
     */
    public void logOrderActionEvent(String status){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("action_type", status);


        logYandexEvent("order_action", params, false);
    }

    // Пользователь изменил телефон
    public void logPhoneChange(){
        // Sends telephone_change with a constant telephone value of "change"; no phone number is
        // included.
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("telephone", "change");

        logYandexEvent("telephone_change", params, false);
    }

    //Пользователь выбрал промокод
    public void logPromoCouponSelectEvent(String promoType, String name, String status){
        // Sends select_promocode; promoType goes to type, name to promocode_name, and status as
        // given.
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("type", promoType);
        params.put("promocode_name", name);
        params.put("status", status);


        logYandexEvent("select_promocode", params, false);
    }

    /**
     * Sends del_promocode with the removed code's name under promocode_name.
     */
    public void logPromoCouponDeleteEvent(String promocode_name){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("promocode_name", promocode_name);


        logYandexEvent("del_promocode", params, false);
    }

    /**
     * Sends ecommerce_purchase. value and items are added only with a cart; then items is replaced
     * by the validated-product list, so with a cart the key holds that list, and without one
     * neither key exists. Flag rules match order_step_success.
     */
    public void logEPurchaseEvent(@Nullable ValidCart cart, String payType) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());

        if (cart != null){
            params.put("value", cart.getTotalPrice());
            params.put("items", cart.getOrderedProductsAmountInCart());
        }

        params.put("payment_type", payType);
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("cutlery", preferencesHelper.isCutleryEnabled());
        params.put("sauces", preferencesHelper.isSaucesEnabled());
        params.put("enable_promocode", cart != null && cart.getCouponInSelectedPromos() != null);
        params.put("enable_gift", cart != null && cart.getSelectedBonuses() != null);

        if (cart != null){
            params.put("items", CommonKt.getCartItems(cart.getValidatedProducts()));
        }

        logYandexEvent("ecommerce_purchase", params, false);
    }

    public void logEPurchaseItemsEvent(String orderId, @Nullable ValidCart cart, List<Category> categories, String paymentType) {
        // With a null cart nothing is sent at all: no per-item events and no revenue record.
        if(cart != null) {
            {
                // The validated products feed both the per-item events and the revenue payload, so
                // both describe the same products in the same order.
                List<ProductGroup> products = cart.getValidatedProducts();
                // Each product gets its own purchase_items map holding only the order id, product
                // id, price and category name; the sender adds session_id, but no device, profile
                // or city keys.
                for(ProductGroup product : products) {
                    Map<String, Object> params = new HashMap<>();
                    params.put("purchase_items_trans_id", orderId);
                    params.put("purchase_items_item_id", product.getProductId());
                    params.put("purchase_items_i_price", product.getPrice());
                    // The category name comes from the linear scan and is the empty string when
                    // the id is not in categories.
                    params.put("purchase_items_item_cat", getCategoryNameById(categories, product.getCategoryId()));

                    logYandexEvent("purchase_items", params, false);
                }
                // Revenue is built after the per-item events; the amount comes from the cart's
                // micros total and the order id becomes the product id.
                Revenue.Builder revenueBuilder = createRevenue(orderId, cart);
                // createPayload never returns null, so the payload is always set, even to an
                // object with only payment_type when the product list is empty.
                revenueBuilder = revenueBuilder.withPayload(createPayload(products, categories, paymentType));
                // Sent through reportRevenue rather than logYandexEvent, so this record bypasses
                // the duplicate filter and gets no session_id.
                reportRevenue(revenueBuilder);
            }
        }
    }

    /**
     * The SDK's micros builder takes the amount in millionths of the currency unit, so 450.50
     * roubles would be 450500000. A null cart gives 0. Currency is fixed to RUB, quantity is 1 for
     * the whole order, and productID carries the order id.
     */
    private Revenue.Builder createRevenue(String orderId, @Nullable ValidCart cart){
        Revenue.Builder revenueBuilder
                = Revenue.newBuilderWithMicros(cart != null ? cart.getTotalPriceMicros() : 0L, Currency.getInstance("RUB"))
                    .withQuantity(1)
                    .withProductID(orderId);

        return revenueBuilder;
    }

    /**
     * Flattens the product list into indexed keys: product n becomes purchase_items_item_id_n,
     * purchase_items_i_price_n and purchase_items_item_cat_n. Example: two products give six
     * product keys with suffixes 0 and 1, plus payment_type, seven keys in all. products must be
     * non-null.
     */
    private String createPayload(List<ProductGroup> products, List<Category> categories, String paymentType){
        JSONObject jsonObject = new JSONObject();
        for(int n = 0; n < products.size(); n++) {
            // Each product has its own try, so a JSONException from one put skips that product's
            // remaining fields while later products are still written.
            try {
                ProductGroup product = products.get(n);
                jsonObject.put("purchase_items_item_id_" + n, product.getProductId());
                jsonObject.put("purchase_items_i_price_" + n, product.getPrice());
                jsonObject.put("purchase_items_item_cat_" + n, getCategoryNameById(categories, product.getCategoryId()));
            } catch (JSONException eToJSON) {
            }
        }

        // payment_type is added after the products; a failure here is ignored and the payload is
        // still returned without it.
        try {
            jsonObject.put("payment_type", paymentType);
        } catch (JSONException ignored) {}

        // Serialises the object to a JSON string; the result is never null.
        return jsonObject.toString();
    }

    /**
     * Builds and reports in one step; because it does not go through logYandexEvent, revenue
     * reports are neither synchronized with events nor filtered as duplicates.
     */
    private void reportRevenue(Revenue.Builder revenueBuilder) {
        Revenue revenueData = revenueBuilder.build();
        YandexMetrica.reportRevenue(revenueData);
    }

    /**
     * Sends logout; profile_id is the caller's userId, not the value in preferences, so the event
     * records exactly the id passed in.
     */
    public void logLogoutEvent(int userId) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", userId);
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("logout", params, false);
    }

    /**
     * Sends filter_activate; profile_id is added only when the stored user id is non-zero, so a
     * zero id sends no profile key. from_name is computed by CommonKt.fromName(source, from).
     */
    public void logFilterActivateEvent(String source, String from, String filterName) {
        Map<String, Object> params = new HashMap<>();

        params.put("device_id", preferencesHelper.getDeviceId());
        if(preferencesHelper.getUserId() != 0) {
            params.put("profile_id", preferencesHelper.getUserId());
        }
        params.put("session_id", getSessionID());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("from_name", CommonKt.fromName(source, from));
        params.put("from", from);
        params.put("filter_name", filterName);

        logYandexEvent("filter_activate", params, false);
    }

    /**
     * Sends filter_deactivate with the same field rules; activating then deactivating passes the
     * check, but two activations in a row send one.
     */
    public void logFilterDeactivateEvent(String source, String from, String filterName) {
        Map<String, Object> params = new HashMap<>();

        params.put("device_id", preferencesHelper.getDeviceId());
        if(preferencesHelper.getUserId() != 0) {
            params.put("profile_id", preferencesHelper.getUserId());
        }
        params.put("session_id", getSessionID());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("from_name", CommonKt.fromName(source, from));
        params.put("from", from);
        params.put("filter_name", filterName);

        logYandexEvent("filter_deactivate", params, false);
    }

    //===== PASS
    public void logPassToSocialEvent(String networkName, String from){
        // Sends pass_to_social with duplicates allowed, so repeated taps on the same or another
        // network each reach the SDK; from and social_name are stored as given.
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("from", from);
        params.put("social_name", networkName);

        logYandexEvent("pass_to_social", params, true);
    }

    /**
     * Sends pass_to_phone with context fields only; a repeat right after the first is dropped.
     */
    public void logPassToPhoneEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("pass_to_phone", params, false);
    }

    /**
     * Sends pass_to_email with context fields only.
     */
    public void logPassToMailEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());


        logYandexEvent("pass_to_email", params, false);
    }

    /**
     * Sends pass_to_appstore with context fields only.
     */
    public void logPassStoreEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("pass_to_appstore", params, false);
    }

    /**
     * Sends pass_to_delivery_info with context fields only.
     */
    public void logPassToDeliveryInfoEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("pass_to_delivery_info", params, false);
    }

    /**
     * Sends view_info_banner; profile_id is left out when the stored user id is zero, and name,
     * type and action_type are stored as given.
     */
    public void logViewInfoBannerEvent(String name, String type, String action_type) {
        Map<String, Object> params = new HashMap<>();

        params.put("device_id", preferencesHelper.getDeviceId());
        if(preferencesHelper.getUserId() != 0) {
            params.put("profile_id", preferencesHelper.getUserId());
        }
        params.put("session_id", getSessionID());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("name",name);
        params.put("type",type);
        params.put("action_type",action_type);

        logYandexEvent("view_info_banner", params, false);
    }
    /**
     * Sends send_chat_photo with the result under status; profile_id follows the non-zero rule.
     */
    public void logSendChatPhotoEvent(String result) {
        Map<String, Object> params = new HashMap<>();

        params.put("device_id", preferencesHelper.getDeviceId());
        if(preferencesHelper.getUserId() != 0) {
            params.put("profile_id", preferencesHelper.getUserId());
        }
        params.put("session_id", getSessionID());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("status",result);

        logYandexEvent("send_chat_photo", params, false);
    }
    /**
     * Sends send_chat_text, built exactly like send_chat_photo but with its own name, so a photo
     * and a text in a row are both sent.
     */
    public void logSendChatTextEvent(String result) {
        Map<String, Object> params = new HashMap<>();

        params.put("device_id", preferencesHelper.getDeviceId());
        if(preferencesHelper.getUserId() != 0) {
            params.put("profile_id", preferencesHelper.getUserId());
        }
        params.put("session_id", getSessionID());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("status",result);

        logYandexEvent("send_chat_text", params, false);
    }


    /**
     * Sends pass_to_legal_info with context fields only.
     */
    public void logPassToLegalInfoEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("pass_to_legal_info", params, false);
    }

    /**
     * Sends view_profile with context fields only.
     */
    public void logViewProfileEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("view_profile", params, false);
    }

    /**
     * Sends save_profile_change with context fields only; the profile values themselves are not
     * included.
     */
    public void logSaveProfileChangeEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("save_profile_change", params, false);
    }

    /**
     * Sends cancel_profile_change with context fields only.
     */
    public void logCancelProfileChangeEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("cancel_profile_change", params, false);
    }

    /**
     * Sends close_item; a null product gives null item_name and item_id rather than skipping the
     * event.
     */
    public void logCloseItemEvent(@Nullable Product product){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("item_name", product != null ? product.getName() : null);
        params.put("item_id", product != null ? product.getId() : null);

        logYandexEvent("close_item", params, false);
    }

    /**
     * Sends app_end; is_new is a boxed Boolean stored as given, so null is possible.
     */
    public void logApplicationEndEvent(Boolean is_new){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("is_new", is_new);

        logYandexEvent("app_end", params, false);
    }

    /**
     * Sends select_no_cutlery with context fields only; the preference flag itself is not read
     * here.
     */
    public void logSelectNoCutleryEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("select_no_cutlery", params, false);
    }

    /**
     * Sends select_no_sauces with context fields only.
     */
    public void logSelectNoSaucesEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("select_no_sauces", params, false);
    }

    /**
     * Sends select_city; the argument named city_name is stored under type, while the city_name
     * key still holds the name from preferences.
     */
    public void logSelectCitysEvent(String city_name){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("type", city_name);

        logYandexEvent("select_city", params, false);
    }

    /**
     * Sends order_step_promo_view_preview with context fields only.
     */
    public void logOrderStepPromoPreviewEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());


        logYandexEvent("order_step_promo_view_preview", params, false);
    }

    /**
     * Sends select_promo_gift. bonus may be null, giving null action fields, but product must be
     * non-null: item_name comes from product.toString() and item_id from getId().toString(), so
     * getId() must also be non-null.
     */
    public void logSelectPromoGiftEvent(Bonus bonus, Product product){
        Map<String, Object> params = new HashMap<>();


        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("action_id", bonus != null ? bonus.getId() : null);
        params.put("action_name", bonus != null ? bonus.getTitle() : null);

        params.put("item_name", product.toString());
        params.put("item_id", product.getId().toString());

        logYandexEvent("select_promo_gift", params, false);
    }

    /**
     * Sends rm_promo_gift with the same field rules and non-null requirements as
     * select_promo_gift.
     */
    public void logRMPromoGiftEvent(Bonus bonus, Product product){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("action_id", bonus != null ? bonus.getId() : null);
        params.put("action_name", bonus != null ? bonus.getTitle() : null);

        params.put("item_name", product.toString());
        params.put("item_id", product.getId().toString());

        logYandexEvent("rm_promo_gift", params, false);
    }

    /**
     * Sends select_not_active_promo; action fields are null when bonus is null.
     */
    public void logSelectNotActivePromoEvent(Bonus bonus){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("action_id", bonus != null ? bonus.getId() : null);
        params.put("action_name", bonus != null ? bonus.getTitle() : null);

        logYandexEvent("select_not_active_promo", params, false);
    }

    /**
     * Sends promo_not_select_gift with context fields only.
     */
    public void logPromoNotSelectGiftEvent(){
        Map<String, Object> params = new HashMap<>();


        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());


        logYandexEvent("promo_not_select_gift", params, false);
    }

    /**
     * Sends pass_client_name with the receiver name and from as given.
     */
    public void logPassClientNameEvent(String name,String from){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("receiver_name", name);
        params.put("date", Boolean.getBoolean(preferencesHelper.getUserBirthday()));

        params.put("from", from);


        logYandexEvent("pass_client_name", params, false);
    }

    /**
     * Sends select_delivery_time with the caller's input stored under type.
     */
    public void logSelectDeliveryTimeEvent(String input){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("type", input);

        logYandexEvent("select_delivery_time", params, false);
    }


    /**
     * Sends select_pay_type; error_type is added only when it is non-null and non-empty, so a
     * success sends just type and status.
     */
    public void logSelectPayTypeEvent(String type,String status,@Nullable String error_type){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("type", type);
        params.put("status", status);
        if (error_type != null && !error_type.isEmpty()){
            params.put("error_type", error_type);
        }

        logYandexEvent("select_pay_type", params, false);
    }

    /**
     * Sends select_contactless_delivery; error_type follows the same non-empty rule as in
     * select_pay_type.
     */
    public void logSelectContactlessDeliveryEvent(String status,String error_type){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("status", status);
        if (error_type != null && !error_type.isEmpty()){
            params.put("error_type", error_type);
        }

        logYandexEvent("select_contactless_delivery", params, false);
    }

    /**
     * Sends select_order_confirm with context fields only.
     */
    public void logSelectOrderConfirmEvent(){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        logYandexEvent("select_order_confirm", params, false);
    }

    //========================= Удаление профиля  ============
    public void logDelProfileEvent(){
        // Sends del_profile with context fields only, read before anything else clears them.
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());


        logYandexEvent("del_profile", params, false);
    }

    /**
     * Sends checkout_error; with a null or empty error_type the event carries only context fields.
     */
    public void logCheckoutErrorEvent(String error_type) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        if (error_type != null && !error_type.isEmpty()){
            params.put("error_type", error_type);
        }

        logYandexEvent("checkout_error", params, false);
    }

    /**
     * Sends modifier_change. modifier, newProduct and oldProduct must be non-null; the group keys
     * are written only when modifierGroup is present. from_name is always "product", and
     * item_group_name comes from the new product.
     */
    public void logModifierChange(@Nullable ModifierGroup modifierGroup, Modifier modifier, Product newProduct, Product oldProduct){
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());

        params.put("item_group_name", newProduct.getProductGroupName());
        params.put("from_name", "product");

        if (modifierGroup != null){
            params.put("modifier_type_name", modifierGroup.getTitle());
            params.put("modifier_type_id", modifierGroup.getId());
        }

        params.put("modifier_name", modifier.getTitle());
        params.put("modifier_id", modifier.getId());

        params.put("change_to_item_id", newProduct.getId());
        params.put("change_to_item_name", newProduct.getName());
        params.put("change_from_id", oldProduct.getId());
        params.put("change_from_name", oldProduct.getName());

        logYandexEvent("modifier_change", params, false);
    }

    /**
     * Sends push_subscribe with the boxed orderId stored as given.
     */
    public void logPushSubscribeEvent(Long orderId) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("order_id", orderId);

        logYandexEvent("push_subscribe", params, false);
    }

    /**
     * Sends rate_at_store with the integer rating under rate; no range check is done here.
     */
    public void logRateAtStore(int rate_value) {
        Map<String, Object> params = new HashMap<>();

        params.put("session_id", getSessionID());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("profile_id", preferencesHelper.getUserId());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("rate", rate_value);

        logYandexEvent("rate_at_store", params, false);
    }

    /**
     * Reuses the event name view_info_banner with fixed title and type; canceled false gives
     * action_type "button", true gives "hide". Sharing the name means this is dropped when it
     * directly follows logViewInfoBannerEvent.
     */
    public void logReviewAppViewInfoBanner(boolean canceled){
        Map<String, Object> params = new HashMap<>();


        params.put("profile_id", preferencesHelper.getUserId());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());

        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("city_id", preferencesHelper.getSelectedCityId());
        params.put("title", "ask_for_rate_app");
        params.put("type", "bottom_sheet");

        if (!canceled){
            params.put("action_type", "button");
        }else{
            params.put("action_type", "hide");
        }

        logYandexEvent("view_info_banner", params, false);

    }

    /**
     * Returns without sending when product is null; otherwise sends enlarge_photo with the
     * product's name and id.
     */
    public void logProductImageEnlarged(Product product){
        if (product == null) return;
        Map<String, Object> params = new HashMap<>();

        params.put("profile_id", preferencesHelper.getUserId());
        params.put("device_id", preferencesHelper.getDeviceId());
        params.put("session_id", getSessionID());

        params.put("city_name", preferencesHelper.getSelectedCityName());
        params.put("city_id", preferencesHelper.getSelectedCityId());

        params.put("item_name", product.getName());
        params.put("item_id", product.getId());

        logYandexEvent("enlarge_photo", params, false);

    }

}
