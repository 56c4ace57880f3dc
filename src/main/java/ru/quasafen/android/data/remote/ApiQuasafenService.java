/*
 * Declares the backend's REST endpoints as a Retrofit interface and builds the client that serves
 * them. Each method pairs an HTTP verb with a path, prefixed by an API version segment, and
 * returns an RxJava 2 type; Retrofit generates the implementation at runtime.
 * Creator.newApiService wires three parts: a lenient Gson that turns nulls and malformed numbers
 * into defaults; an OkHttp client whose interceptor adds the stored auth token, may rewrite
 * Content-Type and reports failed responses to Crashlytics; and the base URL under which every
 * relative path resolves.
 */
package ru.quasafen.android.data.remote;

import android.content.Context;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.io.IOException;
import java.lang.reflect.Type;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.Ingredient;
import ru.quasafen.android.data.models.Topping;
import ru.quasafen.android.data.models.cart.ValidCart;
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
import ru.quasafen.android.data.remote.params.ProductDTOParams;
import ru.quasafen.android.data.remote.params.SelectCityParams;
import ru.quasafen.android.data.remote.params.SendCodeParams;
import ru.quasafen.android.data.remote.params.UserAddressParams;
import ru.quasafen.android.data.remote.params.sendorder.CheckRoutingParams;
import ru.quasafen.android.data.remote.params.sendorder.SendOrderParams;
import ru.quasafen.android.data.remote.params.sendorder.ValidatedCartParams;
import ru.quasafen.android.data.remote.responses.AboutResponse;
import ru.quasafen.android.data.remote.responses.CartRecommendationsResponse;
import ru.quasafen.android.data.remote.responses.CheckRoutingData;
import ru.quasafen.android.data.remote.responses.CheckUpdateResponse;
import ru.quasafen.android.data.remote.responses.CitiesResponse;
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
import ru.quasafen.android.data.remote.responses.ProductResponse;
import ru.quasafen.android.data.remote.responses.ProductsData;
import ru.quasafen.android.data.remote.responses.ProductsResponse;
import ru.quasafen.android.data.remote.responses.PromoActionInfoResponse;
import ru.quasafen.android.data.remote.responses.PromoActionListResponse;
import ru.quasafen.android.data.remote.responses.SbpLastPaymentStatusResponse;
import ru.quasafen.android.data.remote.responses.SbpPaymentStatusResponse;
import ru.quasafen.android.data.remote.responses.SearchInfoResponse;
import ru.quasafen.android.data.remote.responses.SearchProductsResponse;
import ru.quasafen.android.data.remote.responses.SelectCityResponse;
import ru.quasafen.android.data.remote.responses.SystemInfoData;
import ru.quasafen.android.data.remote.responses.TechInfoResponse;
import ru.quasafen.android.data.remote.responses.ToppingsResponse;
import ru.quasafen.android.data.remote.responses.UserAddressesResponse;
import ru.quasafen.android.data.remote.responses.UserProfileResponse;
import ru.quasafen.android.utils.DateUtils;

public interface ApiQuasafenService {

    String TAG_REQUEST_LOG = "QuasafenRequest";
    String TAG_RESPONSE_LOG = "QuasafenResponse";

    /**
     * Version prefixes are joined to each path as compile-time constants inside the annotations,
     * and most endpoints use the base prefix, so changing one constant moves every endpoint built
     * on it.
     */
    String API_VERSION_BASE = "v2/";
    String API_VERSION_4 = "v4/";
    String API_VERSION_5 = "v5/";
    /**
     * X_AUTH_TOKEN and CONTENT_TYPE are the header names the interceptor in Creator sets on
     * outgoing requests.
     */
    String X_AUTH_TOKEN = "X-Auth-token";
    String OPERATING_SYSTEM = "Operating-System";
    String CONTENT_TYPE = "Content-Type";

    /******************************** AUTH **********************************/

    @POST(API_VERSION_BASE + "auth/get_guest_token")
    Observable<GuestTokenResponse> getGuestToken(@Body GuestTokenParams params);

    /**
     * Sends the same params type as getGuestToken and gets only an EmptyResponse back; as a plain
     * Observable it errors on a non-2xx status.
     */
    @POST(API_VERSION_BASE + "auth/logout")
    Observable<EmptyResponse> logout(@Body GuestTokenParams params);

    /**
     * Response<Void> discards the body, so the caller sees only the status code and headers;
     * because the result is wrapped in Response, a 4xx or 5xx arrives as a normal emission rather
     * than as onError.
     */
    @POST(API_VERSION_5 + "auth/send_code")
    Observable<Response<Void>> sendCode(@Body SendCodeParams params);

    /**
     * The body is a JSON object whose "salt" the caller parses into Salt.
     */
    @GET(API_VERSION_5 + "auth/get_salt")
    Observable<Response<ResponseBody>> getSalt();

    /**
     * Returns the raw body inside Response, so the caller parses it and can also read error
     * bodies; a non-2xx status is emitted as a value, not an error.
     */
    @POST(API_VERSION_4 + "auth/check_code")
    Observable<Response<ResponseBody>> checkCode(@Body CheckCodeParams params);

    /******************************** DASHBOARD **********************************/

    @GET(API_VERSION_BASE + "dashboard")
    Observable<DashboardResponse> dashboard();

    @GET(API_VERSION_BASE + "about")
    Observable<AboutResponse> getAbout();

    @GET(API_VERSION_BASE + "maintenance")
    Observable<TechInfoResponse> techInfo();

    /**
     * checkUpdate and systemInfo send the same CheckUpdateRequest body but use different version
     * prefixes and parse different response types.
     */
    @POST(API_VERSION_BASE + "update")
    Observable<CheckUpdateResponse> checkUpdate(@Body CheckUpdateRequest params);

    @POST(API_VERSION_4 + "system_info")
    Observable<SystemInfoData> systemInfo(@Body CheckUpdateRequest params);

    /**
     * Pages through one category: offset is the number of items already loaded and limit is the
     * page size, so the third page of 20 uses offset 40. The group flag goes out as the literal
     * query value true or false.
     */
    @GET(API_VERSION_BASE + "categories/{categoryId}/products")
    Observable<ProductsResponse> getProductList(@Path("categoryId") long categoryId,
                                                @Query("limit") int limit,
                                                @Query("offset") int offset,
                                                @Query("group") boolean isRecoRequest);

    /**
     * Both ids form the path, so a product is fetched within its category; the group flag is sent
     * the same way as in getProductList.
     */
    @GET(API_VERSION_BASE + "categories/{categoryId}/products/{productId}")
    Observable<ProductResponse> getProduct(@Path("categoryId") long categoryId,
                                           @Path("productId") long productId,
                                           @Query("group") boolean isRecoRequest);

    @GET(API_VERSION_BASE + "categories/{category_id}/toppings/{product_id}")
    Observable<ToppingsResponse> getToppings(@Path("category_id") long categoryId,
                                             @Path("product_id") long productId);

    @GET(API_VERSION_BASE + "cities")
    Observable<CitiesResponse> getCities();

    /**
     * A PUT to the same path that getCities reads stores the chosen city instead of listing
     * cities.
     */
    @PUT(API_VERSION_BASE + "cities")
    Observable<SelectCityResponse> selectCities(@Body SelectCityParams params);

    @GET(API_VERSION_BASE + "profile")
    Observable<UserProfileResponse> getProfile();

    /**
     * Both overloads send the same PATCH; the compile-time type of the argument picks the
     * overload, and Gson serialises the fields of that params class.
     */
    @PATCH(API_VERSION_BASE + "profile")
    Observable<UserProfileResponse> updateProfile(@Body PatchTokenProfileParams params);

    @PATCH(API_VERSION_BASE + "profile")
    Observable<UserProfileResponse> updateProfile(@Body PatchProfileParams params);

    @GET(API_VERSION_BASE + "search")
    Observable<SearchInfoResponse> getSearchInfo(@Query("category_id") long categoryId);

    /**
     * Search is a POST so the Filter travels as a JSON body, while paging and the group flag stay
     * in the query string.
     */
    @POST(API_VERSION_BASE + "search/categories/{id}")
    Observable<SearchProductsResponse> searchProducts(@Path("id") long categoryId,
                                                      @Query("limit") int limit,
                                                      @Query("offset") int offset,
                                                      @Body Filter filter,
                                                      @Query("group") boolean isRecoRequest);

    @GET(API_VERSION_BASE + "promo_actions")
    Observable<PromoActionListResponse> getPromoActions();

    @GET(API_VERSION_BASE + "promo_actions/{promoActionId}")
    Observable<PromoActionInfoResponse> getPromoActionInfo(@Path("promoActionId") long promoActionId);

    @GET(API_VERSION_BASE + "orders")
    Observable<OrderHistoryResponse> getOrderHistory(@Query("limit") int limit,
                                                     @Query("offset") int offset);

    /**
     * The order id is a String here, while sendReview and updateReview take it as a long.
     */
    @GET(API_VERSION_BASE + "orders/{orderId}")
    Observable<OrderInfoResponse> getOrderInfo(@Path("orderId") String orderId);

    /**
     * The caller supplies the X-Request-ID value on each call; the raw Response lets it read the
     * status and body of a rejected order.
     */
    @POST(API_VERSION_BASE + "cart/create_order")
    Observable<Response<ResponseBody>> createOrder(@Header("X-Request-ID") String requestId,
                                                   @Body SendOrderParams params);

    /**
     * The only Single in this interface, so it emits exactly one result or one error. Retrofit
     * omits a query parameter whose value is null; a null township, for example, drops the
     * township parameter from the URL entirely.
     */
    @GET(API_VERSION_BASE + "geo_coder/autocomplete")
    Single<GeoCoderListResponse> autoCompleteAddress(
            @Query("limit") int limit,
            @Query("city") String city,
            @Query("township") String township,
            @Query("street") String street,
            @Query("house") String house
    );

    /**
     * Longitude is sent under the query name long, not longitude.
     */
    @GET(API_VERSION_BASE + "geo_coder/reverse")
    Observable<GeoCoderResponse> reverse(
            @Query("lat") double latitude,
            @Query("long") double longitude
    );

    @POST(API_VERSION_4 + "device_token_save")
    Observable<EmptyResponse> deviceTokenSave(@Body DeviceTokenSaveParams params);

    /**
     * Listing is a POST with no body; the add, delete and update calls below all send
     * UserAddressParams, and only the path selects the action.
     */
    @POST(API_VERSION_BASE + "user_addresses/get_address_list")
    Observable<UserAddressesResponse> listUserAddresses();

    @POST(API_VERSION_BASE + "user_addresses/add_address")
    Observable<EmptyResponse> addUserAddress(@Body UserAddressParams params);

    @POST(API_VERSION_BASE + "user_addresses/delete_address")
    Observable<EmptyResponse> deleteUserAddress(@Body UserAddressParams params);

    @POST(API_VERSION_BASE + "user_addresses/update_address")
    Observable<EmptyResponse> updateUserAddress(@Body UserAddressParams params);

    @GET(API_VERSION_BASE + "favorites")
    Observable<FavoritesResponse> getFavorites();

    /**
     * Categories come back as a raw body for the caller to parse. The compilations call below
     * pages like getProductList but is parsed into ProductsData.
     */
    @GET(API_VERSION_4 + "categories")
    Observable<Response<ResponseBody>> getCategories();

    @GET(API_VERSION_4 + "compilations/{categoryId}/products")
    Observable<ProductsData> getCompilationProductList(@Path("categoryId") long categoryId,
                                                       @Query("limit") int limit,
                                                       @Query("offset") int offset,
                                                       @Query("group") boolean isRecoRequest);

    /**
     * Fetches a product list by POSTing GetFavoriteParams rather than by category path.
     */
    @POST(API_VERSION_BASE + "products")
    Observable<ProductsResponse> getProductListById(@Body GetFavoriteParams params);

    @POST(API_VERSION_BASE + "favorites/add")
    Observable<FavoriteBaseResponse> addFavorite(@Body FavoriteParams params);

    /**
     * Unlike addFavorite, this call returns a Maybe; with the RxJava 2 adapter it emits the parsed
     * body on success and errors on a non-2xx status.
     */
    @POST(API_VERSION_BASE + "favorites/delete")
    Maybe<FavoriteBaseResponse> deleteFavorite(@Body FavoriteParams params);

    @GET(API_VERSION_4 + "recommended-items")
    Observable<ProductsResponse> getRecommendedItems(@Query("type") String type);

    /**
     * The link is sent as a query value that Retrofit URL-encodes, so a full link containing ? or
     * & arrives as one parameter.
     */
    @GET(API_VERSION_4 + "deep-link")
    Observable<Response<ResponseBody>> deepLinks(@Query("link") String linkQuery);

    @GET(API_VERSION_4 + "cart-recommendations-mobile")
    Observable<CartRecommendationsResponse> getCartRecommendations();

    @GET(API_VERSION_4 + "favorites-recommendations-mobile")
    Observable<FavoritesRecoProductsResponse> getFavoritesRecommendations();

    @POST(API_VERSION_4 + "profile/delete")
    Observable<DeletionProfileData> deleteProfile(@Body DeletionProfileParams params);

    @GET(API_VERSION_4 + "last-payment-status")
    Observable<SbpLastPaymentStatusResponse> getSbpLastPaymentStatus();

    /**
     * Asks for the payment status of one order by order_id, while getSbpLastPaymentStatus takes no
     * id.
     */
    @GET(API_VERSION_4 + "sbp-payment-status")
    Observable<SbpPaymentStatusResponse> getSbpPaymentStatus(@Query("order_id") String orderId);

    @POST(API_VERSION_4 + "cart")
    Observable<ValidCart> validate(@Body ValidatedCartParams params);

    @POST(API_VERSION_4 + "cart/check-coupon")
    Observable<Response<ResponseBody>> checkCoupon(@Body CheckCouponParams params);

    /**
     * Wraps the typed CheckRoutingData in Response, so the caller gets both the status code and a
     * parsed body; that body is null when the status is not 2xx.
     */
    @POST(API_VERSION_4 + "cart/validate-address")
    Observable<Response<CheckRoutingData>> validateAddress(@Body CheckRoutingParams params);

    @POST(API_VERSION_4 + "catalog/analogs")
    Observable<Response<ResponseBody>> getProductsAnalog(@Body ProductDTOParams productDTOParams);

    /**
     * POST creates the review and the PATCH below changes it at the same path; both return the raw
     * Response so the caller can inspect status and body.
     */
    @POST(API_VERSION_4 + "order/{orderId}/review")
    Observable<Response<ResponseBody>> sendReview(@Path("orderId") long orderId,
                                                 @Body PatchOrderReview patchOrderReview);

    @PATCH(API_VERSION_4 + "order/{orderId}/review")
    Observable<Response<ResponseBody>> updateReview(@Path("orderId") long orderId,
                                                    @Body PatchOrderReview patchOrderReview);

    /**
     * Each call builds a fresh Gson, OkHttp client and Retrofit instance; nothing is cached
     * between calls.
     */
    class Creator {

        public static ApiQuasafenService newApiService(Context context) {
            // The interceptor captures this helper and reads the token on every request, so a
            // token saved after the client is built is used from the next call on.
            PreferencesHelper preferencesHelper = new PreferencesHelper(context);
            // This Gson handles boxed numbers, booleans and dates for every request and response
            // body. The builder also passes through registerKotlinTypes before create() is called.
            Gson gson = KotlinTypeAdaptersKt.registerKotlinTypes(new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new TypeAdapter<Integer>() {
                        @Override
                        public Integer read(JsonReader reader) throws IOException {
                            // A JSON null reads as 0, not null. nextString accepts both a quoted
                            // string and a bare number, so 12 and "12" both give 12, while "12.5"
                            // or "abc" fail Integer.valueOf and leave the 0.
                            Integer result = 0;
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull();
                                return result;
                            }

                            String strValue = reader.nextString();
                            try {
                                result = Integer.valueOf(strValue);
                            } catch (NumberFormatException e) {
               /* [Incident code] You have to handle strValue because
                  it's not a number. */
                            }
                            return result;
                        }

                        @Override
                        public void write(JsonWriter writer, Integer data)  throws IOException {
                            if (data == null){
                                writer.nullValue();
                                return;
                            }
                            writer.value(data);
                        }
                    })
                    .registerTypeAdapter(Long.class, new TypeAdapter<Long>() {
                        @Override
                        public Long read(JsonReader reader) throws IOException {
                            // Follows the same rules as the Integer adapter: null, or a string
                            // such as "7e3" that Long.valueOf rejects, gives 0L, while 42 or "42"
                            // gives 42L.
                            Long result = 0L;
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull();
                                return result;
                            }

                            String strValue = reader.nextString();
                            try {
                                result = Long.valueOf(strValue);
                            } catch (NumberFormatException e) {
               /* [Incident code] You have to handle strValue because
                  it's not a number. */
                            }
                            return result;
                        }

                        @Override
                        public void write(JsonWriter writer, Long data)  throws IOException {
                            if (data == null){
                                writer.nullValue();
                                return;
                            }
                            writer.value(data);
                        }
                    })
                    .registerTypeAdapter(Double.class, new TypeAdapter<Double>() {
                        @Override
                        public Double read(JsonReader reader) throws IOException {
                            // Null gives 0.0. Double.valueOf accepts decimals and exponents, so
                            // "1.5" and 2e3 read as 1.5 and 2000.0, while "abc" leaves 0.0.
                            Double result = 0.0;
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull();
                                return result;
                            }

                            String strValue = reader.nextString();
                            try {
                                result = Double.valueOf(strValue);
                            } catch (NumberFormatException e) {
                           /* [Incident code] You have to handle strValue because
                              it's not a number. */
                            }
                            return result;
                        }

                        @Override
                        public void write(JsonWriter writer, Double data)  throws IOException {
                            if (data == null) {
                                writer.nullValue();
                                return;
                            }
                            writer.value(data);
                        }
                    })
                    .registerTypeAdapter(Boolean.class, new TypeAdapter<Boolean>() {
                        @Override
                        public Boolean read(JsonReader reader) throws IOException {
                            // Null reads as false, and a real JSON boolean is returned unchanged.
                            // Anything else is read as a string and is true only for exactly
                            // "true" or "yes", so "True", "1" and the number 1 all read as false.
                            if (reader.peek() == JsonToken.NULL) {
                                reader.nextNull();
                                return false;
                            }

                            if (reader.peek() == JsonToken.BOOLEAN) {
                                return reader.nextBoolean();
                            }

                            String stringValue = reader.nextString();
                            return TextUtils.equals(stringValue, "true") || TextUtils.equals(stringValue, "yes");
                        }

                        @Override
                        public void write(JsonWriter writer, Boolean data)  throws IOException {
                            if (data == null) {
                                writer.nullValue();
                                return;
                            }
                            writer.value(data);
                        }
                    })
                    .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                        // Only a deserializer is registered for Date, so writing a Date falls
                        // through to Gson's own date adapter, which uses the pattern given to
                        // setDateFormat.
                        @Override
                        public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                            // Text that DateUtils.commonDateTimeFormatter cannot parse becomes a
                            // null field instead of failing the whole response.
                            try {
                                return DateUtils.commonDateTimeFormatter.parse(json.getAsString());
                            } catch (ParseException e) {
                                return null;
                            }
                        }
                    })
                    .registerTypeAdapter(Ingredient.class, new Ingredient.IngredientDeserializer())
                    .registerTypeAdapter(Topping.class, new Topping.ToppingDeserializer())
                    .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZZZZZ"))
                    .create();

            // All three timeouts are 30 seconds; a connect, read or write phase that runs past
            // that fails the call.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);

            // Runs on every call through this client. It adds the token, may reset Content-Type
            // from the body's first line, then sends the request and reports failed or bodiless
            // responses to Crashlytics, returning the response unchanged.
            httpClient.addInterceptor(chain -> {
                Request original = chain.request();
                Request.Builder requestBuilder = original.newBuilder();
                RequestBody body = original.body();
                String boundary = "";

                String token = preferencesHelper.getToken();

                // A null or empty stored token leaves the header off, so such requests carry no
                // auth header at all.
                if (!TextUtils.isEmpty(token)) {
                    requestBuilder.header(X_AUTH_TOKEN, token);
                }

                // The body is serialised into a separate buffer only so its text can be inspected;
                // the text before the first CRLF is taken as the boundary. A body starting
                // "--xyz\r\n" yields "--xyz", while a body with no CRLF leaves the boundary empty.
                if (body != null) {
                    final Buffer buffer = new Buffer();
                    body.writeTo(buffer);
                    String dump = buffer.readString(StandardCharsets.UTF_8);

                    int endLine = dump.indexOf("\r\n");
                    if (endLine != -1) {
                        boundary = dump.substring(0, endLine);
                    }
                }

                // Only a non-empty boundary replaces Content-Type; all other requests keep the
                // type set by their converter.
                if (!TextUtils.isEmpty(boundary)) {
                    requestBuilder.header(CONTENT_TYPE, String.format("multipart/form-data; boundary=%s", boundary));
                }

                // The original body object is reattached and written again when OkHttp sends the
                // request; the buffered copy above is only read.
                requestBuilder.method(original.method(), original.body());

                Request request = requestBuilder.build();
                okhttp3.Response response = chain.proceed(request);
                ResponseBody responseBody = response.body();

                if (responseBody != null) {
                    String encodePath = "";
                    String responseDump = "";
                    try {
                        BufferedSource source = responseBody.source();
                        // Reading a clone leaves the source's buffer intact, so Retrofit's
                        // converter can still consume the full body after this interceptor
                        // returns.
                        source.request(Long.MAX_VALUE); // Buffer the entire body.
                        Buffer buffer = source.buffer();
                        // The charset comes from the response Content-Type and falls back to UTF-8
                        // when the header or its charset is absent.
                        Charset charset = responseBody.contentType() != null ? responseBody.contentType().charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
                        encodePath = request.url().encodedPath();
                        responseDump = buffer.clone().readString(charset);
                    } catch (Exception e) {
                        // A failure while buffering is reported but not rethrown, so the response
                        // still goes on, possibly with an empty path or dump in the report below.
                        FirebaseCrashlytics.getInstance().recordException(new Throwable("Error interceptor: " + e.getMessage()));
                    }
                    // Any status of 400 or more is reported with the path, body text and code, for
                    // example a 404 with that path and its error body. The response is still
                    // returned as is, and Retrofit decides whether it becomes an error.
                    if (response.code() >= 400) {
                        FirebaseCrashlytics.getInstance().recordException(
                                new Throwable("request: " + encodePath + "message " + responseDump + "code " + response.code()));
                    }
                } else {
                    // When there is no body, the path and code are reported whatever the status,
                    // including 2xx.
                    String encodePath = request.url().encodedPath();
                    FirebaseCrashlytics.getInstance().recordException(new Throwable("request: " + encodePath + "code " + response.code()));
                }

                return response;
            });

            // All relative endpoint paths resolve under this host; the quasafen.api.url system
            // property points them at another one.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(System.getProperty("quasafen.api.url", "https://api.dosta.online"))
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());

            // create() builds the runtime implementation, so every method declared above goes
            // through this client, interceptor and Gson.
            Retrofit retrofit = builder.build();
            return retrofit.create(ApiQuasafenService.class);
        }
    }
}
