/*
 * Drives the category screen: shows one category's products in a two-column grid whose first row
 * spans the full width, along with filter tags, cart state, favorites and an internet-error
 * snackbar. The injected CategoryPresenterRE does the loading and filtering and calls back through
 * CategoryMvpViewRE, while the injected CategoryAdapterRE renders the items and reports clicks and
 * filter changes here. initViews must read the category from the arguments before the recycler
 * view is set up or search info is requested. Scrolling in the grid collapses or expands the
 * parent catalog's tabs when that parent is a CatalogMvpViewRE.
 */
package ru.quasafen.android.ui.categoryRE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Display;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Cart;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.search.ProductIngredient;
import ru.quasafen.android.data.models.search.ProductSubcategory;
import ru.quasafen.android.data.models.search.ProductTag;
import ru.quasafen.android.data.remote.responses.SearchInfoData;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.catalogRE.CatalogMvpViewRE;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;
import ru.quasafen.android.utils.OnVerticalScrollWithPagingSlopListener;
import ru.quasafen.android.utils.Utils;

public class CategoryFragmentRE extends ToolbarFragmentRE implements CategoryMvpViewRE, CategoryAdapterRE.OnCategoryInteractionListener, HorizontalTagsAdapterRE.OnFilterInteractionListener {
    /**
     * The category and search string go into the arguments under fixed keys; initViews and
     * onResume read them back with the same literal keys, so the keys must change together.
     */
    public static CategoryFragmentRE newInstance(Category category, String searchString) {
        CategoryFragmentRE fragment = new CategoryFragmentRE();
        Bundle arguments = new Bundle();
        arguments.putParcelable("ru.quasafen.android.category", category);
        arguments.putString("ru.quasafen.android.search.string", searchString);
        fragment.setArguments(arguments);
        return fragment;
    }

    @BindView(R.id.recyclerViewCategory)
    RecyclerView recyclerViewCategory;

    @Inject
    CategoryPresenterRE categoryPresenter;

    @Inject
    AnalyticsManager analyticsManager;

    @Inject
    DataManager dataManager;

    @Inject
    CategoryAdapterRE categoryAdapter;

    @Inject
    NavigationManager navigationManager;

    /**
     * Set in initViews from getParentFragment; the scroll callbacks use it only when it implements
     * CatalogMvpViewRE.
     */
    public Fragment parent;

    /**
     * The internet-error snackbar currently on screen, or null once it has been hidden, so the
     * next error builds a new one.
     */
    public Snackbar snackbar = null;

    /**
     * Read from the arguments in initViews and again in onResume; every filter callback passes it
     * to the presenter.
     */
    public Category category = null;

    /**
     * Created in initRecyclerView; collapses the parent's tabs on downward scrolls and expands
     * them at the top.
     */
    public OnVerticalScrollWithPagingSlopListener onVerticalScrollListener;

    public ToolbarMvpView toolbarMvpView;

    @Override
    public void onAttach(Context context) {
        // The cast comes before super, so the host context must implement ToolbarMvpView or
        // attaching fails with a ClassCastException.
        toolbarMvpView = (ToolbarMvpView) context;
        super.onAttach(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled; the returned product group is passed to
        // the presenter as the changed composition.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                ProductGroup productGroup = data.getParcelableExtra("ru.quasafen.android.product_group");
                categoryPresenter.onCompositionChanged(productGroup);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cart refresh is deferred through Utils.delayed with a 500 delay rather than run at
        // once on resume.
        Utils.delayed(() -> categoryPresenter.modifyAdapterWithCart(), 500);
        category = getArguments().getParcelable("ru.quasafen.android.category");
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_category_re;
    }

    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        categoryPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        parent = getParentFragment();

        // The category has to be read first: setCategory, initRecyclerView (through the adapter)
        // and getSearchInfo, which calls category.isCompilation(), all depend on it.
        category = getArguments().getParcelable("ru.quasafen.android.category");
        categoryPresenter.setCategory(category);

        initRecyclerView();

        getSearchInfo();

        String search_string = getArguments().getString("ru.quasafen.android.search.string");
        categoryPresenter.setSearchString(search_string);
    }

    @Override
    public void initToolbar() {

    }

    public void getSearchInfo() {
        // Compilation categories never request search info, so they get no tags from it.
        if (!category.isCompilation()) {
            categoryPresenter.getSearchInfo(QuasafenApplication.get(requireActivity()).isOnline(), category);
        }
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // The empty state shows an image and only a button label; its title and message are empty
        // strings.
        return new EmptyBundle(
                R.drawable.meal_not_found,
                "",
                "",
                getString(R.string.category_filter_not_found_button_text)
        );
    }

    @Override
    public void emptyButtonClick() {
        // Switching back to the data state before deleteFilter lets the presenter's reload show up
        // in the grid.
        setStateData();
        categoryPresenter.deleteFilter();
    }

    @Override
    public void errorButtonClick() {
        // Same as the empty button, but it also asks for search info again; the snackbar's retry
        // action runs this method as well.
        setStateData();
        categoryPresenter.deleteFilter();
        getSearchInfo();
    }

    @Override
    public void detachView() {
        // The adapter stays for the page's next view: the fragment is injected only once, on attach.
        recyclerViewCategory.setAdapter(null);
        categoryPresenter.detachView();
    }

    public final void initRecyclerView() {
        // Item height is half the display width in pixels, e.g. 1080 wide gives 540, which suits
        // the two-column grid.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        categoryAdapter.setItemHeight(size.x / 2);
        categoryAdapter.setOnCategoryInteractionListener(this, this);
        categoryAdapter.setCategory(category);
        // The cart is applied to the adapter before it is attached, so the first layout already
        // reflects the cart.
        categoryPresenter.modifyAdapterWithCart();
        recyclerViewCategory.setLayoutManager(getCustomizedGridLayoutManager());
        recyclerViewCategory.setAdapter(categoryAdapter);
        recyclerViewCategory.setHasFixedSize(true);
        onVerticalScrollListener = new OnVerticalScrollWithPagingSlopListener(getActivity()) {
            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
                // Tabs change only when some part of this fragment's view is on screen, which
                // keeps a hidden page from moving the parent's tabs.
                if (parent != null && parent instanceof CatalogMvpViewRE) {
                    if (checkVisibility()) {
                        ((CatalogMvpViewRE) parent).collapseTabData(true);
                    }
                }
            }

            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
                if (parent != null && parent instanceof CatalogMvpViewRE) {
                    if (checkVisibility()) {
                        ((CatalogMvpViewRE) parent).collapseTabData(false);
                    }
                }
            }
        };
        // The listener is handed the recycler view directly through its public view field.
        onVerticalScrollListener.view = recyclerViewCategory;
        recyclerViewCategory.addOnScrollListener(onVerticalScrollListener);
    }

    public final GridLayoutManager getCustomizedGridLayoutManager() {
        // Two columns: position 0 spans both, and each later item takes one, so items 1 and 2
        // share the second row.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                }
                return 1;
            }
        });
        return manager;
    }

    public final boolean checkVisibility() {
        // getGlobalVisibleRect returns true when any part of the view is visible on screen; a null
        // view counts as not visible.
        return getView() != null && getView().getGlobalVisibleRect(new Rect());
    }

    @Override
    public void onProductClick(Product product, List<Product> productList) {
        // The carousel receives the whole list it was opened from, along with the product and
        // category ids.
        navigationManager.startCarouselActivity(requireActivity(), product.getId(), product.getCategoryId(), productList, null, false);
    }

    @Override
    public void onToppingsUnavailableProductAdd(ProductGroup productGroup, String from, String categoryName) {
        categoryPresenter.tryToAddProduct(productGroup, from, categoryName);
    }

    @Override
    public void onToppingsUnavailableProductRemove(ProductGroup productGroup, String from, String categoryName) {
        categoryPresenter.tryToRemoveProduct(productGroup, from, categoryName);
    }

    @Override
    public void onFavoriteClick(Product product) {
        categoryPresenter.onFavoriteClick(product);
    }

    @Override
    public void getProducts() {
        // The presenter gets the online flag, the recycler view and the index of the child the
        // state flipper is showing.
        categoryPresenter.getProducts(QuasafenApplication.get(requireActivity()).isOnline(), recyclerViewCategory, viewFlipperState.getDisplayedChild());
    }

    @Override
    public List getVisibleProducts() {
        // The presenter reads the current items straight from the adapter.
        return categoryAdapter.getItems();
    }

    @Override
    public void addNewData(List<Product> data) {
        // New products are appended and then the whole list is redrawn.
        categoryAdapter.addNewItems(data);
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void showSnackbarInternetError() {
        // A new snackbar is built only when none exists or the existing one is no longer shown, so
        // repeated errors don't stack snackbars.
        if (snackbar == null || (!snackbar.isShown())) {
            snackbar = Utils.getIndefiniteSnackBar(recyclerViewCategory, R.string.internet_error_message);
            snackbar.setAction(R.string.repeat, view -> {
                errorButtonClick();
            });
            snackbar.show();
        }
    }

    @Override
    public void hideSnackbarInternetError() {
        if (snackbar != null) {
            if (snackbar.isShown()) {
                snackbar.dismiss();
            }
            snackbar = null;
        }
    }

    @Override
    public void clearItems() {
        // The adapter is null-checked here because the presenter can call this at any time.
        if (categoryAdapter != null) {
            categoryAdapter.clear();
            categoryAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setCartForAdapter(Cart cart) {
        categoryAdapter.setCart(cart);
    }

    @Override
    public void showTagsData(SearchInfoData data) {
        categoryAdapter.showTagsData(data);
        // The saved filter is reapplied only after the adapter has received the new tags data.
        restorePreviousFilterInstance(categoryPresenter.getFilter());
    }

    @Override
    public void restorePreviousFilterInstance(Filter filter) {
        if (categoryAdapter != null) {
            categoryAdapter.restorePreviousFilterInstance(filter);
        }
    }

    @Override
    public void updateProducts() {
        categoryAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSubcategorySelected(ProductSubcategory pSubcategory, int position) {
        // Selecting and unselecting both go through the same updateFilter call; the position is
        // not used, and the same holds for tags and ingredients below.
        categoryPresenter.updateFilter(category,pSubcategory);
    }

    @Override
    public void onSubcategoryUnselected(ProductSubcategory pSubcategory, int position) {
        categoryPresenter.updateFilter(category,pSubcategory);
    }

    @Override
    public void onTagSelected(ProductTag pTag, int position) {
        categoryPresenter.updateFilter(category,pTag);
    }

    @Override
    public void onTagUnselected(ProductTag pTag, int position) {
        categoryPresenter.updateFilter(category,pTag);
    }

    @Override
    public void onIngredientSelected(ProductIngredient pIngredient, int position) {
        categoryPresenter.updateFilter(category,pIngredient);
    }

    @Override
    public void onIngredientUnselected(ProductIngredient pIngredient, int position) {
        categoryPresenter.updateFilter(category,pIngredient);
    }
}
