/*
 * Reads an A/B switch from Firebase Remote Config to decide whether the new UI should be shown,
 * and holds the parameter keys and values used for such switches. needShowNewUI caches the remote
 * value in uiType on first use, so later calls give the same answer for the life of this instance.
 */
package ru.quasafen.android.analytics.ab;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class FirebaseRemoteManager {
    private FirebaseRemoteConfig firebaseRemoteConfig;
    /**
     * Cached ui_type value. It stays null until needShowNewUI first runs.
     */
    private String uiType;

    @Inject
    public FirebaseRemoteManager(FirebaseRemoteConfig firebaseRemoteConfig) {
        this.firebaseRemoteConfig = firebaseRemoteConfig;
    }

    /**
     * Если значение эксперимента не заполнено будет получено по умолчанию из параметров ремоут конфига
     * Отображение нового (новой ui версии) определяется как firebaseRemoteConfig.getString("ui_type").equals("new")
     */
    public boolean needShowNewUI() {
        // The value is re-read only while the cache is null or empty, so once a non-empty value is
        // stored, later remote config updates are not seen here. Any value other than "new", for
        // example "old", gives false.
        if (this.uiType == null || this.uiType.isEmpty()) {
            this.uiType = firebaseRemoteConfig.getString(Param.UI_TYPE);
        }
        if (this.uiType.equals(Param.UI_TYPE_NEW)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Remote config keys, each followed by the values the code compares it against.
     */
    public static class Param {
        public static final String UI_TYPE = "ui_type";
        public static final String UI_TYPE_OLD = "old";
        public static final String UI_TYPE_NEW = "new";

        public static final String HIDE_PRODUCT_DESCRIPTION = "hide_product_description";
        public static final String HIDE_PRODUCT_DESCRIPTION_GONE = "1";

        public static final String CATEGORY_FILTER_TYPE = "category_filter_type";
        public static final String CATEGORY_FILTER_TYPE_TAGS = "tags";
        public static final String CATEGORY_FILTER_TYPE_FAB = "fab";

        public static final String CHAT_ENABLED = "chat_enabled";
        public static final String CHAT_Y = "y";
        public static final String CHAT_N = "n";

        public static final String CHAT_VIEW = "chat_view";

        public static final String CART_API = "cart_api";
        public static final String CART_API_ALTERNATIVE = "alternative";
        public static final String CART_API_DEFAULT = "default";
    }

}
