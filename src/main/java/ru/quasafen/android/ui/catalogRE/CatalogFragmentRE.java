/*
 * A fragment that shows a catalogue as a tab strip over a ViewPager of category pages, with a
 * toolbar search that flips the content to a results grid. The catalog presenter loads categories
 * and switches between main and search screens, the search presenter runs queries, and both report
 * back through the view methods here. Typed queries go through a debounced Rx stream: short ones
 * show the current page's visible products, and longer ones start a search. Dependencies are
 * injected by the host activity, and both presenters are attached and detached together with the
 * search menu item. The search menu must be built before anything reads the searchView field.
 */
package ru.quasafen.android.ui.catalogRE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;
import com.jakewharton.rxbinding3.appcompat.RxSearchView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.categoryRE.CategoryAdapterRE;
import ru.quasafen.android.ui.categoryRE.CategoryMvpViewRE;
import ru.quasafen.android.ui.mainactivityRE.MainActivityMvpViewRE;
import ru.quasafen.android.ui.mainfragmentRE.SearchAdapterRE;
import ru.quasafen.android.ui.mainfragmentRE.SearchMvpViewRE;
import ru.quasafen.android.ui.mainfragmentRE.SearchPresenterRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.utils.Constants;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.UiUtils;
import ru.quasafen.android.utils.Utils;

import timber.log.Timber;

/**
 * Implements the catalog, search and category-item callbacks, so category pages and search results
 * send taps, cart changes and favourites to the same presenters.
 */
public class CatalogFragmentRE extends ToolbarFragmentRE implements CatalogMvpViewRE, SearchMvpViewRE, CategoryAdapterRE.OnCategoryInteractionListener {

    @BindView(R.id.tabLayoutCatalog) protected TabLayout tabLayoutCatalog;
    @BindView(R.id.viewPagerCatalog) protected ViewPager viewPagerCatalog;
    @BindView(R.id.viewFlipperMainToSearch) ViewFlipper viewFlipperCatalogToSearch;
    @BindView(R.id.recyclerViewResults) RecyclerView recyclerViewResults;
    @Inject SearchAdapterRE searchAdapter;
    @Inject NavigationManager navigationManager;
    @Inject protected CatalogPresenterRE catalogPresenter;
    @Inject SearchPresenterRE searchPresenter;
    @Inject AnalyticsManager analyticsManager;

    /**
     * Built in initViews. Search invalidation, setCategories, tab setup and analytics read it
     * afterwards, so they need the views to exist first.
     */
    public CatalogPagerAdapterRE catalogPagerAdapter;
    /**
     * Tracks the last collapse state so collapseTabData resizes only when the state really
     * changes.
     */
    public boolean isCollapsed = false;

    public MainActivityMvpViewRE mainActivityMvpView;
    public SearchView searchView;
    /**
     * Holds the query-text subscription made in createToolbarMenu. It is disposed in detachView.
     */
    public Disposable searchViewQueryChangesDisposable;

    public CatalogFragmentRE() {
        //empty constructor
    }

    public static CatalogFragmentRE newInstance() {
        return newInstance(0);
    }

    /**
     * Stores the starting tab index in the arguments. setCategories and setupTabData read it once
     * categories arrive, so the fragment can reopen on a given tab.
     */
    public static CatalogFragmentRE newInstance(int catalogPosition) {
        CatalogFragmentRE fragment = new CatalogFragmentRE();
        Bundle bundle = new Bundle();
        bundle.putInt("CATALOG_POSITION", catalogPosition);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        // The host must implement MainActivityMvpViewRE, or this cast throws a ClassCastException.
        // The reference is stored before the superclass attach runs.
        mainActivityMvpView = (MainActivityMvpViewRE) context;
        super.onAttach(context);
    }

    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        catalogPresenter.attachView(this);
        searchPresenter.attachView(this);
    }

    @Override
    public void initToolbar() {
        createToolbarMenu();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A pop of several entries can show a page that it also removes, once it has left the host.
        if (!hidden && isAdded()) {
            createToolbarMenu();
        }
    }

    /**
     * Rebuilds the toolbar from scratch: it clears old items, inflates the search menu, applies
     * styling and then wires the SearchView's listeners. It runs on every toolbar init and each
     * time the fragment is shown again. Each call creates a new query subscription and stores it
     * in searchViewQueryChangesDisposable.
     */
    public final void createToolbarMenu() {
        clearMenuItems();
        inflateMenu(R.menu.menu_search_re);
        setBlueberryColor();
        showHistoryIcon();
        showToolbarLogo();
        searchView = (SearchView) getMenuItem(R.id.action_search).getActionView();
        // Closing search restores the logo and the main screen. Returning false lets SearchView
        // run its default close handling as well.
        searchView.setOnCloseListener(() -> {
            showToolbarLogo();
            catalogPresenter.showMainScreen();
            return false;
        });
        searchView.setOnSearchClickListener(v -> {
            hideToolbarLogo();
            catalogPresenter.openSearchingScreen();
            // Null-checked because the click can arrive when the bound views are not present.
            // Child 1 of the flipper is the one shown when search opens.
            if (viewFlipperCatalogToSearch != null && viewFlipperCatalogToSearch.getDisplayedChild() != 1) {
                viewFlipperCatalogToSearch.setDisplayedChild(1);
            }
            invalidateSearchResults();
        });
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The trimmed query is logged only when focus leaves the field, so one event is
                // sent per editing session rather than per keystroke.
                if (!hasFocus) {
                    String query = searchView.getQuery().toString().trim();
                    searchPresenter.logCategorySearchEvent(query);
                }
            }
        });

        EditText searchSrcText = searchView.findViewById(R.id.search_src_text);
        // Any failure here, such as a missing private field on some platform build, is only
        // logged. The search field then keeps its default cursor.
        try {
            // Курсор поля поиска: до API 29 задаётся через рефлексию
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                // Before API 29 TextView has no public setter for the cursor drawable, so the
                // private mCursorDrawableRes field is set by reflection.
                Field f = TextView.class.getDeclaredField("mCursorDrawableRes");
                f.setAccessible(true);
                f.set(searchSrcText, R.drawable.search_view_cursor);
            } else {
                searchSrcText.setTextCursorDrawable(R.drawable.search_view_cursor);
            }
        } catch (Exception e) {
            Timber.d(e);
        }
        // Starts collapsed to an icon, so the toolbar logo stays visible until the user taps
        // search.
        searchView.setIconified(true);

        // RxBinding emits the current query on subscribe, and skip(1) drops that value. Debounce
        // waits for 500 ms of no typing and emits on a background scheduler, so observeOn brings
        // results back to the main thread before views are touched. Example: typing "piz" quickly
        // emits only "piz" once, after the pause.
        searchViewQueryChangesDisposable = RxSearchView.queryTextChanges(searchView)
                .skip(1)
                .debounce(500, TimeUnit.MILLISECONDS)
                .map(CharSequence::toString)
                .map(String::trim)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(query -> {
                    // Fewer than three trimmed characters do not start a search. Example: "pi"
                    // (length 2) stops any running search and shows the current page's visible
                    // products instead.
                    if (query.length() < 3) {
                        catalogPresenter.openSearchingScreen();
                        if (viewFlipperCatalogToSearch.getDisplayedChild() != 1) {
                            viewFlipperCatalogToSearch.setDisplayedChild(1);
                        }
                        invalidateSearchResults();
                    } else if (query.length() >= 3) {
                        // Three or more characters, as in "pizza", start a real search. The
                        // flipper is still switched first, so results land in a visible grid.
                        catalogPresenter.openSearchingScreen();
                        if (viewFlipperCatalogToSearch.getDisplayedChild() != 1) {
                            viewFlipperCatalogToSearch.setDisplayedChild(1);
                        }
                        performSearchWith(query);
                    }
                });
    }

    @Override
    public void initViews() {
        // Results are shown in a two-column grid.
        recyclerViewResults.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerViewResults.setAdapter(searchAdapter);
        searchAdapter.setOnCategoryInteractionListener(this);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        // Display.getSize gives the display width in pixels. It is passed to the adapter for its
        // item sizing.
        display.getSize(size);
        int screenWidth = size.x;
        searchAdapter.setWidth(screenWidth);

        // The child fragment manager makes the category pages belong to this fragment rather than
        // to the activity.
        catalogPagerAdapter = new CatalogPagerAdapterRE(getChildFragmentManager());
        viewPagerCatalog.setAdapter(catalogPagerAdapter);
        tabLayoutCatalog.setupWithViewPager(viewPagerCatalog);
        viewPagerCatalog.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
               //empty
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
               //empty
            }

            @Override
            public void onPageSelected(int position) {
                TabLayout tabLayout = tabLayoutCatalog;
                if (tabLayout != null) {
                    TabLayout.Tab tab = tabLayout.getTabAt(position);
                    if (tab != null) {
                        tab.select();
                        logCategoryOpen(tab.getPosition(), "swipe");
                    }
                }
            }
        });
        tabLayoutCatalog.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab selection changes only the tab's height, through setTabState.
                setTabState(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabState(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
               //empty
            }
        });
        // Called last because setCategories, which the presenter calls back, needs
        // catalogPagerAdapter and the tab listeners to be in place.
        getCategories();
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // The empty state has the not-found image and a button label, with an empty title and
        // description.
        return new EmptyBundle(R.drawable.meal_not_found,
                "",
                "",
                getString(R.string.category_filter_not_found_button_text));
    }

    @Override
    public void emptyButtonClick() {
        if (viewFlipperCatalogToSearch.getDisplayedChild() != 2) {
            viewFlipperCatalogToSearch.setDisplayedChild(2);
        }
        invalidateSearchResults();
        catalogPresenter.showMainScreen();
        clearAndUnfocusSearchView();
    }

    @Override
    public void errorButtonClick() {
        // Retrying after an error simply reloads the categories.
        getCategories();
    }

    @Override
    public void detachView() {
        // Undoes attachView and createToolbarMenu, so presenters stop calling back and query
        // changes no longer reach this fragment.
        catalogPresenter.detachView();
        searchPresenter.detachView();
        removeMenuItem(R.id.action_search);
        RxUtils.dispose(searchViewQueryChangesDisposable);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 123 with RESULT_OK is handled. The changed product group comes from
        // the intent extra and goes to the presenter. A result without data is not expected on
        // this path.
        if (requestCode == 123 && resultCode == Activity.RESULT_OK) {
            ProductGroup productGroup = data.getParcelableExtra("ru.quasafen.android.product_group");
            catalogPresenter.onCompositionChanged(productGroup);
        }
    }

    @Override
    public int getDataView() {
        return R.layout.content_catalog_re;
    }

    /**
     * Looks the SearchView up again from the menu item rather than using the field. It clears the
     * text without submitting it and leaves the view expanded, because setIconified(false) expands
     * it.
     */
    public void clearAndUnfocusSearchView() {
        SearchView searchView = (SearchView) getMenuItem(R.id.action_search).getActionView();
        searchView.setQuery("", false);
        searchView.setIconified(false);
    }

    @Override
    public void collapseTabData(boolean isCollapsed) {
        // Changes layout only when the requested state differs from the stored one. Repeated calls
        // with the same value, as from scrolling, do nothing.
        if (CatalogFragmentRE.this.isCollapsed != isCollapsed) {
            CatalogFragmentRE.this.isCollapsed = isCollapsed;
            ViewGroup.LayoutParams params = tabLayoutCatalog.getLayoutParams();
            // The tab strip is 45 dp when collapsed and 80 dp when expanded. Each tab's inner
            // layout gets 30 or 65 dp, and its category image is hidden when collapsed.
            params.height = Utils.dpToPx(isCollapsed ? 45 : 80);
            tabLayoutCatalog.setLayoutParams(params);
            for (int i = 0; i < tabLayoutCatalog.getTabCount(); i++) {
                TabLayout.Tab currentTab = tabLayoutCatalog.getTabAt(i);
                if (currentTab != null && currentTab.getCustomView() != null) {
                    ImageView imageCategoryOn = currentTab.getCustomView().findViewById(R.id.imageCategoryOn);
                    imageCategoryOn.setVisibility(isCollapsed ? View.GONE : View.VISIBLE);
                    RelativeLayout tabLayout = currentTab.getCustomView().findViewById(R.id.tab_layout);
                    ViewGroup.LayoutParams params2 = tabLayout.getLayoutParams();
                    params2.height = Utils.dpToPx(isCollapsed ? 30 : 65);
                    tabLayout.setLayoutParams(params2);
                }
            }
        }
    }

    /**
     * Cancels any running search, then fills the results grid with the products the current
     * category page shows. If no page is current, it fills the grid with an empty list, so the
     * grid is never left with stale search hits.
     */
    public final void invalidateSearchResults() {
        searchPresenter.stopCurrentSearch();
        CategoryMvpViewRE categoryMvpView = catalogPagerAdapter.getCurrentItem();

        if (categoryMvpView != null) {
            searchAdapter.addNewItems(categoryMvpView.getVisibleProducts());
        } else {
            searchAdapter.addNewItems(new ArrayList<>());
        }

        searchAdapter.notifyDataSetChanged();
    }

    public final void performSearchWith(String query) {
        // Passes the grid, the query, the displayed child of the inherited state flipper and
        // whether the app is online. The presenter decides from these how to run the search.
        searchPresenter.tryToSearch(recyclerViewResults,
                query,
                viewFlipperState.getDisplayedChild(),
                QuasafenApplication.get(requireActivity()).isOnline());
    }

    public void getCategories() {
        catalogPresenter.getCategories();
    }

    @Override
    public void setCategories(List<Category> categories) {
        // The adapter is set again after its categories change so the pager rebuilds its pages and
        // the tabs linked by setupWithViewPager.
        catalogPagerAdapter.setCategories(categories);
        viewPagerCatalog.setAdapter(catalogPagerAdapter);

        // Uses the CATALOG_POSITION argument when it is not above the page count. Otherwise it
        // falls back to the first page. The tabs are then rebuilt and the data state shown.
        if (viewPagerCatalog.getAdapter() != null && viewPagerCatalog.getAdapter().getCount() >= CatalogFragmentRE.this.getArguments().getInt("CATALOG_POSITION", 0)) {
            viewPagerCatalog.setCurrentItem(CatalogFragmentRE.this.getArguments().getInt("CATALOG_POSITION", 0));
        } else {
            viewPagerCatalog.setCurrentItem(0);
        }
        setupTabData();
        setStateData();
    }

    @Override
    public void setCategories(List<Category> categories, int selectedCategoryId) {
        // Same as the one-argument overload, but the adapter also gets a selected category id.
        // Missing arguments are treated as position 0.
        catalogPagerAdapter.setCategories(categories, selectedCategoryId);
        viewPagerCatalog.setAdapter(catalogPagerAdapter);

        int currentPagerElement = getArguments() != null ? getArguments().getInt("CATALOG_POSITION", 0) : 0;
        if (viewPagerCatalog.getAdapter() != null && viewPagerCatalog.getAdapter().getCount() >= currentPagerElement) {
            viewPagerCatalog.setCurrentItem(currentPagerElement);
            // ViewPager does not report a selection of the page it already shows, and re-setting
            // the adapter leaves it at page 0. Position 0 would therefore never reach
            // onPageSelected, so the open event is logged here with source "click".
            if (currentPagerElement == 0) {
                logCategoryOpen(currentPagerElement, "click");
            }
        } else {
            viewPagerCatalog.setCurrentItem(0);
        }
        setupTabData();
        setStateData();
    }

    @Override
    public void showSearchingView() {
        // Flipper child 2 is shown for the searching state, and child 0 for the main catalogue.
        viewFlipperCatalogToSearch.setDisplayedChild(2);
    }

    @Override
    public void showMainView() {
        viewFlipperCatalogToSearch.setDisplayedChild(0);
    }

    @Override
    public void respondToAddingItem(Cart cart) {
        // The adapter receives the updated cart so result items can show what is already in it.
        searchAdapter.setCart(cart);
    }

    @Override
    public void updateProducts() {
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Gives every tab a custom view that depends on whether its category is a compilation. It then
     * applies the divider, width, colours, icon and title, and marks the starting tab as focused.
     * Category i is read for every tab index, so the adapter must hold a category for each tab.
     */
    public final void setupTabData() {
        for (int i = 0; i < tabLayoutCatalog.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayoutCatalog.getTabAt(i);
            Category category = catalogPagerAdapter.getCategory(i);
            if (tab != null) {
                if (category.isCompilation()) {
                    tab.setCustomView(R.layout.tab_compilation_re);
                } else {
                    tab.setCustomView(R.layout.tab_category_re);
                }
                View view = tab.getCustomView();
                if (view != null) {
                    ViewGroup.LayoutParams params = view.getLayoutParams();
                    // Only the tab just before the divider position gets a visible divider and a
                    // wider 80 dp view. Example: with dividerPos 3, tab index 2 is 80 dp and all
                    // others are 65 dp.
                    if ((catalogPagerAdapter.getDividerPos() != null) && catalogPagerAdapter.getDividerPos() - 1 == i) {
                        View divider = view.findViewById(R.id.divider);
                        divider.setVisibility(View.VISIBLE);
                        params.width = Utils.dpToPx(80);
                        view.setLayoutParams(params);
                    } else {
                        View divider = view.findViewById(R.id.divider);
                        divider.setVisibility(View.GONE);
                        params.width = Utils.dpToPx(65);
                        view.setLayoutParams(params);
                    }
                    // Compilation tabs keep their layout colours. Other categories tint the tab
                    // background with their colour.
                    if (!TextUtils.isEmpty(category.getBackgroundColor()) && !category.isCompilation()) {
                        RelativeLayout tabLayout = view.findViewById(R.id.tab_layout);
                        Drawable background = tabLayout.getBackground();
                        if (background instanceof ShapeDrawable) {
                            // mutate() gives this tab its own drawable state, so the SRC_IN tint
                            // does not spread to other tabs that share the same background
                            // resource.
                            background.mutate().setColorFilter(UiUtils.parseStringColor(category.getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                        } else if (background instanceof GradientDrawable) {
                            background.mutate().setColorFilter(UiUtils.parseStringColor(category.getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                        } else if (background instanceof ColorDrawable) {
                            background.mutate().setColorFilter(UiUtils.parseStringColor(category.getBackgroundColor()), PorterDuff.Mode.SRC_IN);
                        }
                    }

                    ImageView icon = view.findViewById(R.id.imageCategoryOn);
                    // Without a selected-image URL the tab shows a bundled icon. Otherwise Glide
                    // loads the URL into the icon using the app's disk cache strategy.
                    if (TextUtils.isEmpty(category.getImageSelected())) {
                        icon.setImageResource(R.drawable.ic_category_roll);
                    } else {
                        Glide.with(this)
                                .load(category.getImageSelected())
                                .apply(RequestOptions.diskCacheStrategyOf(Constants.DISK_CACHE_STRATEGY).skipMemoryCache(false))
                                .into(icon);
                    }

                    AppCompatTextView title = view.findViewById(R.id.textCategoryName);
                    title.setText(category.getName());
                    if (!TextUtils.isEmpty(category.getTextColor()) && !category.isCompilation()) {
                        title.setTextColor(UiUtils.parseStringColor(category.getTextColor()));
                    }
                }
            }
        }
        // Applies the focused height to the starting tab directly, because re-creating the custom
        // views leaves them at their layout height.
        if (viewPagerCatalog.getAdapter() != null && viewPagerCatalog.getAdapter().getCount() >= CatalogFragmentRE.this.getArguments().getInt("CATALOG_POSITION", 0)) {
            setTabState(tabLayoutCatalog.getTabAt(CatalogFragmentRE.this.getArguments().getInt("CATALOG_POSITION", 0)), true);
        } else {
            setTabState(tabLayoutCatalog.getTabAt(0), true);
        }
    }

    /**
     * A focused tab's inner layout is 74 dp high and an unfocused one is 64 dp. A tab without a
     * custom view is left unchanged.
     */
    public final void setTabState(TabLayout.Tab tab, boolean isFocused) {
        if (tab == null) {
            return;
        }
        if (tab.getCustomView() != null) {
            RelativeLayout tabLayout = tab.getCustomView().findViewById(R.id.tab_layout);
            ViewGroup.LayoutParams params = tabLayout.getLayoutParams();
            params.height = Utils.dpToPx(isFocused ? 74 : 64);
            tabLayout.setLayoutParams(params);
        }
    }

    @Override
    public void onProductClick(Product product, List<Product> productList) {
        // Opens the product carousel at the tapped product, with its category and the whole list
        // it was tapped in.
        navigationManager.startCarouselActivity(
                requireActivity(),
                product.getId(),
                product.getCategoryId(), productList, null, false
        );
    }

    @Override
    public void onToppingsUnavailableProductAdd(ProductGroup productGroup, String from, String categoryName) {
        // Products without selectable toppings go straight to the cart through the presenter,
        // along with where the tap came from and the category name.
        catalogPresenter.addItemToCart(productGroup, from, categoryName);
    }

    @Override
    public void onToppingsUnavailableProductRemove(ProductGroup productGroup, String from, String categoryName) {
        catalogPresenter.removeItemFromCart(productGroup, from, categoryName);
    }

    @Override
    public void onFavoriteClick(Product product) {
        // Reads the searchView field, so createToolbarMenu must have run. The current query goes
        // along with the product.
        String query = searchView.getQuery().toString();
        catalogPresenter.onFavoriteClick(product, query);
    }

    @Override
    public void appendResults(List<Product> products, String query) {
        // The query is set before the items are added, so the adapter has it when the rows are
        // redrawn.
        searchAdapter.setQuery(query);
        searchAdapter.addNewItems(products);
        searchAdapter.notifyDataSetChanged();
    }

    @Override
    public void clearQueryResults() {
        searchAdapter.clear();
        searchAdapter.notifyDataSetChanged();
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
    public void setStateInternetError() {
        super.setStateInternetError();
    }

    @Override
    public void setStateUnknownServerError() {
        super.setStateUnknownServerError();
    }

    @Override
    public void setStateError(String error) {
        super.setStateError(error);
    }

    @Override
    public void setStateError(@DrawableRes int imageRes, String title, String description, String btnText) {
        super.setStateError(imageRes, title, description, btnText);
    }

    /**
     * Does nothing until the pager adapter exists or when it has no category at the position.
     * Compilations are logged with type "compilation" and all others with "category".
     */
    public final void logCategoryOpen(int tabPosition, String source) {
        if (catalogPagerAdapter != null) {
            if (catalogPagerAdapter.getCategory(tabPosition) != null) {
                Category category = catalogPagerAdapter.getCategory(tabPosition);
                String type = category.isCompilation() ? "compilation" : "category";
                analyticsManager.logViewCategoryEvent(category, source, type);
            }
        }
    }
}
