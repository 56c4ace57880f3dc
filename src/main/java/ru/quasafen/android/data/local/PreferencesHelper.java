/*
 * Keeps app settings and user session state in one private SharedPreferences file, behind typed
 * getters and setters. Each getter reads one key and falls back to a default when the key is
 * missing. Values with structure are stored in one of two ways. Favorites, unavailable ids and
 * permission names go into string sets. Contacts data and unavailable product groups are stored as
 * Gson JSON. Collection helpers load the whole value, change it and write it back. Most writes use
 * apply. The push-body and device-id writers use commit and return whether the write succeeded.
 * The analytics id is also cached in a field, so reads after the first one skip the file.
 */
package ru.quasafen.android.data.local;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.remote.responses.ContactsData;
import ru.quasafen.android.data.remote.responses.ProfileData;
import ru.quasafen.android.data.remote.responses.UnavailableProductsErrorResponse;

/**
 * Scoped as a singleton by the injector, so callers in the same component share one instance and
 * therefore one cached analytics id in uniqueID.
 */
@Singleton
public class PreferencesHelper {
    /**
     * Every key below lives in this one file, so clear() wipes all of them at once, whatever
     * feature they belong to.
     */
    private static final String PREF_FILE_NAME = "quasafen_pref_file";
    /**
     * Holds a string set of permission names whose dialog has already been shown.
     */
    private static final String PREF_WAS_PERMISSION_DIALOGS = "ru.quasafen.android.gds.pref.key.was.permission.dialogs";

    private static final String PREFS_FIRST_RUN = "ru.quasafen.android.first.run";
    private static final String PREFS_FIRST_RUN_PUSH_TOKEN = "ru.quasafen.android.first.run.push.token";
    private static final String PREFS_DEVICE_ID = "ru.quasafen.android.device.id";
    private static final String PREFS_IS_AUTH = "ru.quasafen.android.is.login";
    private static final String PREFS_FAVORITES = "ru.quasafen.android.favorites";
    private static final String PREFS_USER_POINTS = "ru.quasafen.android.user.points";
    private static final String PREFS_HAS_ORDERS = "ru.quasafen.android.has.orders";
    private static final String PREFS_USER_PHONE = "ru.quasafen.android.user.phone";
    private static final String PREFS_USER_PHONE_CONFIRMED = "ru.quasafen.android.user.phone.confirmed";
    private static final String PREFS_USER_NAME = "ru.quasafen.android.user.name";
    private static final String PREFS_USER_EMAIL = "ru.quasafen.android.user.email";
    private static final String PREFS_USER_AVATAR = "ru.quasafen.android.user.avatar";
    private static final String PREFS_USER_BIRTHDAY = "ru.quasafen.android.user.birthday";
    private static final String PREFS_USER_SMS_NOTIFICATIONS = "ru.quasafen.android.user.sms.notifications";
    private static final String PREFS_USER_PUSH_NOTIFICATIONS = "ru.quasafen.android.user.push.notifications";

    private static final String PREFS_USER_ID = "ru.quasafen.android.user.id";

    private static final String PREFS_LAST_ORDER = "ru.quasafen.android.last.order";
    private static final String PREFS_CATS = "ru.handh.quasafen.cats";
    private static final String PREFS_CATS_COOLDOWN = "ru.handh.quasafen.cats.cooldown";
    private static final String PREFS_CATS_COUPON = "ru.handh.quasafen.cats.coupon";
    private static final String PREFS_CATS_ALL_COUPON = "ru.handh.quasafen.cats.coupon.all";
    private static final String PREFS_LAST_ORDER_DEEPLINK = "ru.quasafen.android.last.order.deeplink";
    private static final String PREFS_TOKEN = "ru.quasafen.android.token";
    private static final String PREFS_SELECTED_CITY_NAME = "ru.quasafen.android.selected.city";
    private static final String PREFS_SELECTED_CITY_ID = "ru.quasafen.android.selected.city.id";
    private static final String PREF_UNIQUE_ID = "ru.quasafen.android.analytics.uuid";
    private static final String PREFS_TRY_PHONE = "ru.quasafen.android.auth.phone.try";
    private static final String PREFS_DELAYED_TIME = "ru.quasafen.android.auth.delayed.time";
    private static final String PREFS_BLACK_LIST = "ru.quasafen.android.auth.black.list";
    private static final String PREFS_BLACK_LIST_EMAIL = "ru.quasafen.android.auth.black.list.email";
    private static final String PREFS_BLACK_LIST_EMAIL_DEFAULT = "";
    private static final String PREFS_CONTACTS_INFO = "ru.quasafen.android.contacts.data";
    private static final String PREFS_CUSTOMER_ORDER_CONF_DATA_NAME = "ru.quasafen.android.PREFS_CUSTOMER_ORDER_CONF_DATA_NAME";

    private static final String PREFS_USER_LAST_KNOWN_LOCATION_LATITUDE = "ru.quasafen.android.user.location.latitude";
    private static final String PREFS_USER_LAST_KNOWN_LOCATION_LONGITUDE = "ru.quasafen.android.user.location.longitude";

    private static final String IS_CHAT_ENABLED = "ru.quasafen.android.bradetro.is_enabled";
    private static final String IS_CHAT_VIEW_ENABLED = "ru.quasafen.android.bradetro.is_view_enabled";
    private static final String BRADETRO_NAME = "ru.quasafen.android.bradetro.client_name";
    private static final String BRADETRO_USER = "ru.quasafen.android.bradetro.user";
    private static final String BRADETRO_UNREAD_MESSAGES_COUNT = "ru.quasafen.android.bradetro.unreadMessagesCount";
    private static final String BRADETRO_REG_ID = "ru.quasafen.android.bradetro.regId";
    private static final String BRADETRO_LAST_MESSAGE = "ru.quasafen.android.bradetro.lastMessage";
    private static final String BRADETRO_LAST_MESSAGE_OBJECT = "ru.quasafen.android.bradetro.lastMessage";
    private static final String BRADETRO_QUEUE = "ru.quasafen.android.bradetro.message_queue";
    private static final String PREFS_CUTLERY_CHANGE = "ru.quasafen.android.change.cutlery";
    private static final String PREFS_SAUCES_CHANGE = "ru.quasafen.android.user.change.sauces";
    private static final String PREFS_UNAVAILABLE_IDS = "ru.quasafen.android.unavailable_ids";
    private static final String PREFS_UNAVAILABLE_PRODUCTS = "ru.quasafen.android.unavailable_products";
    private static final String CUTLERY_AND_SAUCES_WARNING_SHOWED = "cutlery_and_sauces_warning_showed";
    private static final String KEY_VISITOR_TOKEN = "key_visitor_token";
    private static final String KEY_YANDEX_PUSH_BODY = "key_yandex_push_body";
    private static final String KEY_MINDBOX_PUSH_BODY = "key_mindbox_push_body";
    private static final String KEY_DEVICE_UUID = "key_device_uuid";

    /**
     * Getters return these when a key was never written or has been removed. logout and
     * resetCutleryAndSauces write some of them back explicitly, so reads after a reset match a
     * fresh install.
     */
    private static final boolean DEFAULT_PREFS_FIRST_RUN = true;
    private static final boolean DEFAULT_PREFS_FIRST_RUN_PUSH_TOKEN = false;
    private static final String DEFAULT_PREFS_DEVICE_ID = "";
    private static final boolean DEFAULT_PREFS_IS_AUTH = false;
    private static final boolean DEFAULT_PREFS_HAS_ORDERS = false;
    private static final String DEFAULT_PREFS_USER_PHONE = "";
    private static final boolean DEFAULT_PREFS_USER_PHONE_CONFIRMED = false;
    private static final String DEFAULT_PREFS_USER_NAME = "";
    private static final String DEFAULT_PREFS_USER_EMAIL = "";
    private static final String DEFAULT_PREFS_USER_AVATAR = "";
    public static final String DEFAULT_PREFS_USER_BIRTHDAY = "";
    private static final boolean DEFAULT_PREFS_USER_SMS_NOTIFICATIONS = true;
    private static final boolean DEFAULT_PREFS_USER_PUSH_NOTIFICATIONS = true;
    private static final int DEFAULT_PREFS_USER_POINTS = 0;

    public static final int DEFAULT_PREFS_USER_ID = 0;
    private static final boolean DEFAULT_PREFS_LAST_ORDER = true;
    private static final long DEFAULT_PREFS_CATS = 0;
    private static final long DEFAULT_PREFS_CATS_COOLDOWN = 0;
    private static final String DEFAULT_PREFS_LAST_ORDER_DEEPLINK = "";
    private static final String DEFAULT_PREFS_TOKEN = "";
    private static final String DEFAULT_PREFS_SELECTED_CITY_NAME = "";
    /**
     * -1 means no city has been chosen. getSelectCity passes it into the fallback City when
     * nothing was stored.
     */
    public static final long DEFAULT_PREFS_SELECTED_CITY_ID = -1;

    private static final String DEFAULT_PREFS_TRY_PHONE = "";
    private static final int DEFAULT_PREFS_DELAYED_TIME = 0;
    private static final String DEFAULT_PREFS_CONTACTS_INFO = "";

    private static final boolean DEFAULT_PREFS_CUTLERY_CHANGE = true;
    private static final boolean DEFAULT_PREFS_SAUCES_CHANGE = true;

    private static final String BRADETRO_NAME_DEFAULT = "Гость";

    private static final String PREFS_LAST_SBP_PAYMENT_STATUS_CHECK_ORDER_ID = "ru.quasafen.android.lastSBPPaymentStatusCheckOrderId";

    private static final String PREFS_RESUBSCRIBE_LAST_DATE = "ru.quasafen.android.resubscribe.lastdate";
    private static final long DEFAULT_RESUBSCRIBE_LAST_DATE = 0L;

    private final Context context;
    private final SharedPreferences pref;

    /**
     * In-memory copy of the analytics id, read and written only inside the synchronized methods.
     * null means not loaded yet, so the next getAnalyticsUUID call reads or creates it.
     */
    private String uniqueID = null;

    @Inject
    public PreferencesHelper(Context context) {
        this.context = context;
        // The file is opened once per instance. Android keeps its values in memory, so the getters
        // read that cache rather than the disk.
        this.pref = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        // Removes every key, including the stored analytics id. It does not reset uniqueID, so
        // getAnalyticsUUID keeps returning the cached id without saving it again until
        // newAnalyticsUUID runs.
        pref.edit().clear().apply();
    }

    public boolean isWasFirstPermissionDialog(String permissionName) {
        // True only after setWasPermissionDialog has stored the same name. With nothing stored,
        // the empty default set makes it false.
        return pref.getStringSet(PREF_WAS_PERMISSION_DIALOGS, new HashSet<>()).contains(permissionName);
    }

    public void setWasPermissionDialog(String permissionName) {
        // Copy: the set returned by SharedPreferences must not be modified in place
        Set<String> currentPermissionsSet = new HashSet<>(pref.getStringSet(PREF_WAS_PERMISSION_DIALOGS, new HashSet<>()));
        // A HashSet ignores a name it already holds, so calling this twice for one permission
        // leaves the stored set unchanged.
        currentPermissionsSet.add(permissionName);
        pref.edit().putStringSet(PREF_WAS_PERMISSION_DIALOGS, currentPermissionsSet).apply();
    }

    /**
     * This key is separate from the one read by getDeviceUuid. It returns "" when nothing was
     * saved.
     */
    public String getDeviceId() {
        return pref.getString(PREFS_DEVICE_ID, DEFAULT_PREFS_DEVICE_ID);
    }

    public void setDeviceId(String deviceId) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_DEVICE_ID, deviceId);
        editor.apply();
    }

    /**
     * Looks in the memory field first, then the stored key, and only then creates a random UUID
     * and saves it. On a fresh install, the first call finds both empty and creates and stores an
     * id; later calls return the field. Synchronization keeps two threads from creating two
     * different ids.
     */
    synchronized public String getAnalyticsUUID() {
        if (uniqueID == null) {
            uniqueID = pref.getString(PREF_UNIQUE_ID, null);
            if (uniqueID == null) {
                uniqueID = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = pref.edit();
                editor.putString(PREF_UNIQUE_ID, uniqueID);
                editor.apply();
            }
        }
        return uniqueID;
    }

    synchronized public String newAnalyticsUUID() {
        // The cache and the stored key are both cleared before getAnalyticsUUID runs. apply
        // updates the in-memory preferences at once, so that call cannot find the old id and must
        // create a new one.
        uniqueID = null;
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREF_UNIQUE_ID);
        editor.apply();
        return getAnalyticsUUID();
    }

    public String getSavedTryAuthPhone() {
        return pref.getString(PREFS_TRY_PHONE, DEFAULT_PREFS_TRY_PHONE);
    }

    public void removeSavedTryAuthPhone() {
        SharedPreferences.Editor editor = pref.edit();
        // Writes "" instead of removing the key, so getSavedTryAuthPhone returns "" in both cases.
        editor.putString(PREFS_TRY_PHONE, DEFAULT_PREFS_TRY_PHONE);
        editor.apply();
    }

    public void saveTryAuthPhone(String phone) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_TRY_PHONE, phone);
        editor.apply();
    }

    public long getTimerEndTimestamp() {
        // Returns Long.MAX_VALUE when nothing is stored. If the key holds an int, getLong throws
        // ClassCastException and the value is read as an int instead. The Integer.MAX_VALUE
        // default there is not reached, because the catch only runs when the key exists.
        try {
            return pref.getLong(PREFS_DELAYED_TIME, Long.MAX_VALUE);
        } catch (ClassCastException e) {
            return pref.getInt(PREFS_DELAYED_TIME, Integer.MAX_VALUE);
        }
    }

    public void setTimerEndTimestamp(long endTimestamp) {
        SharedPreferences.Editor editor = pref.edit();
        // A zero or negative endTimestamp only removes the key, so later reads return
        // Long.MAX_VALUE. A positive value is stored as a long, which the getter reads without
        // needing its int fallback.
        editor.remove(PREFS_DELAYED_TIME);
        if (endTimestamp > 0)
            editor.putLong(PREFS_DELAYED_TIME, endTimestamp);
        editor.apply();
    }

    public String getToken() {
        return pref.getString(PREFS_TOKEN, DEFAULT_PREFS_TOKEN);
    }

    public void setToken(String token) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_TOKEN, token);
        editor.apply();
    }

    public void setUnregCustomerOrderConfData(String customerOrderConfData) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_CUSTOMER_ORDER_CONF_DATA_NAME, customerOrderConfData);
        editor.apply();
    }

    /**
     * Returns the string last given to setUnregCustomerOrderConfData, or "" if none was given.
     */
    public String getUnregCustomerOrderConfDataName() {
        return pref.getString(PREFS_CUSTOMER_ORDER_CONF_DATA_NAME, "");
    }

    public City getSelectCity() {
        // Searches the stored contacts data for a city whose id equals the selected id. If there
        // is no contacts data, no city list or no match, it builds a City from the stored id and
        // name only. With nothing stored at all, that City has id -1 and name "".
        if (getContactsData() != null && getContactsData().getCities() != null) {
            for (City city : getContactsData().getCities()) {
                // The null check is needed because comparing against a long unboxes getId(), and a
                // null id would throw NullPointerException. Cities without an id are skipped.
                if (city.getId() != null && city.getId() == getSelectedCityId())
                    return city;
            }
        }
        return new City(getSelectedCityId(), getSelectedCityName());
    }

    public void setSelectCity(@NonNull City city) {
        // The id and name are written in one edit so they change together. The city must have a
        // non-null id, because putLong unboxes it.
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(PREFS_SELECTED_CITY_ID, city.getId());
        editor.putString(PREFS_SELECTED_CITY_NAME, city.getName());
        editor.apply();
    }

    public long getSelectedCityId() {
        return pref.getLong(PREFS_SELECTED_CITY_ID, DEFAULT_PREFS_SELECTED_CITY_ID);
    }

    public void setSelectedCityId(long cityId) {
        SharedPreferences.Editor editor = pref.edit();
        // Writes only the id and leaves the stored name as it was. The fallback in getSelectCity
        // can then pair the new id with an old name.
        editor.putLong(PREFS_SELECTED_CITY_ID, cityId);
        editor.apply();
    }

    public String getSelectedCityName() {
        return pref.getString(PREFS_SELECTED_CITY_NAME, DEFAULT_PREFS_SELECTED_CITY_NAME);
    }

    public void setSelectedCityName(String cityName) {
        SharedPreferences.Editor editor = pref.edit();
        // Writes only the name. The stored id is unchanged, so the pair can disagree until
        // setSelectCity writes both.
        editor.putString(PREFS_SELECTED_CITY_NAME, cityName);
        editor.apply();
    }

    // User authentication

    public boolean isAuth() {
        return pref.getBoolean(PREFS_IS_AUTH, DEFAULT_PREFS_IS_AUTH);
    }

    public void login(ProfileData profileData) {
        // The flag and the profile are written by two separate edits. apply updates memory
        // immediately, so isAuth and getProfileData agree as soon as this returns.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_IS_AUTH, true);
        editor.apply();
        setProfileData(profileData);
    }

    public void logout() {
        // Writes defaults rather than removing keys, so the getters return the same values as on a
        // fresh install. The token, user id, birthday, favorites, selected city and all other keys
        // are left untouched; use clear() or the dedicated removers for those.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_IS_AUTH, DEFAULT_PREFS_IS_AUTH);
        editor.putString(PREFS_USER_AVATAR, DEFAULT_PREFS_USER_AVATAR);
        editor.putString(PREFS_USER_NAME, DEFAULT_PREFS_USER_NAME);
        editor.putString(PREFS_USER_PHONE, DEFAULT_PREFS_USER_PHONE);
        editor.putBoolean(PREFS_USER_PHONE_CONFIRMED, DEFAULT_PREFS_USER_PHONE_CONFIRMED);
        editor.putString(PREFS_USER_EMAIL, DEFAULT_PREFS_USER_EMAIL);
        editor.putInt(PREFS_USER_POINTS, DEFAULT_PREFS_USER_POINTS);
        editor.putBoolean(PREFS_USER_PUSH_NOTIFICATIONS, DEFAULT_PREFS_USER_PUSH_NOTIFICATIONS);
        editor.putBoolean(PREFS_USER_SMS_NOTIFICATIONS, DEFAULT_PREFS_USER_SMS_NOTIFICATIONS);
        editor.apply();
    }

    public ProfileData getProfileData() {
        // Built from the separate keys, each with its own default. The birthday key is read here
        // but setProfileData does not write it.
        return new ProfileData(getUserName(), getUserPhone(), isUserPhoneConfirmed(), getUserEmail(), getUserBirthday());
    }

    public void setProfileData(ProfileData profileData) {
        // A null or empty name, phone or email is stored as "", so these getters never return null
        // after this call. The phone-confirmed flag is copied as given.
        SharedPreferences.Editor editor = pref.edit();
        String name = profileData.getName();
        editor.putString(PREFS_USER_NAME, TextUtils.isEmpty(name) ? DEFAULT_PREFS_USER_NAME : name);
        String phone = profileData.getPhone();
        editor.putString(PREFS_USER_PHONE, TextUtils.isEmpty(phone) ? DEFAULT_PREFS_USER_PHONE : phone);
        editor.putBoolean(PREFS_USER_PHONE_CONFIRMED, profileData.isPhoneConfirmed());
        String email = profileData.getEmail();
        editor.putString(PREFS_USER_EMAIL, TextUtils.isEmpty(email) ? DEFAULT_PREFS_USER_EMAIL : email);
        editor.apply();
    }

    public String getUserName() {
        return pref.getString(PREFS_USER_NAME, DEFAULT_PREFS_USER_NAME);
    }

    public void setUserName(String userName) {
        SharedPreferences.Editor editor = pref.edit();
        // SharedPreferences treats a null value passed to putString like remove, so getUserName
        // then returns "". This setter, unlike setProfileData, does not turn empty strings into
        // defaults.
        editor.putString(PREFS_USER_NAME, userName);
        editor.apply();
    }

    public String getUserPhone() {
        return pref.getString(PREFS_USER_PHONE, DEFAULT_PREFS_USER_PHONE);
    }

    public void setUserPhone(String userPhone) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_USER_PHONE, userPhone);
        editor.apply();
    }

    public boolean isUserPhoneConfirmed() {
        return pref.getBoolean(PREFS_USER_PHONE_CONFIRMED, DEFAULT_PREFS_USER_PHONE_CONFIRMED);
    }

    public void setUserPhoneConfirmed(boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_USER_PHONE_CONFIRMED, value);
        editor.apply();
    }

    public String getUserEmail() {
        return pref.getString(PREFS_USER_EMAIL, DEFAULT_PREFS_USER_EMAIL);
    }

    public String getUserBirthday() {
        return pref.getString(PREFS_USER_BIRTHDAY, DEFAULT_PREFS_USER_BIRTHDAY);
    }

    public void setUserEmail(String userEmail) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_USER_EMAIL, userEmail);
        editor.apply();
    }

    public int getUserPoints() {
        return pref.getInt(PREFS_USER_POINTS, DEFAULT_PREFS_USER_POINTS);
    }

    public void setUserPoints(int points) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREFS_USER_POINTS, points);
        editor.apply();
    }

    public boolean isPushNotifications() {
        // The default is true, so a user who never changed this setting counts as subscribed. The
        // same holds for isSmsNotifications below.
        return pref.getBoolean(PREFS_USER_PUSH_NOTIFICATIONS, DEFAULT_PREFS_USER_PUSH_NOTIFICATIONS);
    }

    public void setPushNotifications(boolean userSubscriptionState) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_USER_PUSH_NOTIFICATIONS, userSubscriptionState);
        editor.apply();
    }

    public boolean isSmsNotifications() {
        return pref.getBoolean(PREFS_USER_SMS_NOTIFICATIONS, DEFAULT_PREFS_USER_SMS_NOTIFICATIONS);
    }

    public void setSmsNotifications(boolean userSubscriptionState) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_USER_SMS_NOTIFICATIONS, userSubscriptionState);
        editor.apply();
    }

    // User favorites
    public ArrayList<Integer> getFavorites() {
        // Copies the stored string set into a list and parses each entry as an int. The order
        // follows set iteration, not insertion. A missing or empty set gives a new empty list.
        // Entries written by setFavorites always parse; any other text would throw
        // NumberFormatException.
        ArrayList<String> favoriteIdsStr = new ArrayList<>();

        Set<String> favorites = pref.getStringSet(
                PREFS_FAVORITES,
                null
        );

        if (favorites != null) {
            favoriteIdsStr.addAll(favorites);

            if (favoriteIdsStr.size() > 0) {
                ArrayList<Integer> favoriteIds = new ArrayList<>();

                for (String id : favoriteIdsStr) {
                    favoriteIds.add(Integer.parseInt(id));
                }

                return favoriteIds;
            }
        }

        return new ArrayList<>();
    }

    public void setFavorites(List<Integer> favoriteIds) {
        SharedPreferences.Editor editor = pref.edit();
        // The whole stored set is replaced, and duplicate ids collapse into one. A null list
        // writes nothing and keeps the previous favorites; an empty list stores an empty set.
        Set<String> favorites = new HashSet<>();

        if (favoriteIds != null) {
            ArrayList<String> favoriteIdsStr = new ArrayList<>();

            for (Integer id : favoriteIds) {
                favoriteIdsStr.add(Integer.toString(id));
            }

            favorites.addAll(favoriteIdsStr);

            editor.putStringSet(PREFS_FAVORITES, favorites);
            editor.apply();
        }
    }

    public void addFavorite(Integer productId) {
        ArrayList<Integer> favorites = getFavorites();
        // Adding an id that is already a favorite is harmless, because setFavorites stores a set.
        favorites.add(productId);
        setFavorites(favorites);
    }

    public void removeFavorite(Integer productId) {
        ArrayList<Integer> favorites = getFavorites();
        // Because the parameter is an Integer, this calls List.remove(Object) and deletes the
        // value. Passing an int would select remove(int) and delete by position instead.
        favorites.remove(productId);
        setFavorites(favorites);
    }

    public void removeFavorites() {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREFS_FAVORITES);
        editor.apply();
    }

    @Nullable
    public Point getUserLastKnownLocation() {
        // -1 marks a missing coordinate.
        float latitude = pref.getFloat(PREFS_USER_LAST_KNOWN_LOCATION_LATITUDE, -1f);
        float longitude = pref.getFloat(PREFS_USER_LAST_KNOWN_LOCATION_LONGITUDE, -1f);
        // Returns a Point only when both stored values are zero or more; otherwise it returns
        // null. As a result, negative coordinates also read back as null.
        return latitude >= 0 && longitude >= 0 ? new Point(latitude, longitude) : null;
    }

    public void setUserLastKnownLocation(@NonNull Point location) {
        // Each double is narrowed to float before it is stored, so digits beyond about seven
        // significant figures are lost on the way back.
        pref.edit()
                .putFloat(PREFS_USER_LAST_KNOWN_LOCATION_LATITUDE, (float) location.getLatitude())
                .putFloat(PREFS_USER_LAST_KNOWN_LOCATION_LONGITUDE, (float) location.getLongitude())
                .apply();
    }

    public boolean isFirstRun() {
        // Stays true until saveFirstRun writes false. The value is also true again after clear().
        return pref.getBoolean(PREFS_FIRST_RUN, DEFAULT_PREFS_FIRST_RUN);
    }

    public void saveFirstRun() {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_FIRST_RUN, false);
        editor.apply();
    }

    public boolean hasOrders() {
        return pref.getBoolean(PREFS_HAS_ORDERS, DEFAULT_PREFS_HAS_ORDERS);
    }

    public void saveHasOrders(boolean hasOrders) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_HAS_ORDERS, hasOrders);
        editor.apply();
    }

    public boolean isFirstRunPushTokenSended() {
        return pref.getBoolean(PREFS_FIRST_RUN_PUSH_TOKEN, DEFAULT_PREFS_FIRST_RUN_PUSH_TOKEN);
    }

    public void saveFirstRunPushTokenSended(boolean isSended) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_FIRST_RUN_PUSH_TOKEN, isSended);
        editor.apply();
    }

    public void saveLastOrder(String orderId) {
        // null is turned into "", so getLastOrder returns null only when nothing was saved or
        // after removeLastOrder, and "" when an empty id was saved.
        orderId = TextUtils.isEmpty(orderId) ? "" : orderId;
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_LAST_ORDER, orderId);
        editor.apply();
    }

    public void removeLastOrder() {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREFS_LAST_ORDER);
        editor.apply();
    }

    public String getLastOrder() {
        return pref.getString(PREFS_LAST_ORDER, null);
    }

    public void addUserToBlackList() {
        // Only this method sets the flag, and only to true. Within this class, only clear() resets
        // it.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_BLACK_LIST, true);
        editor.apply();
    }

    public boolean isInBlackList() {
        return pref.getBoolean(PREFS_BLACK_LIST, false);
    }

    public void saveBlackListEmail(String email) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_BLACK_LIST_EMAIL, email);
        editor.apply();
    }

    public String getBlackListEmail() {
        return pref.getString(PREFS_BLACK_LIST_EMAIL, PREFS_BLACK_LIST_EMAIL_DEFAULT);
    }

    public void clearUserId() {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREFS_USER_ID);
        editor.apply();
    }

    public void saveUserId(Integer userId) {
        SharedPreferences.Editor editor = pref.edit();
        // userId is unboxed by putInt, so it must be non-null. After clearUserId, getUserId
        // returns 0.
        editor.putInt(PREFS_USER_ID, userId);
        editor.apply();
    }

    public int getUserId() {
        return pref.getInt(PREFS_USER_ID, DEFAULT_PREFS_USER_ID);
    }

    public void setContactsData(ContactsData contactsData) {
        // Serialized with a plain Gson. getContactsData reads it back, and getSelectCity uses it
        // to find the full City.
        Gson gson = new Gson();
        SharedPreferences.Editor editor = pref.edit();
        String stringData = gson.toJson(contactsData);
        editor.putString(PREFS_CONTACTS_INFO, stringData);
        editor.apply();
    }

    public ContactsData getContactsData() {
        Gson gson = new Gson();
        // Returns null when nothing or an empty string is stored. Otherwise the JSON is parsed
        // again on every call, so each caller gets a new object, and changes to it are kept only
        // through setContactsData.
        String contactsStr = pref.getString(PREFS_CONTACTS_INFO, DEFAULT_PREFS_CONTACTS_INFO);
        if (TextUtils.isEmpty(contactsStr)) {
            return null;
        }
        return gson.fromJson(contactsStr, ContactsData.class);
    }

    public void saveLastOrderDeeplink(String deeplink) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_LAST_ORDER_DEEPLINK, deeplink);
        editor.apply();
    }

    public String getLastOrderDeeplink() {
        return pref.getString(
                PREFS_LAST_ORDER_DEEPLINK,
                DEFAULT_PREFS_LAST_ORDER_DEEPLINK
        );
    }

    public String getBradetroLastMessageTime() {
        return pref.getString(BRADETRO_LAST_MESSAGE, "");
    }

    public void saveBradetroLastMessageTime(String time) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BRADETRO_LAST_MESSAGE, time);
        editor.apply();
    }

    public void clearBradetroLastMessageTime() {
        SharedPreferences.Editor editor = pref.edit();
        // apply runs only when the key exists; otherwise the editor is dropped unused.
        // clearBradetroRegId and clearChatViewEnabled follow the same pattern.
        if (pref.contains(BRADETRO_LAST_MESSAGE)) {
            editor.remove(BRADETRO_LAST_MESSAGE);
            editor.apply();
        }
    }

    public void saveBradetroRegId(String regId) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(BRADETRO_REG_ID, regId);
        editor.apply();
    }

    public String restoreBradetroRegId() {
        return pref.getString(BRADETRO_REG_ID, "");
    }

    public void clearBradetroRegId() {
        SharedPreferences.Editor editor = pref.edit();
        if (pref.contains(BRADETRO_REG_ID)) {
            editor.remove(BRADETRO_REG_ID);
            editor.apply();
        }
    }

    public void clearBradetroData() {
        // Clears only the registration id and the last message time. The chat-enabled flag and the
        // chat-view value stay stored.
        clearBradetroRegId();
        clearBradetroLastMessageTime();
    }

    public void setChatEnabled(boolean enabled) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(IS_CHAT_ENABLED, enabled);
        editor.apply();
    }

    public boolean isChatEnabled() {
        return pref.getBoolean(IS_CHAT_ENABLED, false);
    }

    public void setChatViewEnabled(String viewSid) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(IS_CHAT_VIEW_ENABLED, viewSid);
        editor.apply();
    }

    public void clearChatViewEnabled() {
        SharedPreferences.Editor editor = pref.edit();
        if (pref.contains(IS_CHAT_VIEW_ENABLED)) {
            editor.remove(IS_CHAT_VIEW_ENABLED);
            editor.apply();
        }
    }

    public String getChatViewEnabled() {
        // Returns null when nothing was stored or after clearChatViewEnabled, and otherwise the
        // string last passed to setChatViewEnabled.
        return pref.getString(IS_CHAT_VIEW_ENABLED, null);
    }

    public void addUnavailableIds(List<UnavailableProductsErrorResponse.ProductId> unavailableProducts) {
        SharedPreferences.Editor editor = pref.edit();
        // The stored set is replaced, not merged, with the ids written as strings, and duplicates
        // collapse. A null list keeps the existing set. Each id must be non-null, since toString
        // is called on it.
        if (unavailableProducts != null) {
            ArrayList<String> tempList = new ArrayList<>();
            for (UnavailableProductsErrorResponse.ProductId product : unavailableProducts) {
                tempList.add(product.getId().toString());
            }
            editor.putStringSet(PREFS_UNAVAILABLE_IDS, new HashSet<>(tempList));
            editor.apply();
        }
    }

    public ArrayList<String> getUnavailableIds() {
        ArrayList<String> unavailableIds = new ArrayList<>();
        Set<String> unavailableProducts = pref.getStringSet(
                PREFS_UNAVAILABLE_IDS,
                null
        );

        if (unavailableProducts != null) {
            unavailableIds.addAll(unavailableProducts);
            // The result is always a new list, and it is empty when nothing is stored.
            if (unavailableIds.size() > 0) {
                return unavailableIds;
            }
        }
        return new ArrayList<>();
    }

    public void removeUnavailableIds() {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREFS_UNAVAILABLE_IDS);
        editor.apply();
    }

    public void addUnavailableProducts(List<ProductGroup> products) {
        // Topping and Ingredient are written with their custom serializers. getUnavailableProducts
        // registers the matching deserializers, so the two adapter pairs must change together for
        // the stored JSON to stay readable.
        String productsStr = new GsonBuilder()
                .registerTypeAdapter(Topping.class, new Topping.ToppingSerializer())
                .registerTypeAdapter(Ingredient.class, new Ingredient.IngredientSerializer())
                .create()
                .toJson(products);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREFS_UNAVAILABLE_PRODUCTS, productsStr);
        editor.apply();
    }

    public ArrayList<ProductGroup> getUnavailableProducts() {
        // The Gson instance mirrors the one in addUnavailableProducts.
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Topping.class, new Topping.ToppingDeserializer());
        gsonBuilder.registerTypeAdapter(Ingredient.class, new Ingredient.IngredientDeserializer());
        Gson gson = gsonBuilder.create();

        String productsStr = pref.getString(PREFS_UNAVAILABLE_PRODUCTS, "");
        // A missing or empty value gives an empty list. Any parsing exception also gives an empty
        // list, so malformed stored data reads as "no products" instead of crashing the caller.
        if (TextUtils.isEmpty(productsStr)) {
            return new ArrayList<>();
        }

        try {
            return gson.fromJson(productsStr, new TypeToken<List<ProductGroup>>() {
            }.getType());
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    public void removeUnavailableProduct(ProductGroup productGroup) {
        // Finds the first group whose cart id equals the argument; TextUtils.equals treats two
        // nulls as equal. That group is removed and the rest is written back.
        ArrayList<ProductGroup> currentArray = getUnavailableProducts();
        int elementIndex = -1;
        if (!currentArray.isEmpty()) {
            for (int i = 0; i < currentArray.size(); i++) {
                if (TextUtils.equals(currentArray.get(i).getProductCartId(), productGroup.getProductCartId())) {
                    elementIndex = i;
                    break;
                }
            }
        }

        if (elementIndex != -1)
            currentArray.remove(elementIndex);

        // Writes even when nothing matched. With nothing stored, this writes an empty JSON array,
        // which getUnavailableProducts reads back as an empty list.
        addUnavailableProducts(currentArray);
    }

    public void removeUnavailableProducts() {
        SharedPreferences.Editor editor = pref.edit();
        editor.remove(PREFS_UNAVAILABLE_PRODUCTS);
        editor.apply();
    }

    public void saveCutleryChange(boolean isChange) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_CUTLERY_CHANGE, isChange);
        editor.apply();
    }

    public void saveSaucesChange(boolean isChange) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_SAUCES_CHANGE, isChange);
        editor.apply();
    }

    public void resetCutleryAndSauces() {
        // Sets both flags back to their defaults of true, the same values isCutleryEnabled and
        // isSaucesEnabled return when the keys are missing.
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(PREFS_SAUCES_CHANGE, DEFAULT_PREFS_SAUCES_CHANGE);
        editor.putBoolean(PREFS_CUTLERY_CHANGE, DEFAULT_PREFS_CUTLERY_CHANGE);
        editor.apply();
    }

    public boolean isCutleryEnabled() {
        return pref.getBoolean(PREFS_CUTLERY_CHANGE, DEFAULT_PREFS_CUTLERY_CHANGE);
    }

    public boolean isSaucesEnabled() {
        return pref.getBoolean(PREFS_SAUCES_CHANGE, DEFAULT_PREFS_SAUCES_CHANGE);
    }

    public void setCutleryAndSaucesShowed() {
        // Once set, this flag stays true; only clear() removes it.
        pref.edit().putBoolean(CUTLERY_AND_SAUCES_WARNING_SHOWED, true).apply();
    }

    public boolean isCutleryAndSaucesShowed() {
        return pref.getBoolean(CUTLERY_AND_SAUCES_WARNING_SHOWED, false);
    }

    public String getVisitorToken() {
        return pref.getString(KEY_VISITOR_TOKEN, null);
    }

    public void setVisitorToken(String visitorToken) {
        pref.edit().putString(KEY_VISITOR_TOKEN, visitorToken).apply();
    }

    public boolean deleteYandexPushBody() {
        // The push-body and device-id writers below use commit. It writes on the calling thread
        // and returns whether the disk write succeeded, while the rest of the class uses apply.
        return pref.edit().remove(KEY_YANDEX_PUSH_BODY).commit();
    }

    public boolean saveYandexPushBody(String body) {
        return pref.edit().putString(KEY_YANDEX_PUSH_BODY, body).commit();
    }

    @Nullable
    public String getYandexPushBody() {
        return pref.getString(KEY_YANDEX_PUSH_BODY, null);
    }

    public boolean deleteMindboxPushBody() {
        return pref.edit().remove(KEY_MINDBOX_PUSH_BODY).commit();
    }

    public boolean saveMindboxPushBody(String body) {
        return pref.edit().putString(KEY_MINDBOX_PUSH_BODY, body).commit();
    }

    @Nullable
    public String getMindboxPushBody() {
        return pref.getString(KEY_MINDBOX_PUSH_BODY, null);
    }

    public boolean saveDeviceToken(String token) {
        // Writes the key that getDeviceUuid reads. getDeviceId reads a different key.
        return pref.edit().putString(KEY_DEVICE_UUID, token).commit();
    }

    @Nullable
    public String getDeviceUuid() {
        return pref.getString(KEY_DEVICE_UUID, null);
    }

    public long getLastDateOfResubscribing() {
        // Returns whatever long was last stored, and 0 when it was never set.
        return pref.getLong(PREFS_RESUBSCRIBE_LAST_DATE, DEFAULT_RESUBSCRIBE_LAST_DATE);
    }

    public void setLastDateOfResubscribing(long date) {
        pref.edit().putLong(PREFS_RESUBSCRIBE_LAST_DATE, date).apply();
    }

    public void setLastSBPPaymentStatusCheckOrderId(String id) {
        pref.edit().putString(PREFS_LAST_SBP_PAYMENT_STATUS_CHECK_ORDER_ID, id).apply();
    }

    public String getLastSBPPaymentStatusCheckOrderId() {
        // Returns null until an id has been stored.
        return pref.getString(PREFS_LAST_SBP_PAYMENT_STATUS_CHECK_ORDER_ID,null);
    }
}
