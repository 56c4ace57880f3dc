/*
 * Shared constants for the app: the Glide disk-cache policy and enums tying server-side string
 * keys to display string resources or numeric codes. OrderStatus and DeepLinkTypes also map a raw
 * key back to a constant, each with its own fallback for unknown input.
 */
package ru.quasafen.android.utils;

import androidx.annotation.StringRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import ru.quasafen.android.R;

public class Constants {

    /**
     * DATA caches only the original fetched bytes in Glide's disk cache, so resized or transformed
     * results are recomputed from them.
     */
    public static final DiskCacheStrategy DISK_CACHE_STRATEGY = DiskCacheStrategy.DATA;

    /**
     * The explicit codes here match declaration order, 0 through 3, but callers should read
     * sbpPaymentStatus rather than rely on ordinal.
     */
    public enum SbpPaymentStatus {
        SBP_PAYMENT_IS_INACTIVE(0),
        SBP_PAYMENT_IS_ACTIVE(1),
        SBP_PAYMENT_SUCCESS(2),
        SBP_PAYMENT_FAILED(3);

        public final int sbpPaymentStatus;

        SbpPaymentStatus(int sbpPaymentStatus) {
            this.sbpPaymentStatus = sbpPaymentStatus;
        }
    }

    public enum PaymentType {
        CASH("cash", R.string.payment_type_cash),
        /**
         * COURIER and COURIER2 have different keys but share one label, so "courier_card" and
         * "card" display the same text.
         */
        COURIER("courier_card", R.string.payment_type_courier),
        COURIER2("card", R.string.payment_type_courier),
        ONLINE("online", R.string.payment_type_online),
        APPLE_PAY("apple_pay", R.string.payment_type_apple_pay),
        GOOGLE_PAY("google_pay", R.string.payment_type_google_pay),
        SBP("sbp", R.string.payment_type_sbp);

        public final String paymentTypeKey;

        @StringRes
        public final int paymentType;

        PaymentType(String paymentTypeKey, @StringRes int paymentType) {
            this.paymentTypeKey = paymentTypeKey;
            this.paymentType = paymentType;
        }

        public String getPaymentTypeKey() {
            return paymentTypeKey;
        }

        @StringRes
        public int getPaymentType() {
            return paymentType;
        }
    }

    public enum OrderStatus {
        ACCEPTED("accepted", R.string.order_status_accepted),
        DELIVERED("delivered", R.string.order_status_delivered),
        PENDING_COOKING("pending_cooking", R.string.order_status_pending_cooking),
        DELIVERING("delivering", R.string.order_status_delivering),
        CANCELED("canceled", R.string.order_status_canceled),
        COOKING("cooking", R.string.order_status_cooking),
        PENDING_CALLBACK("pending_callback", R.string.order_status_pending_callback),
        PREORDER("preorder", R.string.order_status_preorder);


        public final String statusKey;

        @StringRes
        public final int status;

        OrderStatus(String statusKey, @StringRes int status) {
            this.statusKey = statusKey;
            this.status = status;
        }

        public String getStatusKey() {
            return statusKey;
        }

        @StringRes
        public int getStatus() {
            return status;
        }

        /**
         * Uses a linear, case-sensitive match on the key. Null or unknown input returns 0, which
         * is never a valid resource id, so check the result before passing it to getString.
         */
        public static int getStringResource(String status) {
            for (Constants.OrderStatus orderStatus : Constants.OrderStatus.values()) {
                if (orderStatus.getStatusKey().equals(status)) {
                    return orderStatus.getStatus();
                }
            }
            return 0;
        }
    }

    public enum DeepLinkTypes {
        NOT_FOUND("not_found"),
        UNKNOWN("unknown"),
        PRODUCT("product"),
        CATEGORY("category"),
        DASHBOARD("dashboard"),
        FAVORITES("favorites"),
        CONTACTS("contacts"),
        PROMO_LIST("promo_list"),
        PROMO("promo"),
        ORDER_LIST("order_list"),
        ORDER("order"),
        ORDER_REVIEW("order_review"),
        PROFILE("profile"),
        SEARCH("search"),
        WEB_VIEW("web_view"),
        CHAT("chat"),
        REDIRECT("redirect"),
        CART("cart"),
        COMPILATION("compilation"),
        /**
         * This constant breaks the pattern of keys matching their names: lookup only succeeds with
         * the hyphenated string.
         */
        PERSONAL_RECOMMENDATIONS("app-personal-profile-block");

        public final String typeString;

        DeepLinkTypes(String typeString) {
            this.typeString = typeString;
        }

        public String getTypeString() {
            return typeString;
        }

        /**
         * An unmatched or null key returns UNKNOWN, never NOT_FOUND. Matching is exact, so
         * "Product" also yields UNKNOWN.
         */
        public static DeepLinkTypes getType(String type) {
            for (DeepLinkTypes deepLinkTypes : DeepLinkTypes.values()) {
                if (deepLinkTypes.getTypeString().equals(type)) {
                    return deepLinkTypes;
                }
            }

            return DeepLinkTypes.UNKNOWN;
        }
    }

}
