/*
 * Brings the remote REST service, the preference store and the Realm-backed cart cache together
 * behind one injectable object that screens call for data. Many methods wrap a single
 * ApiQuasafenService call and return its RxJava stream, or forward one read or write to
 * PreferencesHelper. A few add a local side effect, such as storing the profile after a successful
 * fetch or saving a favorite locally after starting the server request. Cart-changing methods go
 * through realmDataService and push the resulting cart into cartPublishRelay, which observers read
 * through the debounced cartObservable. The analog methods rebuild cart groups against another
 * city's catalogue by matching source ids to current ids from a ProductCombined response, and
 * in-memory state (categories, deep-link data, order params and request id) lives only on this
 * instance.
 */
package ru.quasafen.android.data;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.local.cache.RealmDataService;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.AnalogIds;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.DeepLinkPayload;
import ru.quasafen.android.data.models.DeepLinkResponse;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductCombined;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.cart.ValidCart;
import ru.quasafen.android.data.remote.ApiQuasafenService;
import ru.quasafen.android.data.remote.params.CheckCodeParams;
import ru.quasafen.android.data.remote.params.CheckCouponParams;
import ru.quasafen.android.data.remote.params.CheckUpdateRequest;
import ru.quasafen.android.data.remote.params.DeletionProfileParams;
import ru.quasafen.android.data.remote.params.DeviceTokenSaveParams;
import ru.quasafen.android.data.remote.params.FavoriteParams;
import ru.quasafen.android.data.remote.params.GetFavoriteParams;
import ru.quasafen.android.data.remote.params.GuestTokenParams;
import ru.quasafen.android.data.remote.params.PatchOrderReview;
import ru.quasafen.android.data.remote.params.PatchProfileParams;
import ru.quasafen.android.data.remote.params.PatchTokenProfileParams;
import ru.quasafen.android.data.remote.params.ProductDTO;
import ru.quasafen.android.data.remote.params.ProductDTOParams;
import ru.quasafen.android.data.remote.params.SelectCityParams;
import ru.quasafen.android.data.remote.params.SendCodeParams;
import ru.quasafen.android.data.remote.params.UserAddressParams;
import ru.quasafen.android.data.remote.params.sendorder.CheckRoutingParams;
import ru.quasafen.android.data.remote.params.sendorder.SendOrderParams;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartParams;
import ru.quasafen.android.data.remote.responses.AboutResponse;
import ru.quasafen.android.data.remote.responses.BaseListResponse;
import ru.quasafen.android.data.remote.responses.BaseObjectResponse;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.CartRecommendationsResponse;
import ru.quasafen.android.data.remote.responses.CheckRoutingData;
import ru.quasafen.android.data.remote.responses.CitiesResponse;
import ru.quasafen.android.data.remote.responses.ConfigParamsData;
import ru.quasafen.android.data.remote.responses.ContactsData;
import ru.quasafen.android.data.remote.responses.DashboardResponse;
import ru.quasafen.android.data.remote.responses.DeletionProfileData;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.data.remote.responses.FavoriteBaseResponse;
import ru.quasafen.android.data.remote.responses.FavoritesRecoProductsResponse;
import ru.quasafen.android.data.remote.responses.FavoritesResponse;
import ru.quasafen.android.data.remote.responses.GeoCoderListResponse;
import ru.quasafen.android.data.remote.responses.GeoCoderResponse;
import ru.quasafen.android.data.remote.responses.GuestTokenResponse;
import ru.quasafen.android.data.remote.responses.OrderHistoryResponse;
import ru.quasafen.android.data.remote.responses.OrderInfoResponse;
import ru.quasafen.android.data.remote.responses.ProductDTOData;
import ru.quasafen.android.data.remote.responses.ProductResponse;
import ru.quasafen.android.data.remote.responses.ProductsData;
import ru.quasafen.android.data.remote.responses.ProductsResponse;
import ru.quasafen.android.data.remote.responses.ProfileData;
import ru.quasafen.android.data.remote.responses.PromoActionInfoResponse;
import ru.quasafen.android.data.remote.responses.PromoActionListResponse;
import ru.quasafen.android.data.remote.responses.SbpLastPaymentStatusResponse;
import ru.quasafen.android.data.remote.responses.SbpPaymentStatusResponse;
import ru.quasafen.android.data.remote.responses.SearchInfoData;
import ru.quasafen.android.data.remote.responses.SearchProductsData;
import ru.quasafen.android.data.remote.responses.SelectCityResponse;
import ru.quasafen.android.data.remote.responses.SystemInfoData;
import ru.quasafen.android.data.remote.responses.ToppingsResponse;
import ru.quasafen.android.data.remote.responses.UnavailableProductsErrorResponse;
import ru.quasafen.android.data.remote.responses.UserProfileResponse;
import ru.quasafen.android.utils.DateUtils;
import ru.quasafen.android.utils.RetryWithDelay;

import timber.log.Timber;

/**
 * Under the javax.inject Singleton scope the injector hands out one shared instance, so the public
 * mutable fields below are seen by every class that gets DataManager injected.
 */
@Singleton
public class DataManager {

    /**
     * The three collaborators are final and set once by the constructor: the remote API, the
     * preference store and the local cart and address cache.
     */
    public final ApiQuasafenService apiQuasafenService;
    public final PreferencesHelper preferencesHelper;
    public final RealmDataService realmDataService;

    /**
     * Holds the UUID string sent with createOrder; newOrderRequesrId sets it, getOrderRequestId
     * reuses it while the same order params are resent, and clearOrderRequestId sets it back to
     * null.
     */
    @Nullable
    public String orderRequestId;

    /**
     * Replaced as a whole by setLocalCategories and scanned linearly by the category lookups;
     * until it is set, those lookups return 0, "" or null.
     */
    public List<Category> categories = new ArrayList<>();
    /**
     * Deep-link data exists only in memory on this instance; the save, get and clear methods below
     * are the only code here that touches it.
     */
    @Nullable
    public DeepLinkResponse deepLinkResponse = null;

    @Nullable
    public DeepLinkPayload deepLinkPayload = null;
    /**
     * Unlike the other deep-link fields it carries no nullability annotation, but saveDeeplinkUri
     * can store null into it.
     */
    public Uri deeplinkUri;

    /**
     * The last params passed to getOrderRequestId; an equal object on the next call means the same
     * order is being resent and keeps the same request id.
     */
    @Nullable
    public SendOrderParams orderParams = null;

    /**
     * Every add, replace, remove and clear cart method, and getCart, calls accept with the cart it
     * got back from realmDataService.
     */
    public final PublishRelay<Cart> cartPublishRelay = PublishRelay.create();
    /**
     * Debounce emits a cart only after 200 ms without a newer one, so three updates 50 ms apart
     * reach observers as just the last cart; delivery happens on the Android main thread with
     * delayError false and a 2048-item buffer.
     */
    public Observable<Cart> cartObservable = cartPublishRelay.debounce(200, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread(), false, 2048);

    /**
     * Injected by the DI container; it only stores the three dependencies and makes no calls.
     */
    @Inject
    public DataManager(ApiQuasafenService apiQuasafenService,
                       PreferencesHelper preferencesHelper,
                       RealmDataService realmDataService) {
        this.apiQuasafenService = apiQuasafenService;
        this.preferencesHelper = preferencesHelper;
        this.realmDataService = realmDataService;
    }

    /**
     * Преобразования Integer List to int[]
     */
    public final int[] convertIntegers(List<Integer> integerList)
    {
        // Unboxes each element in order, so [3, 7] becomes {3, 7} and an empty list gives an empty
        // array; a null element throws NullPointerException during unboxing.
        int[] ret = new int[integerList.size()];
        for (int i=0; i < ret.length; i++)
        {
            ret[i] = integerList.get(i);
        }
        return ret;
    }

    /**
     * Clears only what PreferencesHelper.clear removes; the in-memory fields and the cart held by
     * realmDataService are left as they are.
     */
    public void clear() {
        preferencesHelper.clear();
    }

    /**
     * Both permission methods key the stored flag by the permission string passed in.
     */
    public boolean isWasFirstPermissionDialog(String permission) {
        return preferencesHelper.isWasFirstPermissionDialog(permission);
    }

    public void setWasPermissionDialog(String permission) {
        preferencesHelper.setWasPermissionDialog(permission);
    }

    public String getDeviceId() {
        return preferencesHelper.getDeviceId();
    }

    public void setDeviceId(String deviceId) {
        preferencesHelper.setDeviceId(deviceId);
    }

    public ContactsData getContactsData() {
        return preferencesHelper.getContactsData();
    }

    /**
     * Wraps the cities response data in a new ContactsData before storing it; getSelectedCity
     * later searches this stored object.
     */
    public void setContactsData(CitiesResponse response) {
        ContactsData contactsData = new ContactsData(response.getData());
        preferencesHelper.setContactsData(contactsData);
    }

    public void setContactsData(ContactsData contactsData) {
        preferencesHelper.setContactsData(contactsData);
    }

    /**
     * Stores the token through preferences only; nothing here sends it to the server.
     */
    public void setToken(String token) {
        preferencesHelper.setToken(token);
    }

    /**
     * Returns the City object stored by setSelectCity, which is separate from the id stored by
     * setSelectedCityId.
     */
    public City getSelectCity() {
        return preferencesHelper.getSelectCity();
    }

    public void setSelectCity(@NonNull City city) {
        preferencesHelper.setSelectCity(city);
    }

    /**
     * getSelectedCityId and getSelectCityId both return the same stored id.
     */
    public long getSelectedCityId() {
        return preferencesHelper.getSelectedCityId();
    }

    public long getSelectCityId() {
        return preferencesHelper.getSelectedCityId();
    }

    /**
     * Looks up the stored city id in the cached contacts instead of returning a stored City
     * object.
     */
    @Nullable
    public City getSelectedCity() {
        ContactsData contactsData = getContactsData();
        long cityId = getSelectedCityId();

        // A missing contacts object, a null city list or an empty one all give null, the same
        // result as an id with no match.
        if (contactsData == null || contactsData.getCities() == null || contactsData.getCities().isEmpty()) {
            return null;
        }

        // Ids are compared as unboxed longs: with id 3 stored and cities [1, 3, 5], the second
        // city is returned, and the first match wins.
        for (City city : contactsData.getCities()) {
            if (city.getId().longValue() == cityId) {
                return city;
            }
        }

        return null;
    }

    public void setSelectedCityId(long cityId) {
        preferencesHelper.setSelectedCityId(cityId);
    }

    public String getSelectedCityName() {
        return preferencesHelper.getSelectedCityName();
    }

    /**
     * Needs the stored chat flag and also either chat view "y" or a non-empty visitor token; with
     * the flag true, view "n" and token "abc", the result is true.
     */
    public boolean isChatEnabled() {
        return preferencesHelper.isChatEnabled() && (isChatViewEnabled() || !TextUtils.isEmpty(getVisitorToken()));
    }

    /**
     * Only the exact lowercase string "y" counts; "Y", "yes", null or an empty value give false.
     */
    public final boolean isChatViewEnabled() {
        if (!TextUtils.isEmpty(preferencesHelper.getChatViewEnabled())) {
            return preferencesHelper.getChatViewEnabled().equals("y");
        } else {
            return false;
        }
    }

    /**
     * The authenticated state is read from preferences, which login and logout update.
     */
    public boolean isAuth() {
        return preferencesHelper.isAuth();
    }

    /**
     * Resetting the timer end to 0 after storing the profile makes getLeftSeconds return 0 until a
     * new end timestamp is set.
     */
    public void login(ProfileData profileData) {
        preferencesHelper.login(profileData);
        preferencesHelper.setTimerEndTimestamp(0);
    }

    /**
     * Clears the stored Bradetro data, then the login state, then the user id, in that order.
     */
    public void prefsLogout() {
        preferencesHelper.clearBradetroData();
        preferencesHelper.logout();
        preferencesHelper.clearUserId();
    }

    /**
     * Profile data comes from preferences; getProfile and updateUserData refresh it after a
     * successful call.
     */
    public ProfileData getProfileData() {
        return preferencesHelper.getProfileData();
    }

    public void setProfileData(ProfileData profileData) {
        preferencesHelper.setProfileData(profileData);
    }

    public String getUserName() {
        return preferencesHelper.getUserName();
    }

    public String getUserPhone() {
        return preferencesHelper.getUserPhone();
    }

    public String getUserEmail() {
        return preferencesHelper.getUserEmail();
    }

    /**
     * The check is done by DateUtils against the timestamp saved by setLastDateOfResubscribing.
     */
    public Boolean isDaysToResubscribePassed(int days) {
        return DateUtils.isPassedDaysFromDateTime(preferencesHelper.getLastDateOfResubscribing(), days);
    }

    /**
     * Saves the current wall-clock time in epoch milliseconds.
     */
    public void setLastDateOfResubscribing() {
        preferencesHelper.setLastDateOfResubscribing(System.currentTimeMillis());
    }

    /**
     * Sends the device id together with the fixed platform string "android" and the fixed app
     * version string shown here.
     */
    public Observable<GuestTokenResponse> getGuestToken(String deviceId){
        GuestTokenParams guestTokenParams = new GuestTokenParams(deviceId, "android", "2.37.0");
        return apiQuasafenService.getGuestToken(guestTokenParams);
    }

    public Observable<CitiesResponse> getCities() {
        return apiQuasafenService.getCities();
    }

    /**
     * Wraps the city id in SelectCityParams and returns the server's reply; it does not update the
     * locally stored city.
     */
    public Observable<SelectCityResponse> selectCities(long city) {
        return apiQuasafenService.selectCities(new SelectCityParams(city));
    }

    /**
     * Builds SendCodeParams from the phone, the fixed string "1" and the hash; the caller reads
     * the status from the raw Response.
     */
    public Observable<Response<Void>> sendCode(String phone, String hash) {
        return apiQuasafenService.sendCode(new SendCodeParams(phone, "1", hash));
    }

    /**
     * Returns the raw Retrofit Response so the caller can read the status code and parse the body
     * itself.
     */
    public Observable<Response<ResponseBody>> checkCode(String code, String hash) {
        return apiQuasafenService.checkCode(new CheckCodeParams(code, hash));
    }

    /**
     * The coupon is checked together with the city id and the already validated cart.
     */
    public Observable<Response<ResponseBody>> checkCoupon(String coupon, int cityId, ValidCart validCart) {
        return apiQuasafenService.checkCoupon(new CheckCouponParams(coupon, cityId, validCart));
    }

    /**
     * Sends the device id with platform "android" and emits only the success flag;
     * flatMap(Observable::just) passes each boolean on unchanged, and local preferences are not
     * cleared here.
     */
    public Observable<Boolean> logout() {

        GuestTokenParams guestTokenParams = new GuestTokenParams(getDeviceId(), "android");
        return apiQuasafenService.logout(guestTokenParams)
                .map(BaseResponse::isSuccess)
                .flatMap(Observable::just);
    }

    /**
     * Categories come back as a raw body; setLocalCategories is what fills the in-memory list.
     */
    public Observable<Response<ResponseBody>> getCategories() {
        return apiQuasafenService.getCategories();
    }

    /**
     * The trailing true is passed on to the API on every call; callers choose only the category,
     * limit and offset.
     */
    public Observable<ProductsResponse> getProductList(long categoryId, int limit, int offset){
        return apiQuasafenService.getProductList(categoryId, limit, offset, true);
    }

    /**
     * Same paging arguments as getProductList, but for a compilation id, and it returns
     * ProductsData directly.
     */
    public Observable<ProductsData> getCompilationProductList(long compilationId, int limit, int offset){
        return apiQuasafenService.getCompilationProductList(compilationId, limit, offset, true);
    }

    /**
     * Converts the ids with convertIntegers and passes the two flags plus a fixed true to the
     * favorites-by-id endpoint.
     */
    public Observable<ProductsResponse> getProductList(ArrayList<Integer> productList, boolean withUnavailable, boolean isFavorites) {

        GetFavoriteParams getFavoriteParams = new GetFavoriteParams(convertIntegers(productList), withUnavailable, isFavorites, true);
        return apiQuasafenService.getProductListById(getFavoriteParams);
    }

    /**
     * Builds one ProductDTO per cart group that has a resolvable product id, carrying its excluded
     * ingredient ids and topping ids, and asks the server for analogs.
     */
    public Observable<Response<ResponseBody>> getProductsAnalog(Cart productsCart) {
        String sourceProductId;
        ArrayList<ProductDTO> productsList = new ArrayList<>();
        for (ProductGroup productGroup : productsCart.getProductGroups()) {

            // Starts from the nested product's id, or -1 when the product or its id is null.
            int productId = productGroup.getProduct() != null && productGroup.getProduct().getId() != null
                    ? productGroup.getProduct().getId().intValue()
                    : -1;

            // The group's own productId overrides the nested one when present: product id 12 and
            // productId 15 give 15; both null leave -1.
            productId = productGroup.getProductId() != null ? productGroup.getProductId().intValue() : productId;

            // Groups with no resolvable id are skipped, so the request may list fewer products
            // than the cart holds.
            if (productId != -1) {
                sourceProductId = Integer.toString(productId);
                productsList.add(new ProductDTO(sourceProductId, productGroup.getExcludedIngridientsIds(), productGroup.getToppingStringIds()));
            }
        }

        return apiQuasafenService.getProductsAnalog(new ProductDTOParams(productsList));
    }

    /**
     * Same id resolution and DTO building as the Cart overload, but for any list of groups, such
     * as an old order.
     */
    public Observable<Response<ResponseBody>> getProductsAnalog(List<ProductGroup> productGroupList) {
        String sourceProductId;
        ArrayList<ProductDTO> productsList = new ArrayList<>();
        for (ProductGroup productGroup : productGroupList) {

            int productId = productGroup.getProduct() != null && productGroup.getProduct().getId() != null
                    ? productGroup.getProduct().getId().intValue()
                    : -1;

            productId = productGroup.getProductId() != null ? productGroup.getProductId().intValue() : productId;

            if (productId != -1) {
                sourceProductId = Integer.toString(productId);
                productsList.add(new ProductDTO(sourceProductId, productGroup.getExcludedIngridientsIds(), productGroup.getToppingStringIds()));
            }
        }

        return apiQuasafenService.getProductsAnalog(new ProductDTOParams(productsList));
    }

    /**
     * A null or empty list still sends a request, with an empty product list; null ids inside the
     * list are skipped.
     */
    public Observable<Response<ResponseBody>> getProductsAnalog(ArrayList<Integer> productIdsList) {
        ArrayList<ProductDTO> productsList = new ArrayList<>();
        if (productIdsList != null && !productIdsList.isEmpty()) {
            for (Integer id : productIdsList) {
                if (id != null) {
                    productsList.add(new ProductDTO(Integer.toString(id)));
                }
            }
        }
        return apiQuasafenService.getProductsAnalog(new ProductDTOParams(productsList));
    }

    /**
     * The withUnavailable flag is passed straight through to the API.
     */
    public Observable<ProductResponse> getProduct(long categoryId, long productId, boolean withUnavailable) {
        return apiQuasafenService.getProduct(categoryId, productId, withUnavailable);
    }

    public Observable<PromoActionListResponse> getPromoActions() {
        return apiQuasafenService.getPromoActions();
    }

    /**
     * The path is passed to the API unchanged and the raw response is returned for the caller to
     * parse.
     */
    public Observable<Response<ResponseBody>> deepLinks(String path){
        return apiQuasafenService.deepLinks(path);
    }

    public Observable<Response<ResponseBody>> getSalt(){
        return apiQuasafenService.getSalt();
    }

    public Observable<AboutResponse> getAbout() {
        return apiQuasafenService.getAbout();
    }

    /**
     * Fetches one promo by id; the list of promos comes from getPromoActions.
     */
    public Observable<PromoActionInfoResponse> getPromoActionInfo(long promoId) {
        return apiQuasafenService.getPromoActionInfo(promoId);
    }

    /**
     * The map step stores the profile in preferences on each successful emission with non-null
     * data and then passes the response on unchanged, so callers still see failures.
     */
    public Observable<UserProfileResponse> getProfile() {
        return apiQuasafenService.getProfile().map(response -> {
            if (response.isSuccess()) {
                ProfileData profileData = response.getData();
                if (profileData != null) {
                    setProfileData(profileData);
                }
            }

            return response;
        });
    }

    public Observable<FavoritesResponse> getFavorites() {
        return apiQuasafenService.getFavorites();
    }

    /**
     * Ids are unboxed by convertIntegers, so a null id throws before any request is made.
     */
    public Observable<FavoriteBaseResponse> addFavorites(List<Integer> productIds){

        FavoriteParams params = new FavoriteParams(convertIntegers(productIds));
        return apiQuasafenService.addFavorite(params);
    }

    /**
     * Unlike addFavorites, this returns a Maybe, which may complete without emitting.
     */
    public Maybe<FavoriteBaseResponse> deleteFavorites(List<Integer> productIds){

        FavoriteParams params = new FavoriteParams(convertIntegers(productIds));
        return apiQuasafenService.deleteFavorite(params);
    }

    /**
     * Caches the returned profile the same way getProfile does, so later preference reads match
     * the server after a successful update.
     */
    public Observable<UserProfileResponse> updateUserData(String name, String phone, String email) {
        return apiQuasafenService.updateProfile(new PatchProfileParams(name, phone, email)).map(response -> {
            if (response.isSuccess()) {
                ProfileData profileData = response.getData();
                if (profileData != null) {
                    setProfileData(profileData);
                }
            }

            return response;
        });
    }

    /**
     * Uses the same update endpoint as updateUserData, but sends only a token and does not cache
     * the response.
     */
    public Observable<UserProfileResponse> updateUserToken(String token) {
        return apiQuasafenService.updateProfile(new PatchTokenProfileParams(token));
    }

    public Observable<DashboardResponse> dashboard(){
        return apiQuasafenService.dashboard();
    }

    /**
     * Delegates to the address-validation endpoint and keeps the Retrofit Response wrapper so HTTP
     * status is visible.
     */
    public Observable<Response<CheckRoutingData>> checkRouting(CheckRoutingParams params) {
        return apiQuasafenService.validateAddress(params);
    }

    public Observable<SystemInfoData> systemInfo(CheckUpdateRequest request) {
        return apiQuasafenService.systemInfo(request);
    }

    /**
     * Paged by limit and offset, which are passed through unchanged.
     */
    public Observable<OrderHistoryResponse> getOrderHistory(int limit, int offset) {
        return apiQuasafenService.getOrderHistory(limit, offset);
    }

    public Observable<OrderInfoResponse> getOrderInfo(String orderId) {
        return apiQuasafenService.getOrderInfo(orderId);
    }

    /**
     * sendReview and updateReview take the same arguments and call different API methods.
     */
    public Observable<Response<ResponseBody>> reviewOrder(long orderId, PatchOrderReview review) {
        return apiQuasafenService.sendReview(orderId, review);
    }

    public Observable<Response<ResponseBody>> updateReview(long orderId, PatchOrderReview review) {
        return apiQuasafenService.updateReview(orderId, review);
    }

    /**
     * Turns coordinates into an address via the API's reverse geocoding endpoint.
     */
    public Observable<GeoCoderResponse> findAddress(double lat, double lon) {
        return apiQuasafenService.reverse(lat, lon);
    }

    /**
     * Returns a Single, so it emits one suggestion list or an error.
     */
    public Single<GeoCoderListResponse> autoCompleteAddress(int limit, String city, String township, String street, String house) {
        return apiQuasafenService.autoCompleteAddress(limit, city, township, street, house);
    }

    public Observable<ToppingsResponse> getToppings(long categoryId, long productId) {
        return apiQuasafenService.getToppings(categoryId, productId);
    }

    /**
     * Resolves the request id first, so resending equal params reuses the id from the earlier
     * attempt, while changed params get a new UUID.
     */
    public Observable<Response<ResponseBody>> sendOrder(SendOrderParams params) {
        String orderRequestId = getOrderRequestId(params);

        return apiQuasafenService.createOrder(orderRequestId, params);
    }

    /**
     * Both validate overloads wrap their input in ValidatedCartParams and return the server's
     * validated cart.
     */
    public Observable<ValidCart> validate(Cart cart) {
        ValidatedCartParams validatedCartParams = new ValidatedCartParams(cart);
        return apiQuasafenService.validate(validatedCartParams);
    }

    public Observable<ValidCart> validate(ValidCart validCart) {
        ValidatedCartParams validatedCartParams = new ValidatedCartParams(validCart);
        return apiQuasafenService.validate(validatedCartParams);
    }

    /**
     * Unwraps the data field, so subscribers receive only SearchInfoData, not the response
     * wrapper.
     */
    public Observable<SearchInfoData> getSearchInfoData(long categoryId) {
        return apiQuasafenService.getSearchInfo(categoryId).map(BaseObjectResponse::getData);
    }

    /**
     * Passes the filter and availability flag through and, like getSearchInfoData, emits only the
     * data part.
     */
    public Observable<SearchProductsData> searchProducts(long categoryId, int limit, int offset, Filter filter, boolean isAvailable) {
        return apiQuasafenService.searchProducts(categoryId, limit, offset, filter, isAvailable).map(BaseObjectResponse::getData);
    }

    // Cart

    public Cart getCart() {
        // Every read also publishes the cart, so calling getCart wakes cartObservable subscribers
        // after the 200 ms debounce.
        Cart cart = realmDataService.getCart();
        cartPublishRelay.accept(cart);
        return cart;
    }

    /**
     * The category name stored with the item comes from the in-memory categories, so it is "" if
     * they are not loaded; the product and its category id must not be null.
     */
    public Cart addOrUpdateProduct(ProductGroup productGroup, String categoryScreenPostfix, String promoCode, String comment) {


        if (!TextUtils.isEmpty(productGroup.getProductCartId())
                && !TextUtils.equals(productGroup.getProductCartId(), productGroup.getProductCartId())) {
            removeProduct(productGroup);
        }

        // Persistence and merging are done by realmDataService; only the returned cart is
        // published and returned.
        Cart cart = realmDataService.addOrUpdateProduct(productGroup,
                getCategoryNameById(productGroup.getProduct().getCategoryId().intValue()),
                categoryScreenPostfix, promoCode, comment);
        cartPublishRelay.accept(cart);
        return cart;
    }

    /**
     * The category name is taken from the new group's product, not from the group being replaced.
     */
    public Cart replaceProduct(ProductGroup productGroupToReplace, ProductGroup productGroup, String categoryScreenPostfix) {
        if (!TextUtils.isEmpty(productGroupToReplace.getProductCartId())
                && !TextUtils.equals(productGroupToReplace.getProductCartId(), productGroupToReplace.getProductCartId())) {
            removeProduct(productGroupToReplace);
        }
        Cart cart = realmDataService.replaceProduct(productGroupToReplace, productGroup,
                getCategoryNameById(productGroup.getProduct().getCategoryId().intValue()),
                categoryScreenPostfix);
        cartPublishRelay.accept(cart);
        return cart;
    }

    /**
     * Looks up the category name the same way addOrUpdateProduct does before delegating.
     */
    public Cart removeOrUpdateProduct(ProductGroup productGroup) {

        if (!TextUtils.isEmpty(productGroup.getProductCartId())
                && !TextUtils.equals(productGroup.getProductCartId(), productGroup.getProductCartId())) {
            removeProduct(productGroup);
        }

        Cart cart = realmDataService.removeOrUpdateProduct(productGroup,
                getCategoryNameById(productGroup.getProduct().getCategoryId().intValue()));

        cartPublishRelay.accept(cart);
        return cart;
    }

    /**
     * Deletes the group through realmDataService and publishes the cart it returns.
     */
    public Cart removeProduct(ProductGroup productGroup) {
        Cart cart = realmDataService.removeProduct(productGroup);
        cartPublishRelay.accept(cart);
        return cart;
    }

    /**
     * Publishes the emptied cart so observers refresh.
     */
    public Cart clearCart() {
        Cart cart = realmDataService.clearCart();
        cartPublishRelay.accept(cart);
        return cart;
    }

    /**
     * The getter and setter here use differently named preference methods.
     */
    public String getCustomerUnregOrderDataName() {
        return preferencesHelper.getUnregCustomerOrderConfDataName();
    }

    public void setCustomerOrderConfData(String customerOrderConfData) {
        preferencesHelper.setUnregCustomerOrderConfData(customerOrderConfData);
    }

    /**
     * Returns the favorites list stored in preferences.
     */
    public ArrayList<Integer> getLocalFavorites() {
        return preferencesHelper.getFavorites();
    }

    /**
     * For a signed-in user it starts the server deletion without waiting for it and without a
     * result handler.
     */
    public void removeLocalFavorite(Integer favorite) {
        if (preferencesHelper.isAuth()) {
            ArrayList<Integer> arrParam = new ArrayList<>();
            arrParam.add(favorite);

            deleteFavorites(arrParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
        }

        // The local removal runs in every case, whatever happens to the server request.
        preferencesHelper.removeFavorite(favorite);
    }

    /**
     * Mirrors removeLocalFavorite: a server add for signed-in users, then a local add in every
     * case.
     */
    public void addLocalFavorite(Integer favorite) {
        if (preferencesHelper.isAuth()) {
            ArrayList<Integer> arrParam = new ArrayList<>();
            arrParam.add(favorite);

            addFavorites(arrParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe();
        }

        preferencesHelper.addFavorite(favorite);
    }

    /**
     * Despite the name, setFavorites replaces the stored favorites with this list.
     */
    public void addLocalFavorites(ArrayList<Integer> favorites) {
        preferencesHelper.setFavorites(favorites);
    }

    public void removeLocalFavorites() {
        preferencesHelper.removeFavorites();
    }

    /**
     * Copying into a new ArrayList means later changes to the caller's list do not change lookups
     * here.
     */
    public void setLocalCategories(List<Category> categories) {
        this.categories = new ArrayList<>(categories);
    }

    /**
     * Returns the index of the category whose id equals the parsed string; an empty id, a missing
     * id or a match at index 0 all give 0.
     */
    public int getCategoryPositionById(String categoryId){
        int index = 0;
        if(!TextUtils.isEmpty(categoryId)){
            for (int i = 0; i < categories.size(); ++i) {
                // With category ids [5, 9, 14], "9" returns 1 and "20" returns 0; a non-numeric
                // string makes Long.parseLong throw NumberFormatException.
                if (categories.get(i).getId().equals(Long.parseLong(categoryId))) {
                    index = i;
                    break;
                }
            }
        }

        return index;
    }

    /**
     * Returns "" when the id is unknown or the categories are not loaded yet.
     */
    public String getCategoryNameById(long categoryId) {
        // Compares the long argument against each category's unboxed id and returns the first
        // match's name.
        if (categories != null) {
            for (Category item : categories) {
                if (categoryId == item.getId()) {
                    return item.getName();
                }
            }
        }

        return "";
    }

    /**
     * Matches on the int value of each category id and returns null when nothing matches.
     */
    @Nullable
    public Category getCategoryById(int categoryId) {
        if (categories != null) {
            for (Category item : categories) {
                if (categoryId == item.getId().intValue()) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * The list is unwrapped from the response and passed to importUserAddresses, and the stream
     * emits what that import returns, not the raw server list.
     */
    @NonNull
    public io.reactivex.Observable<List<RealmUserAddress>> listUserAddressesAndCache() {
        return apiQuasafenService.listUserAddresses()
                .map(BaseListResponse::getData)
                .flatMap(realmDataService::importUserAddresses);
    }

    /**
     * The add, delete and update methods pass the params straight to the API and do not refresh
     * the address cache.
     */
    @NonNull
    public io.reactivex.Observable<EmptyResponse> addUserAddress(@NonNull UserAddressParams params) {
        return apiQuasafenService.addUserAddress(params);
    }

    @NonNull
    public io.reactivex.Observable<EmptyResponse> deleteUserAddress(@NonNull UserAddressParams params) {
        return apiQuasafenService.deleteUserAddress(params);
    }

    @NonNull
    public io.reactivex.Observable<EmptyResponse> updateUserAddress(@NonNull UserAddressParams params) {
        return apiQuasafenService.updateUserAddress(params);
    }

    /**
     * The uuid is sent to the server only when preferences report that the token was saved.
     */
    public void saveDeviceToken(@NonNull String token) {
        boolean isSaved = preferencesHelper.saveDeviceToken(token);
        if (isSaved) {
            sendDeviceUuid();
        }
    }

    /**
     * A value of 0 means no timer; login also resets it to 0.
     */
    public void setTimerEndTimestamp(long timestamp) {
        preferencesHelper.setTimerEndTimestamp(timestamp);
    }

    /**
     * Returns whole seconds until the stored end time, or 0 when no timer is set, it has already
     * passed, or it has less than a second left.
     */
    public int getLeftSeconds() {
        int result = 0;
        long endTimestamp = preferencesHelper.getTimerEndTimestamp();
        if (endTimestamp != 0) {
            // Integer division truncates: an end 45,500 ms ahead gives 45 and one 800 ms ahead
            // gives 0.
            long differentialTime = (endTimestamp - System.currentTimeMillis()) / 1000;
            // The upper bound keeps the cast to int from overflowing.
            if (differentialTime >= 1 && differentialTime < Integer.MAX_VALUE) {
                result = (int) differentialTime;
            }
        }
        return result;
    }

    /**
     * Keeps one request id per distinct order: an equal repeat reuses it, while new params are
     * stored and get a fresh UUID.
     */
    public final String getOrderRequestId( SendOrderParams orderParams) {
        @Nullable String orderRequesrId= null;
        // Relies on SendOrderParams.equals; the first call ever, when this.orderParams is null,
        // always takes the else branch.
        if (this.orderParams != null && this.orderParams.equals(orderParams)) {
            orderRequesrId = getOrderRequesrId();
        } else {
            this.orderParams = orderParams;
            orderRequesrId = newOrderRequesrId();
        }

        return orderRequesrId;
    }

    /**
     * Overwrites the stored id with a new random UUID and returns it.
     */
    public final String newOrderRequesrId() {
        orderRequestId = UUID.randomUUID().toString();
        return orderRequestId;
    }

    /**
     * Returns the stored id, or creates one if it was cleared to null or is empty.
     */
    public final String getOrderRequesrId() {
        return TextUtils.isEmpty(orderRequestId) ? newOrderRequesrId() : orderRequestId;
    }

    /**
     * After clearing, the next equal params still match orderParams, but getOrderRequesrId then
     * makes a new UUID.
     */
    public void clearOrderRequestId() {
        orderRequestId = null;
    }

    /**
     * Stores the phone number from the last sign-in attempt.
     */
    public void saveTryAuthPhone(String authPhone) {
        preferencesHelper.saveTryAuthPhone(authPhone);
    }

    public String getSavedTryAuthPhone() {
        return preferencesHelper.getSavedTryAuthPhone();
    }

    /**
     * isFirstRun and saveFirstRun are the read and write sides of the same stored flag.
     */
    public boolean isFirstRun() {
        return preferencesHelper.isFirstRun();
    }

    public void saveFirstRun() {
        preferencesHelper.saveFirstRun();
    }

    /**
     * The last order is kept as a string.
     */
    public void saveLastOrder(String orderData) {
        preferencesHelper.saveLastOrder(orderData);
    }

    public String getLastSavedOrder() {
        return preferencesHelper.getLastOrder();
    }

    public void removeLastSavedOrder() {
        preferencesHelper.removeLastOrder();
    }

    /**
     * Sets the blacklist flag and then stores the email that goes with it.
     */
    public void addUserToBlackList(String email) {
        preferencesHelper.addUserToBlackList();
        preferencesHelper.saveBlackListEmail(email);
    }

    public boolean isInBlackList() {
        return preferencesHelper.isInBlackList();
    }

    public String getBlackListEmail() {
        return preferencesHelper.getBlackListEmail();
    }

    /**
     * Returns the field itself, not a copy, so changing the returned list changes later category
     * lookups.
     */
    public List<Category> getLocalCategories() {
        if (categories != null) {
            return categories;
        } else {
            return null;
        }
    }

    /**
     * The int getter returns whatever preferences give after clearUserId.
     */
    public void saveUserId(Integer userId) {
        preferencesHelper.saveUserId(userId);
    }

    public void clearUserId() {
        preferencesHelper.clearUserId();
    }

    public int getUserId() {
        return preferencesHelper.getUserId();
    }

    /**
     * Like the other deep-link fields, this is held only on this instance.
     */
    public void saveDeepLinkResponse(DeepLinkResponse deepLinkResponse) {
        this.deepLinkResponse = deepLinkResponse;
    }

    public void clearDeepLinkResponse() {
        deepLinkResponse = null;
    }

    public DeepLinkResponse getDeepLinkResponse() {
        return deepLinkResponse;
    }

    /**
     * Rebuilds the current cart against another city's catalogue, keeping only groups whose
     * product has an analog; getCart also publishes the cart before it is changed.
     */
    public Cart updateProductsForCurrentCity (ProductCombined productCombined) {

        Cart cart = getCart();

        List<ProductGroup> productGroups = new ArrayList<>();

        int amount;

        // Each group's amount is kept; groups without a usable match are dropped from the result.
        for (ProductGroup group : cart.getProductGroups()) {
            amount = group.getAmount();
            for (ProductDTOData productDTOData : productCombined.getProductDTOResponse().getProductDTOData()) {
                // Matches the DTO whose source id equals the group's productId as a string and
                // whose current id names a product in the response; for example, source "101",
                // current "205" and a product 205 present.
                if (productDTOData.getSourceId().equals(Long.toString(group.getProductId().longValue()))
                        && productDTOData.getCurrentId() != null
                        && getCurrentProductById(productDTOData.getCurrentId(), productCombined.getProductsResponse().getData().getProducts()) != null) {

                    Product newProduct = getCurrentProductById(productDTOData.getCurrentId(), productCombined.getProductsResponse().getData().getProducts());

                    ProductGroup updatedProductGroup = new ProductGroup(
                            newProduct,
                            getCurrentProductToppings(group, newProduct, productDTOData.getToppings()),
                            getCurrentProductIngredients(group, newProduct, productDTOData.getExcludedIngredients())
                    );
                    // The new group is built from the matched product, with toppings and excluded
                    // ingredients mapped to that product's ids.
                    updatedProductGroup.setAmount(amount);

                    productGroups.add(updatedProductGroup);

                    break;
                }
            }
        }

        // Only the returned cart object gets the new groups; realmDataService is not called and
        // nothing is published here.
        cart.setProductGroups(productGroups);

        return cart;
    }

    /**
     * Maps an arbitrary list of groups, such as a past order, to current-city products and returns
     * only those with an analog, with their amounts.
     */
    public List<ProductGroup> repeatProductsForCurrentCity(List<ProductGroup> productGroupList, ProductCombined productCombined) {

        List<ProductGroup> productGroups = new ArrayList<>();

        int amount;
        int productId;
        String sourceProductId;

        for (ProductGroup group : productGroupList) {
            amount = group.getAmount();

            for (ProductDTOData productDTOData : productCombined.getProductDTOResponse().getProductDTOData()) {

                // Id resolution matches getProductsAnalog: the nested product's id, overridden by
                // productId when present, and -1 skips the group.
                productId = group.getProduct() != null && group.getProduct().getId() != null
                        ? group.getProduct().getId().intValue()
                        : -1;

                productId = group.getProductId() != null ? group.getProductId().intValue() : productId;

                if (productId != -1) {
                    sourceProductId = Integer.toString(productId);

                    if (productDTOData.getSourceId().equals(sourceProductId)
                            && productDTOData.getCurrentId() != null
                            && getCurrentProductById(productDTOData.getCurrentId(), productCombined.getProductsResponse().getData().getProducts()) != null) {

                        Product newProduct = getCurrentProductById(productDTOData.getCurrentId(), productCombined.getProductsResponse().getData().getProducts());
                        // Carries the old product's order price onto the new product object.
                        if (group.getProduct() != null) newProduct.setPriceFromOrder(group.getProduct().getPriceFromOrder());

                        ProductGroup updatedProductGroup = new ProductGroup(
                                newProduct,
                                getCurrentProductToppings(group, newProduct, productDTOData.getToppings()),
                                getCurrentProductIngredients(group, newProduct, productDTOData.getExcludedIngredients())
                        );
                        updatedProductGroup.setAmount(amount);

                        productGroups.add(updatedProductGroup);

                        break;
                    }
                }
            }
        }

        return productGroups;
    }

    /**
     * Returns the groups for which no DTO maps to a product in the response, so callers can show
     * what could not be carried over.
     */
    public List<ProductGroup> getProductsWithoutAnalogs (List<ProductGroup> productGroupList, ProductCombined productCombined) {
        List<ProductGroup> productsWithoutAnalogs = new ArrayList<>();

        for (ProductGroup group : productGroupList) {

            boolean isExistAnalog = false;

            for (ProductDTOData productDTOData : productCombined.getProductDTOResponse().getProductDTOData()) {

                int productId = group.getProduct() != null && group.getProduct().getId() != null
                        ? group.getProduct().getId().intValue()
                        : -1;

                productId = group.getProductId() != null ? group.getProductId().intValue() : productId;

                if (productId != -1) {

                    String sourceProductId = Integer.toString(productId);

                    if (productDTOData.getSourceId().equals(sourceProductId)
                            && productDTOData.getCurrentId() != null
                            && getCurrentProductById(productDTOData.getCurrentId(), productCombined.getProductsResponse().getData().getProducts()) != null) {

                        isExistAnalog = true;

                        break;
                    } else {
                        isExistAnalog = false;
                    }
                }
            }
            // A group whose id cannot be resolved never sets the flag, so it is always returned
            // here as having no analog.
            if (!isExistAnalog) {
                productsWithoutAnalogs.add(group);
            }
        }

        return productsWithoutAnalogs;
    }

    /**
     * For each excluded ingredient, finds the first analog pair whose source id matches and whose
     * current id exists in the new product, and adds a new Ingredient built from it; ingredients
     * with no mapping are dropped.
     */
    public final List<Ingredient> getCurrentProductIngredients(ProductGroup productGroup, Product product, List<AnalogIds> analogIdsList) {
        List<Ingredient> currentProductIngredients = new ArrayList<>();
        for (Ingredient ingredient : productGroup.getExcludedIngridients()) {
            for (AnalogIds analogIds : analogIdsList) {
                if (analogIds.getSourceId().equals(ingredient.getStringId())
                        && analogIds.getCurrentId() != null
                        && getCurrentIngredientById(analogIds.getCurrentId(), product.getIngredients()) != null) {

                    currentProductIngredients.add(new Ingredient(getCurrentIngredientById(analogIds.getCurrentId(), product.getIngredients())));
                    break;
                }
            }
        }
        return currentProductIngredients;
    }

    /**
     * Linear search by string id that returns null when nothing matches; the id must not be null
     * because equals is called on it.
     */
    public final Ingredient getCurrentIngredientById(String id, List<Ingredient> ingredients) {
        for (Ingredient ingredient : ingredients) {
            if (id.equals(ingredient.getStringId())) {
                return ingredient;
            }
        }
        return null;
    }

    /**
     * Same lookup as getCurrentIngredientById, but for toppings.
     */
    public final Topping getCurrentToppingById(String id, List<Topping> toppings) {
        for (Topping topping : toppings) {
            if (id.equals(topping.getStringId())) {
                return topping;
            }
        }
        return null;
    }

    /**
     * Maps toppings the same way excluded ingredients are mapped.
     */
    public final List<Topping> getCurrentProductToppings(ProductGroup productGroup, Product product, List<AnalogIds> analogIdsList) {
        List<Topping> currentProductToppings = new ArrayList<>();
        for (Topping uncheckedTopping : productGroup.getToppings()) {
            int quantity = uncheckedTopping.getQuantity();
            for (AnalogIds analogIds : analogIdsList) {
                if (analogIds.getSourceId().equals(uncheckedTopping.getStringId())
                        && analogIds.getCurrentId() != null
                        && getCurrentToppingById(analogIds.getCurrentId(), product.getToppings()) != null) {

                    Topping checkedTopping = new Topping(getCurrentToppingById(analogIds.getCurrentId(), product.getToppings()));
                    // The new topping keeps the old quantity: a source topping with quantity 2
                    // yields a mapped topping with quantity 2.
                    checkedTopping.setQuantity(quantity);
                    currentProductToppings.add(checkedTopping);
                    break;
                }
            }
        }
        return currentProductToppings;
    }

    /**
     * Compares the string id with the decimal form of each product id, so "205" matches 205L but
     * "0205" does not.
     */
    public final Product getCurrentProductById(String id, List<Product> products) {
        for (Product product : products) {
            if (id.equals(Long.toString(product.getId().longValue()))) {
                return product;
            }
        }
        return null;
    }

    /**
     * Both replaceCart and repeatOrder replace the stored cart without publishing to
     * cartPublishRelay; observers see it only after a later getCart or cart change.
     */
    public void replaceCart(Cart cart) {
        realmDataService.replaceCart(cart);
    }

    public void repeatOrder(Cart cart) {
        realmDataService.replaceCart(cart);
    }

    /**
     * Accepts null, which has the same effect as clearDeeplinkPayload.
     */
    public void saveDeeplinkPayload(@Nullable DeepLinkPayload deeplinkPayload) {
        this.deepLinkPayload = deeplinkPayload;
    }

    @Nullable
    public DeepLinkPayload getDeeplinkPayload() {
        return deepLinkPayload;
    }

    public void clearDeeplinkPayload() {
        deepLinkPayload = null;
    }

    /**
     * The Bradetro registration id and last message time come straight from preferences.
     */
    public String getBradetroRegId() {
        return preferencesHelper.restoreBradetroRegId();
    }

    public String getBradetroLastMessageTime() {
        return preferencesHelper.getBradetroLastMessageTime();
    }

    public void saveBradetroLastMessageTime(String time) {
        preferencesHelper.saveBradetroLastMessageTime(time);
    }

    /**
     * A null config leaves every stored chat setting unchanged.
     */
    public void parseConfig(ConfigParamsData config) {
        if (config != null) {
            // Chat is enabled only for the exact value "y"; anything else, including empty, stores
            // false.
            preferencesHelper.setChatEnabled(!TextUtils.isEmpty(config.getChatEnabled()) && config.getChatEnabled().equals("y"));
            if (!TextUtils.isEmpty(config.getChatView())) {
                preferencesHelper.setChatViewEnabled(config.getChatView());
            } else {
                preferencesHelper.clearChatViewEnabled();
            }
        }
    }

    /**
     * Stores and reads a single boolean flag.
     */
    public void saveHasOrders(boolean hasOrders) {
        preferencesHelper.saveHasOrders(hasOrders);
    }

    public boolean hasOrders() {
        return preferencesHelper.hasOrders();
    }

    /**
     * Holds the URI on this instance only; nothing here persists it.
     */
    public void saveDeeplinkUri(@Nullable Uri deeplinkUri) {
        this.deeplinkUri = deeplinkUri;
    }

    public Uri getDeeplinkUri() {
        return deeplinkUri;
    }

    /**
     * Reads and writes the stored flag that records whether the push token was sent on first run.
     */
    public boolean firstRunTokenSended() {
        return preferencesHelper.isFirstRunPushTokenSended();
    }

    public void saveFirstRunTokenSended(boolean isSended) {
        preferencesHelper.saveFirstRunPushTokenSended(isSended);
    }

    /**
     * Returns false whenever a deep-link response is held; otherwise it reports and stores a token
     * that differs from the saved one.
     */
    public boolean isNewLastOrder(String currentOrderDeeplinkToken) {
        if (getDeepLinkResponse() != null) {
            return false;
        }

        // With "a" saved, passing "b" saves "b" and returns true, and a second call with "b"
        // returns false.
        if (!currentOrderDeeplinkToken.equals(preferencesHelper.getLastOrderDeeplink())) {
            preferencesHelper.saveLastOrderDeeplink(currentOrderDeeplinkToken);
            return true;
        }

        return false;
    }

    /**
     * Adds and removes the stored unavailable product ids used by splitUnavailableProducts.
     */
    public void addUnavailableIds(List<UnavailableProductsErrorResponse.ProductId> ids) {
        preferencesHelper.addUnavailableIds(ids);
    }

    public void removeUnavailableIds() {
        preferencesHelper.removeUnavailableIds();
    }

    /**
     * May return null, as its annotation states.
     */
    @Nullable
    public ArrayList<String> getUnavailableIds() {
        return preferencesHelper.getUnavailableIds();
    }

    public void removeUnavailableProducts() {
        preferencesHelper.removeUnavailableProducts();
    }

    @Nullable
    public ArrayList<ProductGroup> getUnavailableProducts() {
        return preferencesHelper.getUnavailableProducts();
    }

    /**
     * Moves cart groups whose productId string matches a stored unavailable id out of the cart and
     * into the stored unavailable-products list.
     */
    public void splitUnavailableProducts() {
        // Iterating over a copy lets removeProduct change the cart without disturbing this loop;
        // each removal also publishes the cart.
        List<ProductGroup> oldCartProducts = new ArrayList<>(getCart().getProductGroups());
        List<ProductGroup> newCartProducts = new ArrayList<>();

        for (String id : getUnavailableIds()) {
            for (ProductGroup product : oldCartProducts) {
                if (!TextUtils.isEmpty(product.getProductId().toString()) && id.equals(product.getProductId().toString())) {
                    newCartProducts.add(product);
                    removeProduct(product);
                }
            }
        }

        // The moved groups are added to the stored list; concatUnavailableProducts can later put
        // them back into the cart.
        preferencesHelper.addUnavailableProducts(newCartProducts);
    }

    /**
     * Puts each stored unavailable group back through addOrUpdateProduct with screen postfix
     * "order_cart", an empty promo code and a null comment; the stored list itself is left as it
     * is.
     */
    public void concatUnavailableProducts() {
        List<ProductGroup> unavailableProducts = new ArrayList<>(getUnavailableProducts());
        for (ProductGroup unavailableProduct : unavailableProducts) {
            addOrUpdateProduct(unavailableProduct, "order_cart", "", null);
        }
    }

    /**
     * Removes one group from the stored unavailable list without touching the cart.
     */
    public void removeUnavailableProduct(ProductGroup product) {
        preferencesHelper.removeUnavailableProduct(product);
    }

    /**
     * The cutlery and sauces choices are stored as two separate flags.
     */
    public void saveCutleryChange(boolean isAdded) {
        preferencesHelper.saveCutleryChange(isAdded);
    }

    public void saveSaucesChange(boolean isAdded) {
        preferencesHelper.saveSaucesChange(isAdded);
    }

    /**
     * The getters return the flags written by saveCutleryChange and saveSaucesChange.
     */
    public boolean getSavedCutleryChange() {
        return preferencesHelper.isCutleryEnabled();
    }

    public boolean getSavedSaucesChange() {
        return preferencesHelper.isSaucesEnabled();
    }

    /**
     * The shown flag and the reset method are plain delegations to preferences.
     */
    public void setCutleryAndSaucesShowed() {
        preferencesHelper.setCutleryAndSaucesShowed();
    }

    public boolean isCutleryAndSaucesShowed() {
        return preferencesHelper.isCutleryAndSaucesShowed();
    }

    public void resetCutleryAndSauces() {
        preferencesHelper.resetCutleryAndSauces();
    }

    /**
     * isChatEnabled also reads this token: a non-empty token enables chat even when chat view is
     * not "y".
     */
    public String getVisitorToken() {
        return preferencesHelper.getVisitorToken();
    }

    public void setVisitorToken(String visitorToken) {
        preferencesHelper.setVisitorToken(visitorToken);
    }

    /**
     * Reads and then deletes the stored push body, so each body is returned once and later calls
     * get whatever preferences return after deletion.
     */
    public String getYandexPushBody() {
        String body = preferencesHelper.getYandexPushBody();
        preferencesHelper.deleteYandexPushBody();
        return body;
    }

    /**
     * Same read-then-delete behaviour as getYandexPushBody, for the other stored push body.
     */
    public String getMindboxPush() {
        String body = preferencesHelper.getMindboxPushBody();
        preferencesHelper.deleteMindboxPushBody();
        return body;
    }

    /**
     * Stores the order id of the last SBP payment status check.
     */
    public void setLastSBPPaymentStatusCheckOrderId(String orderId) {
        preferencesHelper.setLastSBPPaymentStatusCheckOrderId(orderId);
    }

    public String getLastSBPPaymentStatusCheckOrderId() {
        return preferencesHelper.getLastSBPPaymentStatusCheckOrderId();
    }

    /**
     * Sends the stored device uuid to the server in the background, and only when it is non-empty.
     */
    @SuppressLint("CheckResult")
    public final void sendDeviceUuid() {
        String token = preferencesHelper.getDeviceUuid();
        if (token != null && !token.isEmpty()) {
            String phone = preferencesHelper.getUserPhone();
            // An empty phone is sent as null; otherwise "7" is prefixed. The retry policy gets 10
            // and 3 seconds converted to 3000 ms, and the result is only logged.
            apiQuasafenService.deviceTokenSave(new DeviceTokenSaveParams(phone.isEmpty() ? null : "7" + phone, token))
                    .retryWhen(new RetryWithDelay(10, Math.toIntExact(TimeUnit.SECONDS.toMillis(3))))
                    .subscribeOn(Schedulers.io())
                    .subscribe(
                            baseSuccessResponse -> Timber.i(baseSuccessResponse.getMessage()),
                            Timber::e,
                            () -> {}
                    );
        }
    }

    /**
     * Returns the API's cart recommendations unchanged.
     */
    public Observable<CartRecommendationsResponse> getCartRecommendations() {
        return apiQuasafenService.getCartRecommendations();
    }

    /**
     * Gets the SBP status for one order, while getSbpLastPaymentStatus needs no argument.
     */
    public Observable<SbpPaymentStatusResponse> getSbpPaymentStatus(String orderId) {
        return apiQuasafenService.getSbpPaymentStatus(orderId);
    }

    public Observable<SbpLastPaymentStatusResponse> getSbpLastPaymentStatus() {
        return apiQuasafenService.getSbpLastPaymentStatus();
    }

    /**
     * Fetches recommended products for the given order id.
     */
    public Observable<ProductsResponse> getRecommendedItems(String orderId) {
        return apiQuasafenService.getRecommendedItems(orderId);
    }

    public Observable<FavoritesRecoProductsResponse> getFavoritesRecommendations() {
        return apiQuasafenService.getFavoritesRecommendations();
    }

    /**
     * Sends the phone number in DeletionProfileParams; local preferences and the cart are not
     * cleared here.
     */
    public Observable<DeletionProfileData> deleteProfile(String phoneNumber) {
        return apiQuasafenService.deleteProfile(new DeletionProfileParams(phoneNumber));
    }
}
