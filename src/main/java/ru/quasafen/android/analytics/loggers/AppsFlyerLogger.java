/*
 * Builds analytics event payloads and sends each one through the AppsFlyer SDK singleton. Each
 * public method fills a fresh HashMap with keys for its event and, in most methods, common
 * identity fields read from PreferencesHelper (session id, device id, profile id, selected city).
 * It then passes the map, a fixed event name and the injected Context to
 * AppsFlyerLib.getInstance().logEvent. The class keeps no state between calls beyond its two
 * injected collaborators, so the methods may be called in any order. The auth and
 * application-start methods also set the AppsFlyer customer user id before logging, but only when
 * the stored user id is non-zero.
 */
package ru.quasafen.android.analytics.loggers;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Nullable;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.ValidCart;

/**
 * Scoped as a singleton so the injector hands every caller the same logger; the instance holds
 * only its two final collaborators, so sharing it carries no per-screen data.
 */
@Singleton
public class AppsFlyerLogger {
    /**
     * Passed to every logEvent call, because the SDK call takes a Context alongside the event name
     * and payload.
     */
    private final Context context;
    /**
     * Source of user id, device id, selected city, cutlery and sauce flags and the analytics UUID;
     * these are read at each call, so a payload reflects the preferences at the moment of the
     * event, not at construction.
     */
    private final PreferencesHelper preferencesHelper;

    /**
     * Constructor injection supplies both dependencies; nothing else sets them, and they are
     * final.
     */
    @Inject
    public AppsFlyerLogger(Context context, PreferencesHelper preferencesHelper) {
        this.context = context;
        this.preferencesHelper = preferencesHelper;
    }

    /**
     * Добавление товара в избранное
     */
    public void logAddToFavorites(@Nullable Product product, String fromType, String from) {
        // Every method builds its own new map, so keys from one event can never carry over into
        // the next.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        // A null product still sends the item_name and item_id keys, with null values; HashMap
        // accepts null values, so nothing throws here.
        data.put("item_name", product != null ? product.getName() : null);
        data.put("item_id", product != null ? product.getId() : null);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        // from_name is derived by CommonKt.fromName from both fromType and from, while
        // item_category keeps the raw fromType string.
        data.put("from_name", CommonKt.fromName(fromType, from));
        data.put("item_category", fromType);

        AppsFlyerLib.getInstance().logEvent(context, "add_to_fav", data);
    }

    /**
     * Добавление товара в корзину
     */
    public void logAddToCartEvent(@Nullable ProductGroup productGroup, String fromType, String from) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        // A ProductGroup wraps a Product plus an amount: name, id and price come from the inner
        // product, and quantity comes from the group itself.
        data.put("item_name", productGroup != null ? productGroup.getProduct().getName() : null);
        data.put("item_id", productGroup != null ? productGroup.getProduct().getId() : null);
        data.put("quantity", productGroup != null ? productGroup.getAmount() : null);
        data.put("af_price", productGroup != null ? productGroup.getProduct().getPrice() : null);
        // The currency is always the literal RUB, so af_price is sent as whatever Product.getPrice
        // returns, without conversion.
        data.put("af_currency", "RUB");
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        data.put("from_name", CommonKt.fromName(fromType, from));
        data.put("item_category", fromType);

        AppsFlyerLib.getInstance().logEvent(context, "af_add_to_cart", data);
    }

    /**
     * Начало оформления заказа.
     */
    public void logInitiateCheckoutEvent(final int sum, final int products) {
        // This payload has no session, device or city fields, only the af_ keys and the customer
        // user id.
        Map<String, Object> data = new HashMap<>();
        // sum and products are int parameters, so they are boxed to Integer in the map and are
        // never null.
        data.put("af_price", sum);
        data.put("af_currency", "RUB");
        data.put("af_quantity", products);
        data.put("af_customer_user_id", preferencesHelper.getUserId());

        AppsFlyerLib.getInstance().logEvent(context, "af_initiated_checkout", data);
    }

    /**
     * order_step_promo с ценой и количеством товаров
     */
    public void logOpenOrderCardPromo(Double cartPrice, int products) {
        Map<String, Object> data = new HashMap<>();
        // cartPrice is a boxed Double, so a null argument is stored as a null value rather than
        // being rejected.
        data.put("af_price", cartPrice);
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("af_currency", "RUB");
        data.put("af_quantity", products);
        // profile_id and af_customer_user_id both carry the same stored user id, under the app's
        // own key and the SDK's key.
        data.put("af_customer_user_id", preferencesHelper.getUserId());

        // This reuses the event name sent by logCheckoutStepPromoEvent, but with a different key
        // set: a price and count here, a per-item list there.
        AppsFlyerLib.getInstance().logEvent(context, "order_step_promo", data);
    }

    /**
     * Покупка.
     */
    public void logPurchaseEvent(String orderId, @Nullable ValidCart cart, String paymentMethod) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("transaction_id", orderId);
        data.put("payment_type", paymentMethod);
        data.put("af_currency", "RUB");
        // value and items are sent as null when the cart is null, so the keys are always present.
        data.put("value", cart != null ? cart.getTotalPrice() : null);
        data.put("items", cart != null ? cart.getOrderedProductsAmountInCart() : null);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // Cutlery and sauce choices come from preferences, not from the cart, so they reflect the
        // last stored toggles.
        data.put("cutlery", preferencesHelper.isCutleryEnabled());
        data.put("sauces", preferencesHelper.isSaucesEnabled());
        // These flags are false when the cart is null; otherwise each is true whenever its getter
        // returns any non-null value.
        data.put("enable_promocode", cart != null && cart.getCouponInSelectedPromos() != null);
        data.put("enable_gift", cart != null && cart.getSelectedBonuses() != null);

        AppsFlyerLib.getInstance().logEvent(context, "af_purchase", data);
    }

    /**
     * Покупка первого заказа.
     */
    public void logPurchaseEventFirst(String orderId, ValidCart cart) {
        // cart is not marked nullable and is dereferenced directly, so a null cart throws
        // NullPointerException before anything is logged.
        Map<String, Object> data = new HashMap<>();
        // These keys use their own prefix, and no identity fields are added, unlike the regular
        // purchase event.
        data.put("dosta_revenue", cart.getTotalPrice());
        data.put("dosta_order_id", orderId);
        data.put("dosta_quantity", cart.getOrderedProductsAmountInCart());

        AppsFlyerLib.getInstance().logEvent(context, "first_order", data);
    }

    /**
     * Авторизация успешно завершена
     */
    public void logAuthEvent(int userID) {
        // The guard checks the id already stored in preferences, while the value handed to the SDK
        // is the userID argument; when the stored id is 0, the SDK customer id is left unchanged.
        if (preferencesHelper.getUserId() != 0) {
            AppsFlyerLib.getInstance().setCustomerUserId(Integer.toString(userID));
        }

        Map<String, Object> data = new HashMap<>();

        // Brand and model are joined with no separator, e.g. brand "Google" and model "Pixel" give
        // "GooglePixel".
        String brand = Build.BRAND;
        String model = Build.MODEL;

        // device_name is left out entirely, instead of sent as null, when either build field is
        // null.
        if (brand != null && model != null) {
            data.put("device_name", brand + model);
        }

        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        // The app version is repeated as a literal in every device-info event, so a change must
        // touch each copy.
        data.put("app_version", "3.1.9");
        data.put("profile_id", preferencesHelper.getUserId());
        // os_version is the integer API level from Build.VERSION.SDK_INT, e.g. 33, not the release
        // name.
        data.put("os_version", Build.VERSION.SDK_INT);
        // In this event, android_id and device_id both hold the stored device id.
        data.put("android_id", preferencesHelper.getDeviceId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "auth", data);
    }

    /**
     * Начало работы с приложением
     * session start
     */
    public void logStartSessionEvent(String deviceId, boolean pushEnabled) {
        // The method returns before building anything when no user is stored (id 0), so
        // session_start is only sent for signed-in users.
        if (preferencesHelper.getUserId() == 0) return;

        Map<String, Object> data = new HashMap<>();

        String brand = Build.BRAND;
        String model = Build.MODEL;

        if (brand != null && model != null) {
            data.put("device_name", brand + model);
        }

        data.put("session_id", getSessionID());
        // The device id comes from the argument here, not from preferences.
        data.put("device_id", deviceId);
        // push_status is sent as a Boolean value.
        data.put("push_status", pushEnabled);
        data.put("app_version", "3.1.9");
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("os_version", Build.VERSION.SDK_INT);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "session_start", data);
    }

    public void logApplicationStartEvent(String deviceToken) {
        // Unlike logAuthEvent, the customer id set here is the stored user id itself, converted to
        // its decimal string.
        if (preferencesHelper.getUserId() != 0) {
            AppsFlyerLib.getInstance().setCustomerUserId(Integer.toString(preferencesHelper.getUserId()));
        }

        Map<String, Object> data = new HashMap<>();

        String brand = Build.BRAND;
        String model = Build.MODEL;

        if (brand != null && model != null) {
            data.put("device_name", brand + model);
        }

        data.put("session_id", getSessionID());
        // The deviceToken argument fills both device_id and android_id.
        data.put("device_id", deviceToken);
        data.put("app_version", "3.1.9");
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("os_version", Build.VERSION.SDK_INT);
        data.put("android_id", deviceToken);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "app_start", data);
    }

    /**
     * Добавление товара в корзину
     * запись события add_product_to_cart
     */
    public void logAddProductToCartEvent(@Nullable ProductGroup product, String fromType, String from) {
        // Same fields as logAddToCartEvent apart from price and currency, sent under a different
        // event name.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("item_name", product != null ? product.getProduct().getName() : null);
        data.put("item_id", product != null ? product.getProduct().getId() : null);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        data.put("from_name", CommonKt.fromName(fromType, from));
        data.put("item_category", fromType);
        // quantity is the group's amount, or null when the group is null.
        data.put("quantity", product != null ? product.getAmount() : null);

        AppsFlyerLib.getInstance().logEvent(context, "add_product_to_cart", data);
    }

    /**
     * Закрытие приложения
     *    session end
     */
    public void logStopSessionEvent(String deviceId) {
        // There is no user-id guard here, unlike logStartSessionEvent, so session_end is sent even
        // for user id 0.
        Map<String, Object> data = new HashMap<>();

        String brand = Build.BRAND;
        String model = Build.MODEL;

        if (brand != null && model != null) {
            data.put("device_name", brand + model);
        }

        data.put("session_id", getSessionID());
        // The device id argument fills both device_id and android_id.
        data.put("device_id", deviceId);
        data.put("app_version", "3.1.9");
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("os_version", Build.VERSION.SDK_INT);
        data.put("android_id", deviceId);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "session_end", data);
    }

    /**
     * change_control_callback
     */
    public void logChangeControlEvent() {
        // Same device-info payload as the lifecycle events, but the device id is taken from
        // preferences for both id keys.
        Map<String, Object> data = new HashMap<>();

        String brand = Build.BRAND;
        String model = Build.MODEL;

        if (brand != null && model != null) {
            data.put("device_name", brand + model);
        }

        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("app_version", "3.1.9");
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("os_version", Build.VERSION.SDK_INT);
        data.put("android_id", preferencesHelper.getDeviceId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "change_control_callback", data);
    }

    /**
     * Изменение выбранного города
     * ch_city
     */
    public void logCityChangeEvent(String to, String from, @Nullable City city) {
        // The city fields here come from the City argument, not from the selected city in
        // preferences.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        // When city is null, city_id and city_name are left out entirely, rather than sent as null
        // values as other methods do.
        if (city != null) {
            data.put("city_id", city.getId());
            data.put("city_name", city.getName());
        }
        data.put("from", from);
        // from and to are sent exactly as the caller passes them.
        data.put("to", to);

        AppsFlyerLib.getInstance().logEvent(context, "ch_city", data);
    }

    /**
     * Создание составного продукта (пицц и т.д.)
     * change_item_composition
     */
    public void logCompositionChangeEvent(@Nullable Product product, String fromType, String from) {
        // Same payload shape as the favorites events, under the change_item_composition name.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("item_name", product != null ? product.getName() : null);
        data.put("item_id", product != null ? product.getId() : null);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        data.put("from_name", CommonKt.fromName(fromType, from));
        data.put("item_category", fromType);

        AppsFlyerLib.getInstance().logEvent(context, "change_item_composition", data);
    }

    /**
     * Тип составленного продукта (пицц и т.д.)
     * composition_change_type
     */
    public void logCompositionChangeTypeEvent(@Nullable Product product, String fromType, String from,
                                                     String choice_composition_type) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("item_name", product != null ? product.getName() : null);
        data.put("item_id", product != null ? product.getId() : null);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        data.put("from_name", CommonKt.fromName(fromType, from));
        data.put("item_category", fromType);
        // Toppings are summed by name, e.g. cheese 1, ham 2, cheese 1 give {cheese=2, ham=2}.
        if (product != null) {
            HashMap<String, Integer> hashMap = new HashMap<>();
            for (Topping topping : product.getToppings()) {
                String toppingName = topping.getName();
                Integer toppingQuantity = topping.getQuantity();
                Integer count = hashMap.get(toppingName);
                // Both checks must pass to add to an existing total; a name that maps to a null
                // value falls to the else branch and is overwritten with the new quantity.
                if (hashMap.containsKey(toppingName) && count != null) {
                    // Unboxing means a null topping quantity throws NullPointerException on this
                    // line.
                    hashMap.put(toppingName, count + toppingQuantity);
                } else {
                    hashMap.put(toppingName, toppingQuantity);
                }
                // The same map object is put again on each pass, so the payload ends up holding
                // the final totals; a product with no toppings sends no topping key at all.
                data.put("topping", hashMap);
            }
        }

        AppsFlyerLib.getInstance().logEvent(context, "composition_change_type", data);
    }

    public void logAddressEditEvent(String address) {
        // The three address events build identical payloads, differing only in the event name
        // passed to the SDK.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("address", address);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "address_edit", data);
    }

    public void logAddressNewEvent(String address) {
        // The address string is sent as given; an empty or null value is not filtered.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("address", address);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "address_add_new", data);
    }

    public void logAddressSelectEvent(String address) {
        // The selected city is read from preferences, so it reflects the city at the moment of
        // selection.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("address", address);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "address_select", data);
    }

    /**
     * Выбор бонуса в карточке заказа
     * open_order_card_promo_select
     */
    public void logCardPromoSelect(Integer cartPrice, @Nullable Bonus bonus, @Nullable Product product, String fromType) {
        // Only the bonus fields vary in this payload; the rest are the common identity and city
        // fields.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // The bonus id goes under type and its title under action_name; both are null when bonus
        // is null.
        data.put("type", bonus != null ? bonus.getId() : null);
        data.put("action_name", bonus != null ? bonus.getTitle() : null);

        AppsFlyerLib.getInstance().logEvent(context, "open_order_card_promo_select", data);
    }

    /**
     * Изменение типа заказа
     * order_action
     */
    public void logOrderActionEvent(String type) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // The order type string is stored under the action_type key.
        data.put("action_type", type);

        AppsFlyerLib.getInstance().logEvent(context, "order_action", data);
    }

    /**
     * Еррор при заказе
     */
    public void logOrderErrorEventRE(String errorCode, String deliveryString) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // The delivery description goes under type and the error code under errors, the same
        // layout logPromoErrorEventRE uses.
        data.put("type", deliveryString);
        data.put("errors", errorCode);

        AppsFlyerLib.getInstance().logEvent(context, "order_error", data);

    }

    /**
     * Еррор при добавлении промо
     */
    public void logPromoErrorEventRE(String errorCode, String deliveryString) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // The same key layout as the order error event, distinguished only by the promo_error
        // event name.
        data.put("type", deliveryString);
        data.put("errors", errorCode);

        AppsFlyerLib.getInstance().logEvent(context, "promo_error", data);

    }

    /**
     * Удаляет промокод
     */
    public void logPromoCouponDeleteEvent(String delivery) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // The delivery argument is stored under type; no promocode name is sent on removal.
        data.put("type", delivery);

        AppsFlyerLib.getInstance().logEvent(context, "del_promocode", data);

    }

    /**
     * Выбирает промокод
     */
    public void logPromoCouponSelectEvent(String delivery, String nPromocode) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("type", delivery);
        // The promocode name is sent as given, alongside the delivery type.
        data.put("promocode_name", nPromocode);

        AppsFlyerLib.getInstance().logEvent(context, "select_promocode", data);

    }

    /**
     * order_step_promo
     */
    public void logCheckoutStepPromoEvent(@Nullable ValidCart cart) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // value is null and items is left out when the cart is null.
        data.put("value", cart != null ? cart.getTotalPrice() : null);
        if (cart != null) {
            // The per-item payload is built by CommonKt.getCartItems from the validated products
            // of the server-checked cart.
            data.put("items", CommonKt.getCartItems(cart.getValidatedProducts()));
        }

        AppsFlyerLib.getInstance().logEvent(context, "order_step_promo", data);
    }

    /**
     * order_step_cart
     */
    public void logCheckoutStep1Event(@Nullable Cart cart) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // This step takes a plain Cart, so items come from its product groups rather than from
        // validated products.
        data.put("value", cart != null ? cart.getTotalPrice() : null);
        if (cart != null) {
            data.put("items", CommonKt.getCartItems(cart.getProductGroups()));
        }
        AppsFlyerLib.getInstance().logEvent(context, "order_step_cart", data);
    }

    /**
     * order_step_checkout
     */
    public void logCheckoutStep2Event(Double cartPrice, @Nullable ValidCart cart) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // The value comes from the cartPrice argument, not from the cart, so it is sent even when
        // cart is null.
        data.put("value", cartPrice);
        if (cart != null) {
            data.put("items", CommonKt.getCartItems(cart.getValidatedProducts()));
        }
        AppsFlyerLib.getInstance().logEvent(context, "order_step_checkout", data);
    }

    /**
     * order_step_success
     */
    public void logCheckoutStep3Event(Double cartPrice, String paymentTypeString, int orderedProductsCount,
                                      @Nullable ValidCart cart) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("transaction_id", "transaction_id");
        data.put("payment_type", paymentTypeString);
        // This event uses the plain currency key, where the purchase events use af_currency.
        data.put("currency", "RUB");
        data.put("value", cartPrice);
        // items first holds the ordered product count.
        data.put("items", orderedProductsCount);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("cutlery", preferencesHelper.isCutleryEnabled());
        data.put("sauces", preferencesHelper.isSaucesEnabled());
        data.put("enable_promocode", cart != null && cart.getCouponInSelectedPromos() != null);
        data.put("enable_gift", cart != null && cart.getSelectedBonuses() != null);
        // When cart is non-null, items is replaced by the cart item list, so the count only
        // survives when cart is null.
        if (cart != null) {
            data.put("items", CommonKt.getCartItems(cart.getValidatedProducts()));
        }
        AppsFlyerLib.getInstance().logEvent(context, "order_step_success", data);
    }

    /**
     * Удаление товара из избранного. AF.
     */
    public void logRemoveFromFavorites(@Nullable Product product, String fromType, String from) {
        // Mirrors logAddToFavorites field for field, under the rm_from_fav name.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("item_name", product != null ? product.getName() : null);
        data.put("item_id", product != null ? product.getId() : null);
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        data.put("from_name", CommonKt.fromName(fromType, from));
        data.put("item_category", fromType);

        AppsFlyerLib.getInstance().logEvent(context, "rm_from_fav", data);
    }

    /**
     * Повторить заказ
     * repeat_order
     */
    public void logRepeatEvent() {
        // Only the common identity and city fields are sent; nothing identifies which order is
        // repeated.
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());

        AppsFlyerLib.getInstance().logEvent(context, "repeat_order", data);
    }

    /**
     * Просмотр экрана
     * view_screen
     */
    public void logScreenViewEvent(String screenName) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // The screen name is sent under the screen key, as given by the caller.
        data.put("screen", screenName);

        AppsFlyerLib.getInstance().logEvent(context, "view_screen", data);
    }

    /**
     * Нажатие на промо
     * view_promo
     */
    public void logViewPromoEvent(String promoId, String from) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        // The promo id argument is stored under the name key.
        data.put("name", promoId);

        AppsFlyerLib.getInstance().logEvent(context, "view_promo", data);
    }

    /**
     * Нажатие на категорию меню
     * view_item_list
     */
    public void logViewCategoryEvent(String screenName, String from) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // The from argument is stored under type, and the screen name under item_category.
        data.put("type", from);
        data.put("item_category", screenName);

        AppsFlyerLib.getInstance().logEvent(context, "view_item_list", data);
    }

    /**
     * Нажатие на определенный продукт
     * view_item
     */
    public void logViewProductEvent(String productName, String fromType, String from) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        // The product is identified by the name argument; unlike the other item events, no
        // from_name is computed here.
        data.put("item_name", productName);
        data.put("item_id", "item_id");
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        data.put("item_category", fromType);

        AppsFlyerLib.getInstance().logEvent(context, "view_item", data);
    }

    /**
     * Смена телефона
     * telephone_change
     */
    public void logPhoneChange() {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        // telephone always carries the fixed value "change", whatever the new number is.
        data.put("telephone", "change");

        AppsFlyerLib.getInstance().logEvent(context, "telephone_change", data);
    }

    /**
     * Поиск
     */
    public void logSearchEvent(String query, String from) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        data.put("city_id", preferencesHelper.getSelectedCityId());
        data.put("city_name", preferencesHelper.getSelectedCityName());
        data.put("from", from);
        // The raw query string is sent as typed, along with where the search started.
        data.put("query", query);

        AppsFlyerLib.getInstance().logEvent(context, "search", data);
    }

    /**
     * Открытие Пуш уведомления
     * push_open
     */
    public void logPushOpenEvent(String push_campaign) {
        Map<String, Object> data = new HashMap<>();
        data.put("session_id", getSessionID());
        data.put("device_id", preferencesHelper.getDeviceId());
        data.put("profile_id", preferencesHelper.getUserId());
        // This payload carries no city fields, only the identity fields and the campaign argument.
        data.put("campaign", push_campaign);

        AppsFlyerLib.getInstance().logEvent(context, "push_open", data);
    }

    /**
     * The session id is read from preferences on each event, so each session's events carry its
     * own analytics UUID.
     */
    private String getSessionID() {
        // Every event above gets its session id through this one method, so changing where the
        // session id comes from only needs this line.
        return preferencesHelper.getAnalyticsUUID();
    }
}
