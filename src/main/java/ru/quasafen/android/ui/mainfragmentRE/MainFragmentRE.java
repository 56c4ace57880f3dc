/*
 * Drives the home screen: a grid of categories, banners, promo actions, compilations, a dashboard
 * banner and a payment status block, plus a toolbar search that switches to a grid of product
 * results. inject() fills the presenters, search adapter, navigation manager and analytics
 * manager, and attachView hands this view to both presenters. initViews then builds both grids and
 * asks the main presenter for data. The presenters call back through the view methods to fill the
 * adapters or switch the ViewFlipper. Navigation requests go to the host activity, which onAttach
 * requires to implement MainActivityMvpViewRE. Typed queries pass through a debounced Rx stream on
 * the SearchView into SearchPresenterRE, and its results land in SearchAdapterRE.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.SearchView;
import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jakewharton.rxbinding3.appcompat.RxSearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.OrderInfo;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.data.remote.models.SbpPaymentStatusEnum;
import ru.quasafen.android.data.remote.responses.Banner;
import ru.quasafen.android.data.remote.responses.DashboardBanner;
import ru.quasafen.android.data.remote.responses.TechInfoData;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.categoryRE.CategoryAdapterRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityMvpViewRE;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.SubscribePushBottomSheetDialog;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoActivity;
import ru.quasafen.android.ui.mainfragmentRE.techinfo.TechInfoBottomSheetDialog;
import ru.quasafen.android.ui.orderhistoryRE.infoRE.RateBottomSheetDialog;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.ui.update.UpdateVersionDialogFragment;
import ru.quasafen.android.utils.RxUtils;

import timber.log.Timber;

public class MainFragmentRE extends ToolbarFragmentRE
        implements MainFragmentMvpViewRE, SearchMvpViewRE,
        CategoryAdapterRE.OnCategoryInteractionListener,
        CategoriesAdapterRE.OnCategoryAndBannerInteractionListener,
        CategoriesAdapterRE.OnBannerClickListener,
        CategoriesAdapterRE.OnSbpStatusPaymentClickListener,
        SubscribePushBottomSheetDialog.OnSubscribePushInteractionListener {

    @Inject
    MainFragmentPresenterRE mainFragmentPresenter;
    /**
     * Set in onAttach and nulled in onDetach, so onPause, onResume and the navigation callbacks
     * that use it must run while the fragment is attached.
     */
    public MainActivityMvpViewRE mainActivityMvpView;
    //для поиска
    @BindView(R.id.recyclerViewResults)
    RecyclerView recyclerViewResults;
    @Inject
    SearchPresenterRE searchPresenter;
    @Inject
    SearchAdapterRE searchAdapter;
    @Inject
    NavigationManager navigationManager;
    /**
     * Built in initViews with the screen width. It is null before then, so adapter-touching view
     * callbacks must not arrive earlier. getSpanSize and onCompilationClick read its item count.
     */
    public CategoriesAdapterRE categoriesAdapter;

    @BindView(R.id.recyclerViewCategories) RecyclerView recyclerViewCategories;

    @BindView(R.id.viewFlipperMainToSearch)
    ViewFlipper viewFlipperMainToSearch;

    /**
     * Subscription to query changes made in createToolbarMenu. detachView disposes it.
     */
    public Disposable searchViewQueryChangesDisposable;
    /**
     * SearchView taken from the inflated menu in createToolbarMenu. onFavoriteClick reads its
     * current text.
     */
    public SearchView searchView;
    @Inject
    AnalyticsManager analyticsManager;

    //Провайдим фрагмент
    public static MainFragmentRE newInstance() {
        return new MainFragmentRE();
    }

    @Override
    public void onAttach(Context context) {
        // The cast throws ClassCastException when the host activity does not implement
        // MainActivityMvpViewRE.
        mainActivityMvpView = (MainActivityMvpViewRE) context;
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        mainActivityMvpView = null;
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 123 with RESULT_OK. data is dereferenced without a null check,
        // so such a result must carry an Intent with the product group extra.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            ProductGroup productGroup = data.getParcelableExtra("ru.quasafen.android.product_group");
            mainFragmentPresenter.onCompositionChanged(productGroup);
        }
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Not-found image with blank title and message, and a button whose text comes from
        // resources.
        return new EmptyBundle(
                R.drawable.meal_not_found,
                "",
                "",
                getString(R.string.category_filter_not_found_button_text));
    }

    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);

    }

    @Override
    public void attachView() {
        mainFragmentPresenter.attachView(this);
        searchPresenter.attachView(this);
    }

    @Override
    public void setStateLoading() {
        super.setStateLoading();
    }

    @Override
    public void setStateData() {
        super.setStateData();
    }

    @Override
    public void setStateEmpty() {
        super.setStateEmpty();
    }


    @Override
    public void initToolbar() {
        createToolbarMenu();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The toolbar is rebuilt each time the fragment is shown again. createToolbarMenu clears
        // existing items first, so the menu is not duplicated.
        if (!hidden) {
            createToolbarMenu();
        }
    }

    @Override
    public void initViews() {

        // The span lookup reads categoriesAdapter lazily, so it can be installed before the
        // adapter exists.
        recyclerViewCategories.setLayoutManager(getCustomizedGridLayoutManager());
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // Screen width in pixels is handed to both adapters, presumably to size their cells.
        categoriesAdapter = new CategoriesAdapterRE(this, size.x);
        recyclerViewCategories.setAdapter(categoriesAdapter);
        categoriesAdapter.setOnCategoryInteractionListener(this);
        categoriesAdapter.setOnBannerClickListener(this);
        categoriesAdapter.setOnSbpStatusPaymentClickListener(this);
        //для поиска
        recyclerViewResults.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewResults.setAdapter(searchAdapter);
        searchAdapter.setOnCategoryInteractionListener(this);
        searchAdapter.setWidth(size.x);
        // Data loading starts only after both adapters are in place, because presenter callbacks
        // write into them.
        mainFragmentPresenter.getData(QuasafenApplication.get(getActivity()).isOnline());
        getSystemInfoData();
        mainFragmentPresenter.logScreenView();
        requestNotificationPermission();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Paired with checkNewChatMessages in onResume, so chat polling only runs while the
        // fragment is resumed.
        mainActivityMvpView.stopCheckingNewMessages();
    }

    public final GridLayoutManager getCustomizedGridLayoutManager() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Two-column grid. Positions 0 to 3 take the full width. Position 4 takes the full width
        // only when the adapter has items and getitemType(0) is 1. Every later position takes one
        // span, for example positions 5 and 6 share a row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position == 0) {
                    return 2;
                } else if(position == 1) {
                    return 2;
                } else if(position == 2) {
                    return 2;
                } else if(position == 3) {
                    return 2;
                } else if(position == 4) {
                    if(categoriesAdapter.getItemCount() > 0 && categoriesAdapter.getitemType(position - 4) == 1) {
                        return 2;
                    } else if(categoriesAdapter.getItemCount() > 0) {
                        categoriesAdapter.getitemType(position - 4);
                    }

                }
                return 1;
            }
        });
        return gridLayoutManager;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Cart counts and payment status are re-rendered on each resume, so changes made on other
        // screens show up when the user returns.
        mainFragmentPresenter.renderCartAddedProducts();
        mainActivityMvpView.checkNewChatMessages();
        mainFragmentPresenter.renderSbpPaymentStatus();
    }

    @Override
    public void detachView() {
        mainFragmentPresenter.detachView();
        searchPresenter.detachView();
        // The search item and its query subscription are removed together, so no debounced query
        // reaches detached presenters.
        removeMenuItem(R.id.action_search);
        RxUtils.dispose(searchViewQueryChangesDisposable);
    }

    @Override
    public void emptyButtonClick() {
        // Resets search completely: the adapter is emptied, the running search is stopped, the
        // query is cleared, and the main screen is shown.
        invalidateSearchResults();
        clearAndUnfocusSearchView();
        mainFragmentPresenter.showMainScreen();
    }

    public void clearAndUnfocusSearchView() {
        MenuItem action_search = getMenuItem(R.id.action_search);
        SearchView searchView = (SearchView) action_search.getActionView();
        // Setting the query with submit false changes only the text. setIconified(false) leaves
        // the view expanded.
        searchView.setQuery("", false);
        searchView.setIconified(false);
    }

    @Override
    public void errorButtonClick() {
        // Retries both requests made in initViews with the current connectivity flag.
        mainFragmentPresenter.getData(QuasafenApplication.get(getActivity()).isOnline());
        //это один из способов получения данных при клике на обновить
        getSystemInfoData();
    }

    @Override
    public void setStateInternetError() {
        super.setStateInternetError();
    }

    @Override
    public void setStateUnknownServerError() {
        super.setStateUnknownServerError();
    }

    @Override
    public void setStateError(String errorMessages) {
        super.setStateError(errorMessages);
    }

    @Override
    public void setStateError(@DrawableRes int errorImage, String errorTitle, String errorMessage, String errorButtonMessage) {
        super.setStateError(errorImage, errorTitle, errorMessage, errorButtonMessage);
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_main_re;
    }


    public final void getSystemInfoData() {
        String appVersionName;
        try {
            // The version name is read from the installed package. If the lookup throws, a fixed
            // fallback string is sent instead, so the presenter always gets a value.
            appVersionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            appVersionName = "2.37.0";
        }
        mainFragmentPresenter.getSystemInfoData(QuasafenApplication.get(getActivity()).isOnline(), appVersionName);

    }

    public final void performSearchWith(String query) {
        // Passes the displayed child of the base class's state flipper, not
        // viewFlipperMainToSearch, together with the online flag.
        searchPresenter.tryToSearch(recyclerViewResults, query, viewFlipperState.getDisplayedChild(), QuasafenApplication.get(getActivity()).isOnline());
    }

    public final void invalidateSearchResults() {
        // Clearing the adapter and stopping the search together ensures a late response cannot
        // refill the list. The refresh then shows an empty list without a loading animation.
        searchAdapter.clear();
        //убираем анимацию загрузки - показываем пустой список
        searchPresenter.stopCurrentSearch();
        searchAdapter.notifyDataSetChanged();
    }

    public final void createToolbarMenu() {
        // Clears and restyles the toolbar before inflating the search menu, so repeated calls from
        // initToolbar and onHiddenChanged start from a blank menu.
        clearMenuItems();
        cleanTitle();
        setBlueberryColor();
        showHistoryIcon();
        showToolbarLogo();

        inflateMenu(R.menu.menu_search_re);

        searchView = (SearchView) getMenuItem(R.id.action_search).getActionView();
        // Closing the search restores the logo and the main screen. Returning false keeps
        // SearchView's default close behaviour.
        searchView.setOnCloseListener(() -> {
            showToolbarLogo();
            mainFragmentPresenter.showMainScreen();
            return false;
        });
        searchView.setOnSearchClickListener(v -> hideToolbarLogo());
        // Search analytics are logged with the trimmed text whenever the field loses focus.
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {//если ушел фокус
                searchPresenter.logSearchEvent(searchView.getQuery().toString().trim());
            }
        });
        EditText searchEditText = searchView.findViewById(R.id.search_src_text);
        try {
            //Below Android 10 the cursor drawable is set via reflection, later via the public setter
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
                mCursorDrawableRes.setAccessible(true);
                mCursorDrawableRes.set(searchEditText, R.drawable.search_view_cursor);
            } else {
                searchEditText.setTextCursorDrawable(R.drawable.search_view_cursor);
            }
        } catch (Exception e) {
            Timber.d(e);
        }
        // The search starts collapsed, showing the search icon.
        searchView.setIconified(true);
        // skip(1) drops the value RxBinding emits immediately on subscribe. debounce waits 500 ms
        // of quiet typing. observeOn moves handling back to the main thread, because debounce
        // emits on a background scheduler. Example: typing "ab" switches the flipper to child 2,
        // clears results and shows the main screen, while "abc" opens the searching screen on
        // child 1, starts a search and logs it with source "main".
        searchViewQueryChangesDisposable = RxSearchView.queryTextChanges(searchView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .map(String::trim)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    if (query.length() < 3) {//не показываем пустой запрос
                        if (viewFlipperMainToSearch.getDisplayedChild() != 2) {
                            viewFlipperMainToSearch
                                    .setDisplayedChild(2);
                        }
                        invalidateSearchResults();
                        mainFragmentPresenter.showMainScreen();
                    } //надо запросить массив продуктов
                    else if (query.length() >= 3) {
                        mainFragmentPresenter.openSearchingScreen();
                        if (viewFlipperMainToSearch.getDisplayedChild() != 1) {
                            viewFlipperMainToSearch
                                    .setDisplayedChild(1);
                        }
                        performSearchWith(query);
                        analyticsManager.logSearchEvent(query, "main");
                    }
                });

    }

    /**
     * Categories
     */
    @Override
    public void hidePromoActionsBlock() {
        categoriesAdapter.clearPromoActions();
    }

    @Override
    public void showPromoActionsBlock(List<PromoActionBase> promoActions) {
        // The width is 0 when the fragment is not attached; see getDisplayX.
        int displayX = getDisplayX();
        categoriesAdapter.showPromoActions(promoActions, displayX);
    }

    @Override
    public void showCategoriesBlock(List<Category> categories) {
        categoriesAdapter.setCategories(categories);
    }

    @Override
    public void showCompilations(List<Category> compilations) {
        categoriesAdapter.showCompilations(compilations);
    }

    @Override
    public void hideCompilations() {
        categoriesAdapter.hideCompilations();
    }

    @Override
    public void showSearchingView() {
        viewFlipperMainToSearch.setDisplayedChild(2);
    }

    @Override
    public void showMainView() {
        viewFlipperMainToSearch.setDisplayedChild(0);
    }

    @Override
    public void showUpdateDialog(String url) {
        DialogFragment dialog = UpdateVersionDialogFragment.newInstance(url);
        // The dialog is tagged with its class name in the fragment's own manager.
        dialog.show(getFragmentManager(), dialog.getClass().getName());
    }

    //Сообщить количество добавленных в корзину блюд
    @Override
    public void respondToAddingItem(Cart cart) {
        searchAdapter.setCart(cart);
    }

    @Override
    public void showInfoWindow(TechInfoData techInfo) {
        // A non-warning notice opens the full-screen TechInfoActivity. A warning shows a bottom
        // sheet, but only if state is not yet saved, since showing a dialog after
        // onSaveInstanceState throws IllegalStateException.
        if (!techInfo.isWarning()) {
            showTechDialog(techInfo);
        } else {
            if (!isStateSaved()) {
                DialogFragment fragment = TechInfoBottomSheetDialog.newInstance(techInfo);
                fragment.show(
                        getActivity().getSupportFragmentManager(),
                        fragment.getClass().getName()
                );
            }
        }
    }

    @Override
    public void updateProducts() {
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void openCategory(int categoryId) {
        mainActivityMvpView.openCatalog(categoryId);
    }

    @Override
    public void openFavorite() {
        mainActivityMvpView.openFavorite();
    }

    @Override
    public void openPromoActions() {
        mainActivityMvpView.openPromoActions();
    }

    @Override
    public void openInfo() {
        mainActivityMvpView.openInfo(false);
    }

    @Override
    public void showNotFoundBottomSheet(String notFoundQuery) {
        // Skipped when state is already saved, for the same reason as in showInfoWindow.
        if (!isStateSaved()) {
            DialogFragment fragment = NotFoundBottomSheetDialog
                    .newInstance(notFoundQuery);
            fragment.show(
                    getActivity().getSupportFragmentManager(),
                    fragment.getClass().getName()
            );
        }
    }

    @Override
    public void showWebActivity(String title, String url) {
        navigationManager.startWebActivity(requireContext(), title, url);
    }

    @Override
    public void openWebUrl(String uri) {
        // Null or empty URLs are ignored. If no activity can handle the URL, or starting it
        // throws, a short toast is shown instead.
        if (!TextUtils.isEmpty(uri)) {
            Uri parsedUri = Uri.parse(uri);
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, parsedUri);
            try {
                if(browserIntent.resolveActivity(requireActivity().getPackageManager()) != null) {
                    startActivity(browserIntent);
                } else {
                    Toast.makeText(requireContext(),
                            "доступное приложение не найдено",
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(requireContext(),
                        "доступное приложение не найдено",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void searchQuery(String query) {
        MenuItem menuItem = getMenuItem(R.id.action_search);
        SearchView searchView = (SearchView) menuItem.getActionView();
        // Fills the field without submitting and expands the search. The text change then goes
        // through the debounced stream set up in createToolbarMenu.
        searchView.setQuery(query, false);
        menuItem.expandActionView();
        searchView.setIconified(false);
    }

    @Override
    public void openHistory() {
        mainActivityMvpView.openOrderHistory();
    }

    @Override
    public void openOrder(String orderId) {
        mainActivityMvpView.openOrder(orderId);
    }

    @Override
    public void openOrderForReview(String orderId, boolean newOrder) {
        mainActivityMvpView.openOrderForReview(orderId, newOrder);
    }

    @Override
    public void openProfile() {
        mainActivityMvpView.openProfile();
    }

    @Override
    public void openAuth() {
        mainActivityMvpView.openEnter();
    }

    @Override
    public void openProduct(String productId, String categoryId) {
        navigationManager.startCarouselActivity(getActivity(), productId, categoryId, null, null, false);
    }

    @Override
    public void openPromo(String promoId) {
        navigationManager.startPromoActionInfoActivity(getActivity(), promoId);
    }


    @Override
    public void updateNavigationView() {
        mainActivityMvpView.updateNavigationView();
    }

    @Override
    public void openChat() {
        mainActivityMvpView.openChat();
    }

    @Override
    public void showDashboardBanner(DashboardBanner dashboardBanner) {
        categoriesAdapter.showDashboardBanner(dashboardBanner);
    }

    @Override
    public void hideDashboardBanner() {
        categoriesAdapter.hideDashboardBanner();
    }

    @Override
    public void showLastOrderReview(OrderInfo orderInfo) {
        DialogFragment fragment = RateBottomSheetDialog.newInstance(orderInfo);
        fragment.show(
                requireActivity().getSupportFragmentManager(),
                fragment.getClass().getName()
        );
    }

    @Override
    public void hideBannersBlock() {
        categoriesAdapter.hideBanners();
    }

    @Override
    public void showBannersBlock(List<Banner> banners) {
        int displayX = getDisplayX();
        categoriesAdapter.showBanners(banners, displayX);
    }

    public final void showTechDialog(TechInfoData techInfo) {
        Intent intent = TechInfoActivity.createStartIntent(getActivity(), techInfo);
        startActivity(intent);
    }

    /**
     * SearchMvpView
     */

    @Override
    public void appendResults(List<Product> productList, String query) {
        // The query is stored before the items are added, so the adapter has it when the rows are
        // redrawn by the full refresh.
        searchAdapter.setQuery(query);
        searchAdapter.addNewItems(productList);
        searchAdapter.notifyDataSetChanged();

    }

    @Override
    public void clearQueryResults() {
        searchAdapter.clear();
        searchAdapter.notifyDataSetChanged();
    }


    //Пользователь нажал на продукт в результатах поиска
    @Override
    public void onProductClick(Product product, List<Product> compilation) {
        navigationManager.startCarouselActivity(getActivity(), product.getId(), product.getCategoryId(),compilation, null, false);
    }

    @Override
    public void onToppingsUnavailableProductAdd(ProductGroup productGroup, String from, String categoryName) {
        mainFragmentPresenter.addItemToCart(productGroup, from, categoryName);
    }

    @Override
    public void onToppingsUnavailableProductRemove(ProductGroup productGroup, String from, String categoryName) {
        mainFragmentPresenter.removeItemFromCart(productGroup, from, categoryName);
    }

    @Override
    public void onFavoriteClick(Product product) {
        // Uses the searchView field assigned in createToolbarMenu, so that method must have run
        // before any favorite click.
        CharSequence query = searchView.getQuery();
        mainFragmentPresenter.onFavoriteClick(product, query.toString());
    }

    //пользователь нажал на категорию
    @Override
    public void onCategoryClick(Category category, int index) {
        mainActivityMvpView.openCatalog(index);
    }

    @Override
    public void onBannerClick(PromoActionBase promoAction) {
        analyticsManager.logViewPromoEvent(promoAction.getTitle(), "main", promoAction.getId().toString());
        navigationManager.startPromoActionInfoActivityForResult(getActivity(),promoAction);
    }

    @Override
    public void onCompilationClick(Category category, int index) {
        // Compilation indexes are shifted past the category entries by the adapter's item count
        // minus 4. For example, 10 items and index 2 opens catalog 8. Without an adapter the raw
        // index is used.
        mainActivityMvpView.openCatalog(categoriesAdapter != null
                ? index + (categoriesAdapter.getItemCount() - 4)
                : index);
    }

    public final int getDisplayX() {
        // Returns 0 instead of failing when the fragment has no activity.
        int displayx = 0;
        if (getActivity() != null) {
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            displayx = size.x;
        }
        return displayx;
    }

    @Override
    public void openUrl(String url) {
        mainFragmentPresenter.parseBannerUrl(url);
    }

    @Override
    public void showSbpPaymentStatus(SbpPaymentStatusEnum sbpPaymentStatus, String orderId) {
        // The order id is stored alongside the status, so the open-order button can pass it back
        // through onSbpStatusOpenOrderButtonClick.
        categoriesAdapter.setSbpPaymentStatus(sbpPaymentStatus);
        categoriesAdapter.setSbpOrderId(orderId);
    }

    @Override
    public void hideSbpPaymentStatus(SbpPaymentStatusEnum sbpPaymentStatus) {
        // Hiding works by handing the adapter the given status; no order id is updated.
        categoriesAdapter.setSbpPaymentStatus(sbpPaymentStatus);
    }

    @Override
    public void onSbpStatusOpenOrderButtonClick(String orderId) {
        mainFragmentPresenter.openSbpOrder(orderId);
    }

    @Override
    public void showSubscribePushBottomSheet() {
        SubscribePushBottomSheetDialog fragment = SubscribePushBottomSheetDialog.Companion.newInstance();
        // This fragment receives the sheet's button clicks through
        // OnSubscribePushInteractionListener.
        fragment.setOnClickListener(this);
        fragment.show(requireActivity().getSupportFragmentManager(), SubscribePushBottomSheetDialog.class.getName());
    }

    @Override
    public boolean isNotificationActive() {
        return NotificationManagerCompat.from(requireContext()).areNotificationsEnabled();
    }

    public final void requestNotificationPermission() {
        // POST_NOTIFICATIONS exists only from Android 13, so older versions return at once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU)
            return;

        // The prompt is shown at most once, as tracked by the presenter. The permission is marked
        // as requested right after asking, whatever the user answers. The request goes through the
        // activity with code 2, so the result is delivered to the activity.
        if (!mainFragmentPresenter.isPermissionRequested(Manifest.permission.POST_NOTIFICATIONS)) {
            getActivity().requestPermissions(
                    new String[]{
                            Manifest.permission.POST_NOTIFICATIONS
                    }, 2);

            mainFragmentPresenter.setPermissionAsRequested(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    @Override
    public void openPushNotificationSettings() {
        navigationManager.startPushNotificationSettingsActivity(requireContext());
    }

    @Override
    public void openPersonalRecommendations() {
        navigationManager.startRecommendationsActivity(requireContext());
    }
}
