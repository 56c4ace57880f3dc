/*
 * Sends each app analytics event on to up to six injected logger objects held by one singleton,
 * and holds the string constants used as event names, parameter keys, places and actions. Many
 * methods first call PlatformUtils.isGoogleServicesAvailable() and send to firebaseLogger when it
 * returns true or to hiLogger when it returns false, then pass the same event to yandexLogger,
 * appsFlyerLogger and sometimes vkLogger or mindboxLogger, often with extra or reordered
 * arguments. Other methods go to a single logger. The only state is the six final logger
 * references, and the session methods set a session id on three loggers before sending. Some
 * methods drop the event when a nullable argument is null, and two turn an enum set into one
 * comma-joined string before sending it.
 */
package ru.quasafen.android.analytics;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.analytics.loggers.AppsFlyerLogger;
import ru.quasafen.android.analytics.loggers.FirebaseLogger;
import ru.quasafen.android.analytics.loggers.HiLogger;
import ru.quasafen.android.analytics.loggers.MindboxLogger;
import ru.quasafen.android.analytics.loggers.VKLogger;
import ru.quasafen.android.analytics.loggers.YandexLogger;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.cart.Bonus;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.models.modifiers.Modifier;
import ru.quasafen.android.data.models.modifiers.ModifierGroup;
import ru.quasafen.android.ui.orderconfirmationRE.OrderConfirmationPresenterRE;
import ru.quasafen.android.ui.promotionRE.PromotionPresenterRE;
import ru.quasafen.android.utils.PlatformUtils;

@Singleton
public class AnalyticsManager {

    /**
     * Gets the platform-branch events when isGoogleServicesAvailable() returns false, and the
     * session start and stop events on every call.
     */
    private final HiLogger hiLogger;
    /**
     * Gets the platform-branch events when isGoogleServicesAvailable() returns true, and the
     * session start and stop events on every call.
     */
    private final FirebaseLogger firebaseLogger;
    /**
     * The widest receiver. Many methods forward only to this logger, and it often gets arguments
     * the others never see, such as place, category group or promo code.
     */
    private final YandexLogger yandexLogger;
    /**
     * Gets no session id from this class, unlike the firebase, hi and yandex loggers, so its
     * events carry only the arguments passed at each call.
     */
    private final AppsFlyerLogger appsFlyerLogger;
    /**
     * Called from only two places, add-to-cart and purchase, and always with no arguments.
     */
    private final VKLogger vkLogger;
    /**
     * Called for product view, category view, cart clear and cart set. It receives the whole model
     * objects rather than names.
     */
    private final MindboxLogger mindboxLogger;

    /**
     * Each argument is stored without a null check, so a null logger fails only when an event
     * routed to it fires.
     */
    @Inject
    public AnalyticsManager(HiLogger hiLogger, FirebaseLogger firebaseLogger, YandexLogger yandexLogger, AppsFlyerLogger appsFlyerLogger, VKLogger vkLogger, MindboxLogger mindboxLogger) {
        this.hiLogger = hiLogger;
        this.firebaseLogger = firebaseLogger;
        this.yandexLogger = yandexLogger;
        this.appsFlyerLogger = appsFlyerLogger;
        this.vkLogger = vkLogger;
        this.mindboxLogger = mindboxLogger;
    }

    /**
     * The int status goes to the platform logger and appsFlyerLogger, while the type string
     * reaches only yandexLogger. The availability check is called again on each event here, so if
     * its result changes between calls, later events go to the other platform logger.
     */
    public void logAuthEvent(int status, String type) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logAuthEvent(status);
        } else {
            hiLogger.logAuthEvent(status);
        }
        yandexLogger.logAuthEvent(type);
        appsFlyerLogger.logAuthEvent(status);
    }

    /**
     * Auth confirm and auth start, below, are recorded only by yandexLogger.
     */
    public void logAuthConfirmEvent() {
            yandexLogger.logAuthConfirmEvent();
    }

    public void logAuthStartEvent() {
        yandexLogger.logAuthStartEvent();
    }

    /**
     * The cart goes only to appsFlyerLogger. The platform loggers get the bare step event with no
     * data.
     */
    public void logCheckoutStep1Event(Cart cart) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logCheckoutStep1Event();
        } else {
            hiLogger.logCheckoutStep1Event();
        }
        appsFlyerLogger.logCheckoutStep1Event(cart);
    }

    /**
     * The nullable cart is passed on unchecked, so how appsFlyerLogger handles null decides what
     * is sent.
     */
    public void logCheckoutStepPromoEvent(@Nullable ValidCart cart) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logCheckoutStepPromoEvent();
        } else {
            hiLogger.logCheckoutStepPromoEvent();
        }
        appsFlyerLogger.logCheckoutStepPromoEvent(cart);
    }

    /**
     * productsQuantity reaches only yandexLogger. totalSum is a boxed Double passed through as is
     * to yandex and appsFlyer.
     */
    public void logCheckoutStep2Event(Double totalSum, int productsQuantity, @Nullable ValidCart cart) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logCheckoutStep2Event();
        } else {
            hiLogger.logCheckoutStep2Event();
        }

        yandexLogger.logCheckoutStep2Event(totalSum, productsQuantity, cart);
        appsFlyerLogger .logCheckoutStep2Event(totalSum, cart);
    }

    public void logCheckoutStep3Event(@Nullable OrderInfo orderInfo, @Nullable ValidCart cart) {
        // A null orderInfo returns before any logger is called, so no logger records step 3 for
        // it.
        if (orderInfo == null) {
            return;
        }
        // The three values are read once and shared, so every logger sees the same totals for this
        // call.
        Double totalSum = orderInfo.getTotalPrice();
        String paymentType = orderInfo.getPaymentType();
        int productsQuantity = orderInfo.getProductsQuantity();

        // The platform loggers get only the sum and payment type. The quantity and cart go to
        // yandex and appsFlyer.
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logCheckoutStep3Event(totalSum, paymentType);
        } else {
            hiLogger.logCheckoutStep3Event(totalSum, paymentType);
        }
        yandexLogger.logCheckoutStep3Event(totalSum, paymentType, productsQuantity, cart);
        appsFlyerLogger.logCheckoutStep3Event(totalSum, paymentType, productsQuantity, cart);
    }

    /**
     * Category search is not sent to appsFlyerLogger, unlike logSearchEvent below.
     */
    public void logCategorySearchEvent(String query) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logCategorySearchEvent(query);
        } else {
            hiLogger.logCategorySearchEvent(query);
        }
        yandexLogger.logCategorySearchEvent(query);
    }

    /**
     * The query and type go unchanged to all four receivers.
     */
    public void logSearchEvent(String query, String type) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logSearchEvent(query, type);
        } else {
            hiLogger.logSearchEvent(query, type);
        }
        yandexLogger.logSearchEvent(query, type);
        appsFlyerLogger.logSearchEvent(query, type);
    }

    public void logViewProductEvent(@Nullable Product product, @Nullable Category category, String type, String place) {
        // A null product drops the event for every logger, mindboxLogger included.
        if (product == null) {
            return;
        }
        // With no category, categoryName stays null and that null is what every name-based logger
        // receives.
        String categoryName = null;
        if (category != null) {
            categoryName = category.getName();
        }

        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logViewProductEvent(product.getName(), categoryName, type);
        } else {
            // hiLogger is the only receiver that also gets the product id. The firebase branch
            // sends just name, category and type.
            hiLogger.logViewProductEvent(product.getName(), product.getId(), categoryName, type);
        }

        yandexLogger.logViewProductEvent(product.getName(), categoryName, type, place);
        appsFlyerLogger.logViewProductEvent(product.getName(), categoryName, type);
        // mindboxLogger gets the whole Product rather than its name.
        mindboxLogger.logViewProductEvent(product);
    }

    /**
     * The order id reaches only yandexLogger. The other loggers record a repeat with no id.
     */
    public void logRepeatEvent(Long orderId) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logRepeatEvent();
        } else {
            hiLogger.logRepeatEvent();
        }
        yandexLogger.logRepeatEvent(orderId);
        appsFlyerLogger.logRepeatEvent();
    }

    public void logViewCategoryEvent(@Nullable Category category, String type, String place) {
        // A null category drops the event. The non-null category name is read once per logger
        // call.
        if (category == null) {
            return;
        }
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logViewCategoryEvent(category.getName(), type);
        } else {
            hiLogger.logViewCategoryEvent(category.getName(), type);
        }
        yandexLogger.logViewCategoryEvent(category.getName(), type, place);
        appsFlyerLogger.logViewCategoryEvent(category.getName(), type);
        // mindboxLogger receives the Category object itself.
        mindboxLogger.logViewCategoryEvent(category);
    }

    /**
     * The category string goes only to yandexLogger. product is passed through without a null
     * check.
     */
    public void logAddToFavorites(Product product, String type, String place, String category) {

        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logAddToFavorites(product, type, place);
        } else {
            hiLogger.logAddToFavorites(product, type, place);
        }
        yandexLogger.logAddToFavorites(product, type, place, category);
        appsFlyerLogger.logAddToFavorites(product, type, place);
    }

    /**
     * Mirrors logAddToFavorites with the same argument split, so the two stay comparable in each
     * logger.
     */
    public void logRemoveFromFavorites(Product product, String type, String place, String category) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logRemoveFromFavorites(product, type, place);
        } else {
            hiLogger.logRemoveFromFavorites(product, type, place);
        }
        yandexLogger.logRemoveFromFavorites(product, type, place, category);
        appsFlyerLogger.logRemoveFromFavorites(product, type, place);
    }

    /**
     * categoryGroup and group reach only yandexLogger. type goes to the platform logger and
     * appsFlyerLogger but not to yandex.
     */
    public void logAddToCartEvent(ProductGroup productGroup, String type, String category, String categoryGroup, String group) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logAddToCartEvent(productGroup, type, category);
        } else {
            hiLogger.logAddToCartEvent(productGroup, type, category);
        }
        yandexLogger.logAddToCartEvent(productGroup, category, categoryGroup, group);
        appsFlyerLogger.logAddToCartEvent(productGroup, type, category);

        // vkLogger records only that an add-to-cart happened, with no product data.
        vkLogger.logAddToCartEvent();
    }

    /**
     * promoCode is not given to the platform loggers. yandexLogger gets the cart without the order
     * id, and vkLogger gets a bare call.
     */
    public void logEPurchaseEvent(String orderId, ValidCart cart, String promoCode) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logEPurchaseEvent(orderId, cart);
        } else {
            hiLogger.logEPurchaseEvent(orderId, cart);
        }

        yandexLogger.logEPurchaseEvent(cart, promoCode);
        appsFlyerLogger.logPurchaseEvent(orderId, cart, promoCode);

        vkLogger.logPurchaseEvent();
    }

    /**
     * The first purchase is recorded only by appsFlyerLogger, and no platform logger is called.
     */
    public void logEPurchaseEventFirst(String orderId, ValidCart cart) {
        appsFlyerLogger.logPurchaseEventFirst(orderId, cart);
    }

    /**
     * categoryList goes to the platform logger and yandexLogger, and promoCode only to yandex.
     * appsFlyerLogger is not called.
     */
    public void logEPurchaseItemsEvent(String orderId, ValidCart validCart, List<Category> categoryList, String promoCode) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logEPurchaseItemsEvent(orderId, validCart, categoryList);
        } else {
            hiLogger.logEPurchaseItemsEvent(orderId, validCart, categoryList);
        }
        yandexLogger.logEPurchaseItemsEvent(orderId, validCart, categoryList, promoCode);
    }

    /**
     * The id is set before any start event is sent. pushEnabled goes only to AppsFlyer and
     * isYandexNew only to Yandex; the two flags are independent.
     */
    public void logStartSessionEvent(String sessionId, String deviceId, boolean pushEnabled, boolean isYandexNew) {
        firebaseLogger.setSessionID(sessionId);
        hiLogger.setSessionID(sessionId);
        yandexLogger.setSessionID(sessionId);

        // Both hiLogger and firebaseLogger get the start event whatever the platform, so both are
        // given the session id above.
        hiLogger.logStartSessionEvent(deviceId);
        firebaseLogger.logStartSessionEvent(deviceId);
        yandexLogger.logStartSessionEvent(deviceId, isYandexNew);
        // No session id is set on appsFlyerLogger, so its start event holds only the device id and
        // the push flag.
        appsFlyerLogger.logStartSessionEvent(deviceId, pushEnabled);
    }

    /**
     * Mirrors logStartSessionEvent. Here isNew goes to Yandex only, and AppsFlyer gets just the
     * device id.
     */
    public void logStopSessionEvent(String sessionId, String deviceId, boolean isNew) {
        // The id is set again here, so a stop event carries the id passed to this call even if it
        // differs from the one given at start.
        firebaseLogger.setSessionID(sessionId);
        hiLogger.setSessionID(sessionId);
        yandexLogger.setSessionID(sessionId);

        // As with start, hiLogger and firebaseLogger both get the stop event whatever the
        // availability check would return.
        hiLogger.logStopSessionEvent(deviceId);
        firebaseLogger.logStopSessionEvent(deviceId);
        yandexLogger.logStopSessionEvent(deviceId, isNew);
        appsFlyerLogger.logStopSessionEvent(deviceId);
    }

    /**
     * Unlike session start, app start goes only to the platform logger picked by the availability
     * check. The yandexNew flag reaches only yandexLogger.
     */
    public void logApplicationStartEvent(String deviceId, boolean yandexNew) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logApplicationStartEvent(deviceId);
        } else {
            hiLogger.logApplicationStartEvent(deviceId);
        }

        yandexLogger.logApplicationStartEvent(deviceId, yandexNew);
        appsFlyerLogger.logApplicationStartEvent(deviceId);
    }

    /**
     * The platform loggers get the id and name strings, yandexLogger the id and the City object,
     * and appsFlyerLogger all three. Nothing here checks that the strings match the City.
     */
    public void logCityChangeEvent(String cityId, String cityName, City city) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logCityChangeEvent(cityId, cityName);
        } else {
            hiLogger.logCityChangeEvent(cityId, cityName);
        }
        yandexLogger.logCityChangeEvent(cityId, city);
        appsFlyerLogger.logCityChangeEvent(cityId, cityName, city);
    }

    /**
     * typeOfSession reaches only yandexLogger.
     */
    public void logViewPromoEvent(String promoId, String promoName, String typeOfSession) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logViewPromoEvent(promoId, promoName);
        } else {
            hiLogger.logViewPromoEvent(promoId, promoName);
        }

        yandexLogger.logViewPromoEvent(promoId, promoName, typeOfSession);
        appsFlyerLogger.logViewPromoEvent(promoId, promoName);
    }

    /**
     * The platform loggers get product.getProduct(), while yandexLogger gets the whole group plus
     * categoryName. A null product throws NullPointerException in either platform branch before
     * any logger records the event.
     */
    public void logAddProductToCartEvent(ProductGroup product, String type, String category, String categoryName) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logAddProductToCartEvent(product.getProduct(), type, category);
        } else {
            hiLogger.logAddProductToCartEvent(product.getProduct(), type, category);
        }
        yandexLogger.logAddProductToCartEvent(product, type, category, categoryName);
    }

    public void logAddProductToCartEvent(ProductGroup product, String type, String category) {
        // The short overload passes null as categoryName, so yandexLogger must accept null there.
        logAddProductToCartEvent(product,type,category,null);
    }

    public void logAddProductToCartFromRecommendationsEvent(ProductGroup product, String type, String category) {
        // A fresh one-entry map is built on every call. For example, category "pizza" gives
        // {recommended=pizza}, which goes to the map-taking overload of yandexLogger; no other
        // logger sees this event.
        Map<String,String> recommendationParam = new HashMap<>();
        recommendationParam.put("recommended", category);
        yandexLogger.logAddProductToCartEvent(product,type, recommendationParam);
    }

    /**
     * quantityRemoved reaches only yandexLogger, which does not get type or category. The platform
     * loggers get type, category and menuCategory but no count.
     */
    public void logRemoveProductFromCartEvent(ProductGroup product, String type, String category, String menuCategory, int quantityRemoved) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logRemoveProductFromCartEvent(product, type, category,menuCategory);
        } else {
            hiLogger.logRemoveProductFromCartEvent(product, type, category,menuCategory);
        }
        yandexLogger.logRemoveProductFromCartEvent(product, menuCategory, quantityRemoved);
    }

    /**
     * yandexLogger alone also gets place, and its arguments come in a different order.
     * appsFlyerLogger records this under its composition-change-type method.
     */
    public void logCompositionChangeEvent(ProductGroup product, String type, String group, String oldProductName, String place) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logCompositionChangeEvent(product.getProduct(), type,group, oldProductName);
        } else {
            hiLogger.logCompositionChangeEvent(product.getProduct(), type,group, oldProductName);
        }

        yandexLogger.logCompositionChangeEvent(product.getProduct(),type, place, oldProductName,group);
        appsFlyerLogger.logCompositionChangeTypeEvent(product.getProduct(), type, group, oldProductName);
    }

    /**
     * The set must not be null, since addAll reads it.
     */
    public void logOrderErrorEventRE(HashSet<OrderConfirmationPresenterRE.EmptyParams> emptyParamsSet, String errorMessage) {
        // The set is copied into a list for indexed access. A HashSet has no fixed order, so the
        // order of names in the joined string can vary between runs.
        ArrayList<OrderConfirmationPresenterRE.EmptyParams> paramsList = new ArrayList<>();
        paramsList.addAll(emptyParamsSet);
        StringBuilder builder = new StringBuilder();

        // BLOCK_TIME outranks everything else. For a set holding BLOCK_TIME and two other values,
        // the string is just "BLOCK_TIME" and the other names are dropped.
        if (paramsList.contains(OrderConfirmationPresenterRE.EmptyParams.BLOCK_TIME)) {
            builder.append(OrderConfirmationPresenterRE.EmptyParams.BLOCK_TIME.name());
        } else {
            // Otherwise the enum names are joined with ", ". Two entries A and B give "A, B", one
            // entry gives just its name, and an empty set gives "".
            for (int i = 0; i < paramsList.size(); i++) {
                if (i != 0) {
                    builder.append(", ");
                }
                builder.append(paramsList.get(i).name());
            }
        }

        // The same built string goes to all three receivers, so each logs the same list.
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logOrderErrorEventRE(builder.toString(), errorMessage);
        } else {
            hiLogger.logOrderErrorEventRE(builder.toString(), errorMessage);
        }

        yandexLogger.logOrderErrorEventRE(builder.toString(), errorMessage);
        appsFlyerLogger.logOrderErrorEventRE(builder.toString(), errorMessage);
    }

    /**
     * Same join as logOrderErrorEventRE but with no BLOCK_TIME rule. An empty set gives "", and
     * the result goes only to yandex and appsFlyer, never to a platform logger.
     */
    public void logPromoErrorEventRE(HashSet<PromotionPresenterRE.EmptyParams> emptyParamsSet, String errorMessage) {
        ArrayList<PromotionPresenterRE.EmptyParams> paramsList = new ArrayList<>();
        paramsList.addAll(emptyParamsSet);
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < paramsList.size(); i++) {
            if (i != 0) {
                builder.append(", ");
            }
                builder.append(paramsList.get(i).name());
        }
        yandexLogger.logPromoErrorEventRE(builder.toString(), errorMessage);
        appsFlyerLogger.logPromoErrorEventRE(builder.toString(), errorMessage);
    }

    /**
     * Here price is an int. appsFlyerLogger records this as an initiate-checkout event with only
     * quantity and price, and currency, cart and promo go only to yandex.
     */
    public void logOpenOrderCartEvent(int quantity, int price, String currency, Cart cart, String promo) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logOpenOrderCartEvent(quantity, price, currency);
        } else {
            hiLogger.logOpenOrderCartEvent(quantity, price, currency);
        }

        yandexLogger.logOpenOrderCartEvent(quantity, price, currency, cart, promo);
        appsFlyerLogger.logInitiateCheckoutEvent(quantity, price);
    }

    /**
     * price is a boxed Double, and each receiver gets it in a different form.
     */
    public void logOpenOrderCardPromo(Double price, int quantity, @Nullable ValidCart cart) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logOpenOrderCardPromo(price, quantity);
        } else {
            // hiLogger gets price.intValue(), which truncates, so 349.9 is sent as 349. In this
            // branch a null price throws NullPointerException, while the firebase branch passes
            // the Double as it is.
            hiLogger.logOpenOrderCardPromo(price.intValue(), quantity);
        }
        yandexLogger.logOpenOrderCardPromo(price, quantity, cart);
        appsFlyerLogger.logOpenOrderCardPromo(price, quantity);

    }

    /**
     * This four-argument form goes to the platform logger and appsFlyerLogger but not to yandex.
     * The one-argument overload further down is the yandex-only variant.
     */
    public void logCardPromoSelect(Integer amount, Bonus bonus, Product product, String text) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logCardPromoSelect( amount,  bonus,  product, text);
        } else {
            hiLogger.logCardPromoSelect( amount,  bonus,  product, text);
        }
        appsFlyerLogger.logCardPromoSelect( amount,  bonus,  product, text);
    }

    /**
     * addressType goes to the platform logger and appsFlyerLogger. source and text go only to
     * yandexLogger, which does not get addressType.
     */
    public void logAddressSelectEvent(String addressType,  String source, String text) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logAddressSelectEvent(addressType);
        } else {
            hiLogger.logAddressSelectEvent(addressType);
        }

        yandexLogger.logAddressSelectEvent(source,text);
        appsFlyerLogger.logAddressSelectEvent(addressType);
    }

    /**
     * yandexLogger gets orderInfo first and addressType second, unlike the other receivers, which
     * get addressType alone.
     */
    public void logAddressEditEvent(String addressType, String orderInfo, String addressList) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logAddressEditEvent(addressType);
        } else {
            hiLogger.logAddressEditEvent(addressType);
        }

        yandexLogger.logAddressEditEvent( orderInfo,addressType, addressList);
        appsFlyerLogger.logAddressEditEvent(addressType);
    }

    /**
     * The platform loggers get no data. addressType reaches only appsFlyerLogger, and orderInfo,
     * addressList and mapStats only yandexLogger.
     */
    public void logAddressNewEvent(String addressType, String orderInfo, String addressList, String mapStats) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logAddressNewEvent();
        } else {
            hiLogger.logAddressNewEvent();
        }
        yandexLogger.logAddressNewEvent(orderInfo, addressList, mapStats );
        appsFlyerLogger.logAddressNewEvent(addressType) ;
    }

    /**
     * appsFlyerLogger records only that the control changed, without value or stage.
     */
    public void logChangeControlEvent(String value, String stage) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logChangeControlEvent(value, stage);
        } else {
            hiLogger.logChangeControlEvent(value, stage);
        }
        yandexLogger.logChangeControlEvent(value, stage);
        appsFlyerLogger.logChangeControlEvent();
    }
    /**
     * The screen name goes unchanged to all four receivers.
     */
    public void logScreenViewEvent(String screen) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logScreenViewEvent(screen);
        } else {
            hiLogger.logScreenViewEvent(screen);
        }
        yandexLogger.logScreenViewEvent(screen);
        appsFlyerLogger.logScreenViewEvent(screen);
    }

    /**
     * Sent to the platform logger and appsFlyerLogger only, not to yandex.
     */
    public void logOrderActionEvent(String errorType) {
        if (PlatformUtils.isGoogleServicesAvailable()) {
            firebaseLogger.logOrderActionEvent(errorType);
        } else {
            hiLogger.logOrderActionEvent(errorType);
        }
        appsFlyerLogger.logOrderActionEvent(errorType);
    }

    public void logPhoneChange() {
        yandexLogger.logPhoneChange();
        appsFlyerLogger.logPhoneChange();
    }

    /**
     * couponExist reaches only yandexLogger. profileId goes to yandex and appsFlyer.
     */
    public void logPromoCouponSelectEvent(String promoName, String profileId, String couponExist) {
        yandexLogger.logPromoCouponSelectEvent(promoName, profileId, couponExist);
        appsFlyerLogger.logPromoCouponSelectEvent(promoName, profileId);
    }

    /**
     * Only promoName is passed on to either logger.
     */
    public void logPromoCouponDeleteEvent(String promoName, String profileId) {
        yandexLogger.logPromoCouponDeleteEvent(promoName);
        appsFlyerLogger.logPromoCouponDeleteEvent(promoName);
    }

    /**
     * The int user id reaches only yandexLogger.
     */
    public void logLogoutEvent(int userId) {
        yandexLogger.logLogoutEvent(userId);
    }

    /**
     * Both values may be null and are passed on unchecked.
     */
    public void logPushOpenEvent(@Nullable String title, @Nullable String body) {
        yandexLogger.logPushOpenEvent(title, body);
    }

    public void logFilterActivateEvent(String source, String from, String filterName) {
        yandexLogger.logFilterActivateEvent(source, from, filterName);
    }

    public void logFilterDeactivateEvent(String source, String from, String filterName) {
        yandexLogger.logFilterDeactivateEvent(source, from, filterName);
    }


    /**
     * Each method from here through logCheckoutErrorEvent is a one-line forward to yandexLogger
     * alone, so no other logger sees these events.
     */
    public void logProductImageEnlarged(Product product) {
        yandexLogger.logProductImageEnlarged(product);
    }

    public void logSendChatPhotoEvent(String type) {
        yandexLogger.logSendChatPhotoEvent(type);
    }

    public void logSendChatTextEvent(String type) {
        yandexLogger.logSendChatTextEvent(type);
    }

    public void logPassToSocialEvent(String  social, String place) {
        yandexLogger.logPassToSocialEvent(social, place);
    }

    public void logPassToPhoneEvent() {
        yandexLogger.logPassToPhoneEvent();
    }

    public void logPassToMailEvent() {
        yandexLogger.logPassToMailEvent();
    }

    public void logPassStoreEvent() {
        yandexLogger.logPassStoreEvent();
    }

    public void logPassToDeliveryInfoEvent() {
        yandexLogger.logPassToDeliveryInfoEvent();
    }

    public void logPassToLegalInfoEvent() {
        yandexLogger.logPassToLegalInfoEvent();
    }

    /**
     * name, type and actionType go through unchanged.
     */
    public void logViewInfoBannerEvent(String name,String type, String actionType) {
        yandexLogger.logViewInfoBannerEvent(name, type, actionType);
    }
    public void logViewProfileEvent() {
        yandexLogger.logViewProfileEvent();
    }

    public void logSaveProfileChangeEvent() {
        yandexLogger.logSaveProfileChangeEvent();
    }

    public void logCancelProfileChangeEvent() {
        yandexLogger.logCancelProfileChangeEvent();
    }

    public void logCloseItemEvent(Product product) {
        yandexLogger.logCloseItemEvent(product);
    }

    /**
     * Unlike app start, app end reaches only yandexLogger.
     */
    public void logApplicationEndEvent(boolean isNew) {
        yandexLogger.logApplicationEndEvent(isNew);
    }

    public void logSelectNoCutleryEvent() {
        yandexLogger.logSelectNoCutleryEvent();
    }

    public void logSelectNoSaucesEvent() {
        yandexLogger.logSelectNoSaucesEvent();
    }

    public void logSelectCityEvent(String cityName) {
        yandexLogger.logSelectCitysEvent(cityName);
    }


    public void logOrderStepPromoPreviewEvent() {
        yandexLogger.logOrderStepPromoPreviewEvent();
    }

    /**
     * This one-argument overload sends only to yandexLogger. The four-argument form above fans out
     * to the other loggers instead.
     */
    public void logCardPromoSelect(Bonus bonus) {
        yandexLogger.logCardPromoSelect(bonus);
    }

    /**
     * Adding a promo gift and removing one, below, both take the bonus and the gift product, so
     * the two events can be paired.
     */
    public void logSelectPromoGiftEvent(Bonus bonus, Product gift) {
        yandexLogger.logSelectPromoGiftEvent(bonus, gift);
    }

    public void logRMPromoGiftEvent(Bonus bonus, Product gift) {
        yandexLogger.logRMPromoGiftEvent(bonus, gift);
    }

    public void logSelectNotActivePromoEvent(Bonus bonus) {
        yandexLogger.logSelectNotActivePromoEvent(bonus);
    }

    public void logPromoNotSelectGiftEvent() {
        yandexLogger.logPromoNotSelectGiftEvent();
    }

    public void logPassClientNameEvent(String name, String from) {
        yandexLogger.logPassClientNameEvent(name, from);
    }

    public void logSelectDeliveryTimeEvent(String city) {
        yandexLogger.logSelectDeliveryTimeEvent(city);
    }

    /**
     * status and errorType are passed as given. The Param keys PAY_STATUS and ERROR_PAY_TYPE hold
     * the strings "status" and "error_type".
     */
    public void logSelectPayTypeEvent(String type, String status, String errorType) {
        yandexLogger.logSelectPayTypeEvent(type, status, errorType);
    }

    public void logSelectContactlessDeliveryEvent(String contactless, String promoGift) {
        yandexLogger.logSelectContactlessDeliveryEvent(contactless, promoGift);
    }

    public void logSelectOrderConfirmEvent() {
        yandexLogger.logSelectOrderConfirmEvent();
    }

    public void logDelProfileEvent() {
        yandexLogger.logDelProfileEvent();
    }

    public void logCheckoutErrorEvent(String errorType) {
        yandexLogger.logCheckoutErrorEvent(errorType);
    }

    public void logAddToWishlistEvent(Product product, String source) {
    }

    public void logInitiateCheckoutEvent(String id, ValidCart validCart) {
    }

    /**
     * Cart clear and cart set go only to mindboxLogger.
     */
    public void logClearCart() {
        this.mindboxLogger.logClearCart();
    }

    /**
     * The whole Cart object is passed, not a summary.
     */
    public void logSetCart(Cart cart) {
        this.mindboxLogger.logSetCart(cart);
    }

    /**
     * modifierGroup may be null and is passed on unchecked. The other arguments are not
     * null-checked here.
     */
    public void logModifierChange(@Nullable ModifierGroup modifierGroup, Modifier modifier, Product product, Product relatedProduct) {
        this.yandexLogger.logModifierChange(modifierGroup, modifier, product, relatedProduct);
    }

    /**
     * The order id is a boxed Long passed through as given.
     */
    public void logPushSubscribeEvent(Long orderId) {
        this.yandexLogger.logPushSubscribeEvent(orderId);
    }

    /**
     * The rate is passed as a bare int with no range check here.
     */
    public void logRateAtStore(int rate) {
        this.yandexLogger.logRateAtStore(rate);
    }

    public void logReviewAppViewInfoBanner(boolean canceled) {
        this.yandexLogger.logReviewAppViewInfoBanner(canceled);
    }
    /**
     * String values for place and source arguments. INFORMATION and MORE are both "more", and
     * TOOLBAR is "tab_bar", so a logged value does not always match the constant's name.
     */
    public static class Place {
        public static final String PROFILE = "profile";
        public static final String CART_PRODUCT = "cart_product";
        public static final String HISTORY_ORDER = "history_order";
        public static final String MENU = "menu";
        public static final String COMPILATION = "compilation";
        public static final String SEARCH = "search";
        public static final String CART = "cart";
        public static final String HISTORY = "history";
        public static final String FAVORITE = "favorites";
        public static final String CHECKOUT = "checkout";
        public static final String MORE = "more";
        public static final String CHAT = "chat";
        public static final String CATEGORY = "category";
        public static final String PROMO_LIST = "promo_list";
        public static final String PRODUCT = "product";
        public static final String UPSALE_FROM_CART = "upsale_from_cart";
        public static final String FROM_CART = "from_cart";
        public static final String FROM_PRODUCT = "from_product";
        public static final String RECOMMENDED = "recommended";
        public static final String FROM_PERSONAL = "from_personal";
        public static final String FROM_FAVORITES = "from_favorites";
        public static final String ITEM = "item";
        public static final String INFORMATION = "more";
        public static final String TOOLBAR = "tab_bar";
        public static final String SOCIAL_NAME = "social_name";
        public static final String PROMOTION = "promo";
        public static final String PERSONAL_RECO_BLOCK = "personal_reco_block";
        public static final String PERSONAL_RECO_BLOCK_PRODUCT = "personal_reco_block_product";
        public static final String PERSONAL_RECO_BLOCK_PRODUCT_CARD = "personal_reco_block_product_card";
        public static final String HELLO = "hello";
        public static final String ORDER_CART = "order_cart";
        public static final String ORDER_INFO = "order_info";
        public static final String MAIN = "main";
        public static final String SUCCESS_SCREEN = "success_screen";
    }

    // actions
    public static class Action {
        /**
         * Strings for action and type arguments. Some values differ from their names: SWYPE is
         * "swipe", MINUS is "-", and DELETE_FULL_UNAVAILABLE is "delete_all_unavailable". What is
         * logged is the string value, not the constant name.
         */
        public static final String CLEAR_CART = "clear_cart";
        public static final String BUTTON = "button";
        public static final String TELEPHONE = "telephone";
        public static final String CALLBACK = "callback";
        public static final String BOTTOM_SHEET = "bottom_sheet";
        public static final String FULL_SCREEN = "full_screen";
        public static final String ERROR = "error";
        public static final String FAILED = "failed";
        public static final String UNDEFINED = "undefined";
        public static final String SWYPE = "swipe";
        public static final String NAME = "name";
        public static final String TOUCH = "touch";
        public static final String DELIVERY_TIME = "delivery_time";
        public static final String TO_TIME = "to_time";
        public static final String ASAP = "asap";
        public static final String USER_NAME = "user_name";
        public static final String PAY_TYPE = "pay_type";
        public static final String SELECT_DELIVERY_TIME = "select_delivery_time";
        public static final String SELECT_CONTACTLESS_DELIVERY = "select_contactless_delivery";
        public static final String SELECT_PAY_TYPE = "select_pay_type";
        public static final String FAIL = "fail";
        public static final String WELCOME = "welcome";
        public static final String HIDE = "hide";
        public static final String ADDRESS = "address";
        public static final String DELETE_FULL = "delete_full";
        public static final String DELETE_FULL_UNAVAILABLE = "delete_all_unavailable";
        public static final String DELETE = "delete";
        public static final String MINUS = "-";
        public static final String CLICK = "click";
        public static final String SCROLL = "scroll";
        public static final String TYPE = "type";
        public static final String SUCCESS = "success";
    }


    /**
     * Parameter keys, plus some values that are put under them. Several keys share one string:
     * STATUS, SEND_STATUS and PAY_STATUS are all "status"; TYPE, ERROR_TYPE and ACTION_TYPE are
     * all "type"; CATEGORY and ITEM_CATEGORY are "item_category"; PRODUCT and ITEM_NAME are
     * "item_name". Putting two of them into one map keeps only the last value.
     */
    public static class Param {
        public static final String DEVICE_REG = "is_new";
        public static final String SEND_STATUS = "status";
        public static final String CAT_TYPE = "cat_type";
        public static final String STATUS = "status";
        public static final String PAY_STATUS = "status";
        public static final String VALUE = "value";
        public static final String CATEGORY = "item_category";
        public static final String ITEM_CATEGORY = "item_category";
        public static final String ITEM_GROUP_NAME = "item_group_name";
        public static final String FULL_PRICE = "full_price";
        /**
         * A value, not a key: the currency code to put under CURRENCY.
         */
        public static final String CURRENCY_RUB = "RUB";
        public static final String CURRENCY = "currency";
        public static final String ORDER_ID = "order_id";
        public static final String PRODUCT = "item_name";
        public static final String QUERY = "query";
        public static final String PROMOCODE_NAME = "promocode_name";
        public static final String ADDRESS_SELECT = "address_select";
        public static final String ADDRESS_ADD_NEW = "address_add_new";
        public static final String PAYMENT_TYPE = "payment_type";
        public static final String CASH = "cash";
        public static final String CARD = "card";
        public static final String ONLINE = "online";
        public static final String QUANTITY = "quantity";
        public static final String ITEMS = "items";
        public static final String ERROR_PAY_TYPE = "error_type";
        /**
         * The only key here written in upper case.
         */
        public static final String PHONE = "PHONE";
        public static final String ERROR_TYPE = "type";
        /**
         * Same string as ITEMS, so both name the same key.
         */
        public static final String ITEMS_COUNT = "items";
        public static final String PRICE = "price";
        public static final String TRANSACTION_ID = "transaction_id";
        public static final String SEARCH = "search";
        public static final String TITLE = "title";
        public static final String AF_ORDER_ID = "af_order_id";
        public static final String PROFILE_ID = "profile_id";
        public static final String TELEPHONE = "telephone";
        public static final String MANUAL = "manual";
        public static final String AUTO = "auto";
        /**
         * These three are values and hold the same strings as GREEN, RED and YELLOW below.
         */
        public static final String ADDRESS_TYPE_RED = "red";
        public static final String ADDRESS_TYPE_YELLOW = "yellow";
        public static final String ADDRESS_TYPE_GREEN = "green";
        public static final String BIRTH_DATE = "date";
        public static final String APP_VERSION = "app_version";
        public static final String OS_VERSION = "os_version";
        public static final String DEVICE_NAME = "device_name";
        public static final String PUSH_STATUS = "push_status";
        public static final String SAVE_PROFILE_CHANGE = "save_profile_change";
        public static final String CANCEL_PROFILE_CHANGE = "cancel_profile_change";
        public static final String DELIVERY_TIME = "delivery_time";
        public static final String CHANGE = "change";
        public static final String CUTLERY = "cutlery";
        public static final String SAUCES = "sauces";
        public static final String ACTION_NAME = "action_name";
        public static final String ACTION_TYPE2 = "action_type";
        /**
         * ACTION_TYPE2 is "action_type" while ACTION_TYPE is "type". The two are different keys
         * despite the similar names.
         */
        public static final String ACTION_TYPE = "type";
        public static final String ACTION_FROM = "from";
        public static final String ACTION_TO = "to";
        public static final String TOPPING = "topping";
        public static final String MODIFIER_ID = "modifier_id";
        public static final String MODIFIER_NAME = "modifier_name";
        public static final String MODIFIER_TYPE_ID = "modifier_type_id";
        public static final String MODIFIER_TYPE_NAME = "modifier_type_name";
        public static final String FROM_NAME = "from_name";
        public static final String RATE = "rate";
        public static final String CHANGE_FROM_NAME = "change_from_name";
        public static final String CHANGE_TO_ITEM_ID = "change_to_item_id";
        public static final String CHANGE_TO_ITEM_NAME = "change_to_item_name";
        public static final String CHANGE_FROM_ID = "change_from_id";
        public static final String SCREEN = "screen";
        public static final String SESSION_ID = "session_id";
        public static final String CITY_ID = "city_id";
        public static final String CITY_NAME = "city_name";
        public static final String ANDROID_ID = "android_id";
        public static final String DEVICE_ID = "device_id";
        public static final String DISABLED = "disabled";
        public static final String ENABLED = "enabled";
        public static final String USER_NAME = "user_name";
        /**
         * Same string as ACTION_FROM, "from".
         */
        public static final String FROM_USER_NAME = "from";
        public static final String ITEM_ID = "item_id";
        public static final String ITEM_NAME = "item_name";
        public static final String CART = "order_cart";
        public static final String FILTER_NAME = "filter_name";
        public static final String GREEN = "green";
        public static final String RED = "red";
        public static final String YELLOW = "yellow";
        public static final String VERSION = "version";
        public static final String NAME = "name";
        public static final String ERRORS = "errors";
        public static final String ADDRESS = "address";
        public static final String LIST_TYPE = "list_type";
        public static final String LIST_NAME = "list_name";
        /**
         * Same string as PROMOCODE_NAME, so both name the same key.
         */
        public static final String PROMO_TEXT = "promocode_name";
        /**
         * ON and OFF, like ENABLED and DISABLED above, are values rather than keys.
         */
        public static final String ON = "on";
        public static final String OFF = "off";
        public static final String VIEW_PROFILE = "view_profile";
        public static final String RECEIVER_NAME = "receiver_name";
        public static final String ACTION_ID = "action_id";
        public static final String TYPE = "type";
        public static final String DOSTA_ORDER_ID = "dosta_order_id";
        public static final String DOSTA_QUANTITY = "dosta_quantity";
        public static final String DOSTA_REVENUE = "dosta_revenue";
        /**
         * The four purchase-items keys are shortened in their strings, for example ITEM_PRICE is
         * "purchase_items_i_price". The logged key is the string, not the constant name.
         */
        public static final String PURCHASE_ITEMS_TRANSACTION_ID = "purchase_items_trans_id";
        public static final String PURCHASE_ITEMS_ITEM_ID ="purchase_items_item_id";
        public static final String PURCHASE_ITEMS_ITEM_PRICE = "purchase_items_i_price";
        public static final String PURCHASE_ITEMS_ITEM_CATEGORY = "purchase_items_item_cat";
        public static final String DELIVERY_IMPOSSIBLE = "delivery_impossible";

    }

    // event names
    public static class Event {
        /**
         * Event names as logged. Some differ from their constant names: SESSION_STOP is
         * "session_end" and CITY_CHANGE is "ch_city".
         */
        public static final String SEARCH = "search";
        public static final String CATEGORIZED_SEARCH = "categorized_search";
        public static final String REMOVE_FROM_FAVORITES = "rm_from_fav";
        public static final String REMOVE_FROM_CART = "rm_from_cart";
        public static final String ADD_TO_FAVORITES = "add_to_fav";
        public static final String ADD_TO_CART = "add_to_cart";
        public static final String ADD_PRODUCT_TO_CART = "add_product_to_cart";
        public static final String FIRST_ORDER = "first_order";
        /**
         * Same strings as Param.ADDRESS_ADD_NEW and Param.ADDRESS_SELECT, so the event name and
         * the parameter key match.
         */
        public static final String OPEN_ORDER_CARD_ADDRESS_NEW = "address_add_new";
        public static final String OPEN_ORDER_CARD = "open_order_card";
        public static final String OPEN_ORDER_CARD_PROMO_SELECT = "open_order_card_promo_select";
        public static final String OPEN_ORDER_CARD_PROMO = "open_order_card_promo";
        public static final String OPEN_ORDER_CARD_ADDRESS_SELECT = "address_select";
        public static final String OPEN_ORDER_CARD_ADDRESS_EDIT = "address_edit";
        public static final String SESSION_START = "session_start";
        public static final String APP_START = "app_start";
        public static final String SESSION_STOP = "session_end";
        public static final String CITY_CHANGE = "ch_city";
        public static final String VIEW_PROMO = "view_promo";
        public static final String VIEW_ITEM = "view_item";
        public static final String VIEW_ITEM_LIST = "view_item_list";
        public static final String AUTHORIZATION = "auth";
        public static final String LOGIN = "login";
        public static final String PROMOCODE_SELECT = "select_promocode";
        /**
         * PROMOCODE_ENABLE and ENABLE_PROMOCODE both hold "enable_promocode" and name the same
         * event.
         */
        public static final String PROMOCODE_ENABLE = "enable_promocode";
        public static final String ENABLE_PROMOCODE = "enable_promocode";
        public static final String PROMOCODE_DELETE = "del_promocode";
        public static final String REPEAT_ORDER = "repeat_order";
        public static final String COMPOSITION_CHANGE = "change_item_composition";
        public static final String SCREEN_VIEW = "view_screen";

        public static final String PURCHASE_STEP1 = "order_step_cart";
        /**
         * The value is "order_step_checkout", and the constant is spelled ADRESS.
         */
        public static final String PURCHASE_STEP2_ADRESS = "order_step_checkout";
        public static final String PURCHASE_STEP3_SUCCESS = "order_step_success";
        public static final String PURCHASE_STEP_PROMO = "order_step_promo";
        public static final String CAMPAIGN = "campaign";
        public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
        public static final String PURCHASE_ITEMS = "purchase_items";
        public static final String COMPOSITION_CHANGE_TYPE = "composition_change_type";
        public static final String DEL_PROFILE = "del_profile";
        public static final String TELEPHONE_CHANGE = "telephone_change";
        public static final String ORDER_ACTION = "order_action";
        public static final String CHANGE_CONTROL_CALLBACK = "change_control_callback";
        public static final String ENLARGE_PHOTO = "enlarge_photo";
        public static final String PROMO_ERROR = "promo_error";
        public static final String ORDER_ERROR = "order_error";
        public static final String PASS_TO_SOCIAL = "pass_to_social";
        public static final String PASS_TO_PHONE = "pass_to_phone";
        public static final String PASS_TO_EMAIL = "pass_to_email";
        public static final String PASS_TO_APPSTORE = "pass_to_appstore";
        public static final String PASS_TO_DELIVERY_INFO = "pass_to_delivery_info";
        public static final String PASS_TO_LEGAL_INFO = "pass_to_legal_info";
        public static final String VIEW_INFO_BANNER = "view_info_banner";
        public static final String LOGOUT = "logout";


        public static final String APP_END = "app_end";
        public static final String SEND_CHAT_PHOTO = "send_chat_photo";
        public static final String SEND_CHAT_TEXT = "send_chat_text";
        public static final String FILTER_DEACTIVATE = "filter_deactivate";
        public static final String FILTER_ACTIVATE = "filter_activate";
        public static final String CLOSE_ITEM = "close_item";
        public static final String MODIFIER_CHANGE = "modifier_change";
        public static final String AUTH_START = "auth_start";
        public static final String AUTH_CONFIRM = "auth_confirm";
        public static final String PUSH_OPEN = "push_open";
        public static final String SELECT_NO_CUTLERY = "select_no_cutlery";
        public static final String SELECT_NO_SAUCES = "select_no_sauces";
        public static final String CITY_SELECT = "select_city";

        /**
         * These hold "title" and "body"; Param.TITLE has the same string as TITLE.
         */
        public static final String TITLE = "title";
        public static final String BODY = "body";

        public static final String CHECKOUT_ERROR = "checkout_error";

        /**
         * The "final static" modifier order here means the same as "static final" above.
         */
        public final static String ORDER_STEP_PROMO_VIEW =  "order_step_promo_view_preview";
        public final static String SELECT_PROMO =  "select_promo";
        public final static String SELECT_PROMO_GIFT =  "select_promo_gift";
        public final static String RATE_AT_STORE =  "rate_at_store";
        public final static String RM_PROMO_GIFT =  "rm_promo_gift";
        public final static String SELECT_NOT_ACTIVE_PROMO =  "select_not_active_promo";
        public final static String PROMO_NOT_SELECT_GIFT = "promo_not_select_gift";
        public final static String PASS_CLIENT_NAME = "pass_client_name";
        public final static String SELECT_ORDER_CONFIRM = "select_order_confirm";
        public final static String VIEW_WARNING_BANNER = "view_warning_banner";
        public final static String PUSH_SUBSCRIBE = "push_subscribe";
        /**
         * The value is "enable_gift", which differs in word order from the constant name.
         */
        public static final String GIFT_ENABLE = "enable_gift";
    }

}
