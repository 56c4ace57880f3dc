/*
 * Drives the main dashboard screen: it loads dashboard data and system info through DataManager on
 * an IO thread and pushes the results to the MVP view on the Android main thread. It also handles
 * deep links, banner URLs, favorites, cart changes and the last SBP payment status. Each kind of
 * async request keeps its subscription in its own Disposable field. Starting a request disposes
 * the previous one in that field, and unsubscribe disposes them all. The last-order review check
 * and deep link resolution share deepLinkDisposable, so whichever starts later cancels the other.
 * Dashboard and system-info requests that fail stay pending until the view emits on a retry
 * subject.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.net.Uri;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.models.DeepLinkResponse;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.data.remote.models.SbpPaymentStatusEnum;
import ru.quasafen.android.data.remote.params.CheckUpdateRequest;
import ru.quasafen.android.data.remote.responses.Banner;
import ru.quasafen.android.data.remote.responses.DashboardBanner;
import ru.quasafen.android.data.remote.responses.DashboardData;
import ru.quasafen.android.data.remote.responses.DashboardResponse;
import ru.quasafen.android.data.remote.responses.OrderInfoResponse;
import ru.quasafen.android.data.remote.responses.SbpLastPaymentStatusResponse;
import ru.quasafen.android.data.remote.responses.SystemInfoData;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.UrlUtilsKt;
import ru.quasafen.android.utils.Utils;

import timber.log.Timber;

public class MainFragmentPresenterRE extends ToolbarPresenter<MainFragmentMvpViewRE> {
    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Each Disposable field holds at most one live subscription, because every request disposes
     * the old value before it assigns a new one.
     */
    public Disposable mainDataDisposable;
    public Disposable techDataDisposable;
    public Disposable updateDataDisposable;
    public Disposable deepLinkDisposable;
    public Disposable sbpLastPaymentStatusDisposable;


    /**
     * The data and analytics managers are supplied by dependency injection and kept for the
     * presenter's lifetime.
     */
    @Inject
    public MainFragmentPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }


    @Override
    public void unsubscribe() {
        // Disposing all subscriptions stops further onNext and onError callbacks, so responses
        // that arrive late are not rendered.
        RxUtils.dispose(mainDataDisposable, techDataDisposable, updateDataDisposable, deepLinkDisposable, sbpLastPaymentStatusDisposable);
    }

    /**
     * When offline, this only sets the internet-error state and makes no request. Otherwise it
     * shows loading and fetches the dashboard.
     */
    public void getData(boolean isConnectionAvailable) {
        if (isConnectionAvailable) {
            // The retry subject is handed to the 500 error dialog. Each emission on it lets
            // retryWhen resubscribe to dashboard() once.
            PublishSubject<Object> retrySubject = PublishSubject.create();
            getMvpView().setStateLoading();

            // Cancels any dashboard request still running, so repeated calls cannot render two
            // responses.
            RxUtils.dispose(mainDataDisposable);
            mainDataDisposable = dataManager.dashboard()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(retrySubject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                requestError(throwable);
                            }
                        }
                    })
                    .retryWhen(objectObservable -> objectObservable.zipWith(retrySubject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<DashboardResponse>() {

                        // Reached only when the retry stream itself terminates with an error,
                        // because ordinary request errors are held back by retryWhen.
                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            requestError(e);
                        }

                        @Override
                        public void onNext(DashboardResponse dashboardResponse) {
                            getMvpView().hide500ErrorDialog();
                            // A successful response is rendered and then switches the view to the
                            // data state. A failed response with no message gives the generic
                            // server-error state. A failed response with a message is reported as
                            // a Throwable that carries that text.
                            if (dashboardResponse.isSuccess()) {
                                renderData(dashboardResponse.getData());
                                getMvpView().setStateData();
                            } else {
                                if (TextUtils.isEmpty(dashboardResponse.getMessage())) {
                                    getMvpView().setStateUnknownServerError();
                                } else {
                                    requestError(new Throwable(dashboardResponse.getMessage()));
                                }
                            }
                        }

                        @Override
                        public void onComplete() {

                        }
                    });

        } else {
            getMvpView().setStateInternetError();
        }
    }

    /**
     * Sends the platform name and the app version as a CheckUpdateRequest. It uses the same
     * retry-subject scheme as getData, except that every failure offers the retry dialog.
     */
    public void getSystemInfoData(boolean isConnectionAvailable, String version) {
        if (isConnectionAvailable) {
            PublishSubject<Object> retrySubject = PublishSubject.create();
            getMvpView().setStateLoading();

            RxUtils.dispose(updateDataDisposable);
            updateDataDisposable = dataManager.systemInfo(new CheckUpdateRequest("android", version))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(retrySubject);
                            } else {
                                getMvpView().show500ErrorDialog(retrySubject);
                            }
                        }
                    })
                    .retryWhen(objectObservable -> objectObservable.zipWith(retrySubject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<SystemInfoData>() {
                        @Override
                        public void onError(Throwable e) {
                            getMvpView().show500ErrorDialog(retrySubject);
                        }

                        @Override
                        public void onNext(SystemInfoData data) {
                            getMvpView().hide500ErrorDialog();
                            if (data.getUpdateData() != null && data.getUpdateData().getStatus()) {
                                getMvpView().setStateData();
                                getMvpView().showUpdateDialog(data.getUpdateData().getUrl());
                            } else {
                                if (data.getTechInfoData() != null) {
                                    // The info window needs both a title and an info text; if
                                    // either is empty, nothing is shown.
                                    if (!TextUtils.isEmpty(data.getTechInfoData().getTitle()) &&
                                            !TextUtils.isEmpty(data.getTechInfoData().getInfo())) {
                                        getMvpView().showInfoWindow(data.getTechInfoData());
                                    }
                                }
                                if (data.getContactsData() != null) {
                                    dataManager.setContactsData(data.getContactsData());
                                }
                                // A review check starts only for a non-empty last-order deeplink
                                // that dataManager.isNewLastOrder accepts.
                                if (data.getLastOrderDeeplink() != null &&
                                        !TextUtils.isEmpty(data.getLastOrderDeeplink().getDeeplink()) &&
                                        dataManager.isNewLastOrder(data.getLastOrderDeeplink().getDeeplink())) {
                                    checkLastOrderReview(data.getLastOrderDeeplink().getDeeplink());
                                }
                                if (data.getConfigParams() != null) {
                                    // The config is parsed before the navigation view is
                                    // refreshed, so the refresh can use the new values.
                                    dataManager.parseConfig(data.getConfigParams());
                                    getMvpView().updateNavigationView();

                                    // The dashboard banner arrives as a JSON string inside the
                                    // config. If parsing fails, the exception is swallowed and the
                                    // banner is neither shown nor hidden.
                                    if (!TextUtils.isEmpty(data.getConfigParams().getDashboardBanner())) {
                                        Gson gson = new Gson();
                                        try {
                                            DashboardBanner banner = gson.fromJson(data.getConfigParams().getDashboardBanner(), DashboardBanner.class);
                                            parseDashboardBanner(banner);
                                        } catch (Exception ignored) {
                                        }

                                    }
                                }
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } else {
            getMvpView().setStateInternetError();
        }
    }

    /**
     * Shows the banner only when it has both an image and a URL and its city list contains the
     * selected city id. Otherwise it hides the banner. Example: with cities [1, 5], a selected
     * city of 5 shows the banner, while 3 or a null list hides it.
     */
    public final void parseDashboardBanner(DashboardBanner dashboardBanner) {
        if (dashboardBanner != null &&
                !TextUtils.isEmpty(dashboardBanner.getImage()) &&
                !TextUtils.isEmpty(dashboardBanner.getUrl())
        ) {
            boolean inCurrentCity = false;

            if (dashboardBanner.getCities() != null) {
                for (int idCity : dashboardBanner.getCities()) {
                    if (dataManager.getSelectedCityId() == idCity) {
                        inCurrentCity = true;
                        break;
                    }
                }
            }

            if (inCurrentCity) {
                getMvpView().showDashboardBanner(dashboardBanner);
            } else {
                getMvpView().hideDashboardBanner();
            }

        } else {
            getMvpView().hideDashboardBanner();
        }

    }

    /**
     * Resolves the deeplink on the server, keeps only an ORDER_REVIEW result, loads that order and
     * shows the review prompt. The prompt appears only if the order has a non-empty pre-review
     * list.
     */
    public final void checkLastOrderReview(String deeplink) {
        Gson gson = new Gson();
        RxUtils.dispose(deepLinkDisposable);
        deepLinkDisposable = dataManager.deepLinks(deeplink)
                .map(response -> {
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            // ResponseBody.string() consumes the body, so it is read exactly once
                            // here before Gson parses it.
                            String json = response.body().string();
                            DeepLinkResponse deepLinkResponse = gson.fromJson(json, DeepLinkResponse.class);

                            if (deepLinkResponse != null
                                    && !TextUtils.isEmpty(deepLinkResponse.getType())
                                    && deepLinkResponse.getType().equals(Constants.DeepLinkTypes.ORDER_REVIEW.getTypeString())) {
                                if (deepLinkResponse.getPayload() != null) {
                                    return deepLinkResponse.getPayload().getId();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Any other type, an unsuccessful response or a parse failure ends here. In
                    // RxJava 2 a null returned from map becomes a NullPointerException, so the
                    // chain goes to onError and only logs.
                    return null;
                })
                .flatMap(orderId -> dataManager.getOrderInfo(orderId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<OrderInfoResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(OrderInfoResponse o) {
                        // Responses that fail or carry no pre-review list are ignored without any
                        // view change.
                        if (o.isSuccess()) {
                            OrderInfo orderInfo = o.getData();
                            if (orderInfo != null &&
                                    orderInfo.getReview() != null &&
                                    orderInfo.getReview().getPreReviewList() != null &&
                                    !orderInfo.getReview().getPreReviewList().isEmpty()
                            ) {
                                getMvpView().showLastOrderReview(orderInfo);
                            }
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    public void renderCartAddedProducts() {
        getMvpView().respondToAddingItem(dataManager.getCart());
    }

    /**
     * Renders the blocks in a fixed order: banners or promos, categories, compilations. It then
     * caches the lists, checks the resubscribe prompt and finally handles a pending deep link.
     */
    public final void renderData(DashboardData dashboardData) {
        renderBannersOrPromoActions(dashboardData);

        List<Category> categoryList = dashboardData.getCategories();
        // Collects categories followed by compilations. The list is stored in DataManager only
        // when non-empty, so an empty dashboard does not replace a list stored earlier.
        List<Category> localCategories = new ArrayList<>();

        if (categoryList == null || categoryList.isEmpty()) {
            getMvpView().setStateUnknownServerError();
        } else {
            getMvpView().showCategoriesBlock(categoryList);
            localCategories.addAll(categoryList);
        }

        List<Category> compilationList = dashboardData.getCompilations();
        if (compilationList == null || compilationList.isEmpty()) {
            getMvpView().hideCompilations();
        } else {
            getMvpView().showCompilations(compilationList);
            localCategories.addAll(compilationList);
        }

        if (!localCategories.isEmpty()) {
            dataManager.setLocalCategories(localCategories);
        }
        Integer daysToToResubscribe = dashboardData.getDaysToResubscribe();
        // The push-subscription sheet appears only for a logged-in user with notifications off
        // once the resubscribe interval has passed. The date is recorded before the sheet is
        // shown, so the next check counts from now.
        if (daysToToResubscribe != null &&
                dataManager.isAuth() &&
                !getMvpView().isNotificationActive() &&
                dataManager.isDaysToResubscribePassed(daysToToResubscribe)) {
            dataManager.setLastDateOfResubscribing();
            getMvpView().showSubscribePushBottomSheet();
        }

        // A pending deep link is handled only after a non-empty category list has been shown and
        // stored.
        if (categoryList != null && !categoryList.isEmpty()) {
            checkDeepLinkData();
        }
    }

    public void openSearchingScreen() {
        getMvpView().showSearchingView();
    }

    public void showMainScreen() {
        getMvpView().showMainView();
    }

    /**
     * The Cart that DataManager returns drives the view's cart response after the add animation.
     */
    public void addItemToCart(ProductGroup activeProduct, String parent, String section) {
        Cart cart = dataManager.addOrUpdateProduct(activeProduct, parent, section, null);
        getMvpView().playAddToCartAnimation();
        getMvpView().respondToAddingItem(cart);
    }

    public void removeItemFromCart(ProductGroup activeProduct, String parent, String section) {
        // Removal is decided by the product alone. The returned cart updates the view, with the
        // same animation as an add.
        Cart cart = dataManager.removeOrUpdateProduct(activeProduct);
        getMvpView().playAddToCartAnimation();
        getMvpView().respondToAddingItem(cart);
    }

    /**
     * Re-adds the changed product with the parent "category" and the section set to its category
     * name. The animation plays, but no cart update is sent to the view.
     */
    public void onCompositionChanged(ProductGroup product) {
        String categoryName = dataManager.getCategoryNameById(product.getCategoryId());
        dataManager.addOrUpdateProduct(product, "category", categoryName, null);
        getMvpView().playAddToCartAnimation();
    }

    public void logScreenView() {
        analyticsManager.logScreenViewEvent("main");
    }

    /**
     * Toggles the product in the local favorites and logs the change with the source "search" and
     * the given block name. Adding also logs a wishlist event. The product views are refreshed
     * either way.
     */
    public void onFavoriteClick(Product product, String blockName) {
        if (containInFavorites(product)) {
            dataManager.removeLocalFavorite(product.getId().intValue());
            analyticsManager.logRemoveFromFavorites(
                    product,
                    dataManager.getCategoryNameById(product.getCategoryId()),
                    "search",
                    blockName
            );
        } else {
            dataManager.addLocalFavorite(product.getId().intValue());
            analyticsManager.logAddToFavorites(
                    product,
                    dataManager.getCategoryNameById(product.getCategoryId()),
                    "search",
                    blockName
            );
            analyticsManager.logAddToWishlistEvent(
                    product,
                    dataManager.getCategoryNameById(product.getCategoryId())
            );
        }
        getMvpView().updateProducts();
    }

    /**
     * A linear scan of the stored favorite ids. The boxed product id is unboxed to compare it
     * numerically with each int.
     */
    public final boolean containInFavorites(Product product) {
        for (int id : dataManager.getLocalFavorites()) {
            if (product.getId() == id) {
                return true;
            }
        }
        return false;
    }

    /**
     * The pending deep link is copied, dispatched and then cleared, so it is handled at most once.
     */
    public void checkDeepLinkData() {
        if (dataManager.getDeepLinkResponse() != null && !TextUtils.isEmpty(dataManager.getDeepLinkResponse().getType())) {
            DeepLinkResponse deepLinkResponse = new DeepLinkResponse(dataManager.getDeepLinkResponse());
            parseDeepLinkResponse(deepLinkResponse);
            dataManager.clearDeepLinkResponse();
        }
    }

    /**
     * Maps the deep link type to a navigation action. Types that need login are silently ignored
     * for a guest, except PROFILE, which opens login instead. Unrecognised types show the
     * not-found sheet.
     */
    public final void parseDeepLinkResponse(DeepLinkResponse response) {
        switch (Constants.DeepLinkTypes.getType(response.getType())) {
            case NOT_FOUND:
            case DASHBOARD:
                break;
            case CATEGORY:
            case COMPILATION:
                // редирект на категорию с параметрами фильтрации
                if (response.getPayload() != null &&
                        ((response.getPayload().getSubcategoryIds() != null && !response.getPayload().getSubcategoryIds().isEmpty())
                                ||
                                (response.getPayload().getTagCodes() != null && !response.getPayload().getTagCodes().isEmpty())
                        )
                ) {
                    // Filter data is saved only if the payload carries subcategory ids or tag
                    // codes. The category is opened in either case.
                    dataManager.saveDeeplinkPayload(response.getPayload());
                }
                getMvpView().openCategory(dataManager.getCategoryPositionById(response.getPayload().getId()));
                break;
            case FAVORITES:
                getMvpView().openFavorite();
                break;
            case CONTACTS:
                getMvpView().openInfo();
                break;
            case PROMO_LIST:
                getMvpView().openPromoActions();
                break;
            case PROMO:
                getMvpView().openPromo(response.getPayload().getId());
                break;
            case ORDER_LIST:
                if (dataManager.isAuth()) getMvpView().openHistory();
                break;
            case ORDER:
                if (dataManager.isAuth() && response.getPayload() != null &&
                        response.getPayload().getId() != null)
                    getMvpView().openOrder(response.getPayload().getId());
                break;
            case ORDER_REVIEW:
                if (dataManager.isAuth() && response.getPayload() != null &&
                        response.getPayload().getId() != null)
                    getMvpView().openOrderForReview(response.getPayload().getId(), true);
                break;
            case PROFILE:
                if (dataManager.isAuth()) {
                    getMvpView().openProfile();
                } else {
                    getMvpView().openAuth();
                }
                break;
            case PRODUCT:
                getMvpView().openProduct(response.getPayload().getId(), response.getPayload().getCategoryId());
                break;
            case SEARCH:
                getMvpView().searchQuery(response.getPayload().getSearchQuery());
                break;
            case WEB_VIEW:
                getMvpView().showWebActivity(response.getPayload().getTitle(), response.getPayload().getUrl());
                break;
            case CHAT:
                getMvpView().openChat();
                break;
            case REDIRECT:
                // A payload URL takes precedence, and the canonical URL is the fallback.
                if (response.getPayload() != null &&
                        !TextUtils.isEmpty(response.getPayload().getUrl())) {
                    getMvpView().openWebUrl(response.getPayload().getUrl());
                } else {
                    getMvpView().openWebUrl(response.getCanonical_url());
                }
                break;
            case CART:
                getMvpView().openCartActivity();
                break;
            case PERSONAL_RECOMMENDATIONS:
                if (dataManager.isAuth()) {
                    getMvpView().openPersonalRecommendations();
                }
                break;
            default:
                // An empty canonical URL is passed on as null rather than as an empty string.
                if (!TextUtils.isEmpty(response.getCanonical_url())) {
                    getMvpView().showNotFoundBottomSheet(response.getCanonical_url());
                } else {
                    getMvpView().showNotFoundBottomSheet(null);
                }
                break;
        }
    }

    /**
     * Keeps only banners whose city id equals the selected city, dropping those with a null city
     * id. Any match shows banners and hides promo actions. Otherwise promos are shown if there are
     * any. Example: city ids [2, null, 7] with city 7 selected show one banner.
     */
    public final void renderBannersOrPromoActions(DashboardData dashboardData) {
        List<Banner> bannerList = dashboardData.getBanners();
        List<Banner> bannersFromCity = new ArrayList<>();
        if (bannerList != null) {
            for (Banner banner : bannerList) {
                if (banner.getCityId() != null && dataManager.getSelectedCityId() == banner.getCityId())
                    bannersFromCity.add(banner);
            }

        }
        if (bannersFromCity.isEmpty()) {
            getMvpView().hideBannersBlock();
            List<PromoActionBase> promoActionBaseList = dashboardData.getPromoActions();
            if (promoActionBaseList == null || promoActionBaseList.isEmpty()) {
                getMvpView().hidePromoActionsBlock();
            } else {
                getMvpView().showPromoActionsBlock(promoActionBaseList);
            }
        } else {
            getMvpView().showBannersBlock(bannersFromCity);
            getMvpView().hidePromoActionsBlock();
        }
    }

    /**
     * Null or unparseable URLs are ignored. Hosts on the own-domain list are routed through
     * openBannerDeeplink. Other hosts are opened as a web URL only for the http or https scheme;
     * anything else is ignored.
     */
    public void parseBannerUrl(String urlString) {
        if (urlString == null) {
            return;
        }
        Uri uri = UrlUtilsKt.fixInteractiveLink(urlString);
        if (uri == null) {
            return;
        }

        boolean isQuasafenDomain = false;

        for (String host : UrlUtilsKt.HOSTS) {
            // This is a substring match, so any host that contains a listed entry counts as its
            // domain.
            isQuasafenDomain = uri.getHost().contains(host);
            if (isQuasafenDomain) break;
        }

        if (isQuasafenDomain) {
            openBannerDeeplink(uri);
        } else {
            if (uri.getScheme().equals("http") || uri.getScheme().equals("https")) {
                getMvpView().openWebUrl(uri.toString());
            }
        }
    }

    /**
     * Routing depends on the app_target query parameter. A value of external opens the URL outside
     * the app, webview opens it in-app with an empty title, and any other value is treated as a
     * URL and opened. Without the parameter, quasafen hosts are resolved as deep links and all
     * others open in the web view.
     */
    public final void openBannerDeeplink(Uri uri) {
        List<City> cities = dataManager.getContactsData().getCities();
        List<String> codes = new ArrayList<>();
        if (cities != null) {
            for (City city : cities) {
                codes.add(city.getCode());
            }
        }

        if (!codes.isEmpty()) {
            // поиск кода города в поддомене, результат не используется
            String subdomain = uri.getHost().split("\\.")[0];
            for (String c : codes) {
                if (subdomain.equalsIgnoreCase(c)) {
                    break;
                }
            }
        }

        // распарсим app_target
        if (uri.getQueryParameterNames().contains("app_target")) {
            switch (uri.getQueryParameter("app_target")) {
                case "external":
                    getMvpView().openWebUrl(uri.toString());
                    break;
                case "webview":
                    getMvpView().showWebActivity("", uri.toString());
                    break;
                default:
                    Uri uriActivity = Uri.parse(uri.getQueryParameter("app_target"));
                    if (uriActivity != null) {
                        getMvpView().openWebUrl(uriActivity.toString());
                    }
                    break;
            }
        } else if (uri.getHost().contains("quasafen")) {
            parseDeeplink(uri.toString());
        } else {
            getMvpView().showWebActivity("", uri.toString());
        }
    }

    /**
     * Resolves the deeplink on the server and dispatches the result through parseDeepLinkResponse.
     * Unsuccessful or empty responses and parse errors change nothing on screen. Sharing
     * deepLinkDisposable cancels a pending last-order review check.
     */
    public final void parseDeeplink(String deeplink) {
        RxUtils.dispose(deepLinkDisposable);
        deepLinkDisposable = dataManager.deepLinks(deeplink)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
                    @Override
                    public void onError(Throwable e) {
                        Timber.e(e);
                    }

                    @Override
                    public void onNext(Response<ResponseBody> response) {
                        final Gson gson = new Gson();
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                String json = response.body().string();
                                DeepLinkResponse deepLinkResponse = gson.fromJson(json, DeepLinkResponse.class);

                                if (deepLinkResponse != null && !TextUtils.isEmpty(deepLinkResponse.getType())) {
                                    parseDeepLinkResponse(deepLinkResponse);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The order id is recorded as checked before the branch, so getSbpPaymentStatusAsyncTask will
     * not show this order again. An accepted payment is shown and empties the cart, a rejected one
     * is only shown, and NULL hides the status.
     */
    public final void showActualSbpPaymentStatus(SbpPaymentStatusEnum status, String orderId) {
        dataManager.setLastSBPPaymentStatusCheckOrderId(orderId);
        switch (status) {
            case ACCEPTED:
                dataManager.setLastSBPPaymentStatusCheckOrderId(orderId);
                getMvpView().showSbpPaymentStatus(status, orderId);
                clearCart();
                break;
            case REJECTED:
                getMvpView().showSbpPaymentStatus(status, orderId);
                break;
            case NULL:
                getMvpView().hideSbpPaymentStatus(status);
                break;
        }
    }

    public void renderSbpPaymentStatus() {
        getSbpPaymentStatusAsyncTask();
    }

    public final void getSbpPaymentStatusAsyncTask() {
        RxUtils.dispose(sbpLastPaymentStatusDisposable);
        sbpLastPaymentStatusDisposable = dataManager.getSbpLastPaymentStatus()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<SbpLastPaymentStatusResponse>() {
                    @Override
                    public void onNext(SbpLastPaymentStatusResponse response) {
                        if (response.isSuccess() && response.getData() != null) {
                            String orderId = response.getData().getOrderId();
                            String lastOrderIdWithCheckSbpPayment = dataManager.getLastSBPPaymentStatusCheckOrderId();
                            // Skips orders whose status was already handled. For example, if "42"
                            // is stored and the response is also for "42", nothing is shown.
                            if (lastOrderIdWithCheckSbpPayment != null && lastOrderIdWithCheckSbpPayment.equals(orderId)) {
                                return;
                            }
                            // The raw payment status from the response is mapped to the enum
                            // before it is dispatched.
                            SbpPaymentStatusEnum status = SbpPaymentStatusEnum.Companion.getSbpPaymentStatus(response.getData().getPaymentStatus());
                            showActualSbpPaymentStatus(status, orderId);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Timber.d(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Unavailable ids and products are removed first, then the cart is cleared and the cutlery and
     * sauce choices are reset.
     */
    public final void clearCart() {
        dataManager.removeUnavailableIds();
        dataManager.removeUnavailableProducts();
        dataManager.clearCart();
        dataManager.resetCutleryAndSauces();
    }

    public void openSbpOrder(String id) {
        // Expects a non-null id. An empty id does not open anything.
        if (!id.isEmpty()) {
            getMvpView().openOrder(id);
        }
    }

    public boolean isPermissionRequested(String permission) {
        return dataManager.isWasFirstPermissionDialog(permission);
    }

    public void setPermissionAsRequested(String permission) {
        dataManager.setWasPermissionDialog(permission);
    }
}
