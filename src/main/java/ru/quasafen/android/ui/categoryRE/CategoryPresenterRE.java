/*
 * Presenter for a category product screen: it loads products page by page from one of three
 * sources, keeps the user's tag, ingredient, subcategory and text filter, and passes cart and
 * favorite changes to the view and to analytics. getProducts, given the connectivity flag, picks
 * the source from category.isCompilation() and from whether filter is null. Each filter change
 * clears the view's items and asks the view for products again. getSearchInfo loads the filter
 * options and may then apply a pending deep link filter through setFilter. The category must be
 * set before any load, and unsubscribe stops both running requests.
 */
package ru.quasafen.android.ui.categoryRE;

import android.os.Parcelable;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Category;
import ru.quasafen.android.data.models.DeepLinkPayload;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.models.search.ProductIngredient;
import ru.quasafen.android.data.models.search.ProductSubcategory;
import ru.quasafen.android.data.models.search.ProductTag;
import ru.quasafen.android.data.remote.responses.SearchInfoData;
import ru.quasafen.android.data.remote.responses.SearchProductsData;
import ru.quasafen.android.ui.progressRE.ProgressPresenter;
import ru.quasafen.android.utils.PaginationUtil;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class CategoryPresenterRE extends ProgressPresenter<CategoryMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    /**
     * The category whose id drives every request. It must be set through setCategory before any
     * load, because each loader dereferences it.
     */
    public Category category;
    /**
     * The current filter, where null means no filter. Null sends getProducts to the unfiltered
     * list, and each mutator resets the filter to null through deleteFilter once it reports
     * isEmpty.
     */
    public Filter filter = null;

    /**
     * Kept so that a new search info request can dispose the previous one, and so that unsubscribe
     * can stop it.
     */
    public Disposable getSearchParamsDisposable;
    /**
     * Shared by all three product loaders, so starting any of them disposes whichever stream was
     * running before.
     */
    public Disposable getProductsDisposable;

    @Inject
    public CategoryPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Disposes both requests so that neither delivers further results to the view.
     */
    @Override
    public void unsubscribe() {
        RxUtils.dispose(getProductsDisposable);
        RxUtils.dispose(getSearchParamsDisposable);
    }

    public void setCategory(Category category) {
        this.category = category;
    }

    /**
     * Copies the tag, subcategory and ingredient lists of the given filter into the current one,
     * creating it if needed. The query is not copied, so an existing query stays in place.
     */
    public void setFilter(Filter filter) {
        if (this.filter == null) {
            this.filter = new Filter();
        }

        this.filter.setTagList(filter.getTagList());
        this.filter.setSubcategoryList(filter.getSubcategoryList());
        this.filter.setIngredientList(filter.getIngredientList());

        // An empty result goes to deleteFilter, which clears and reloads by itself, so the else
        // branch avoids a second reload.
        if (this.filter.isEmpty()) {
            deleteFilter();
        } else {
            getMvpView().clearItems();
            getMvpView().getProducts();
        }
        // This runs after either branch, so the view gets the argument even when the filter was
        // just dropped. When deleteFilter ran, the view has already received null before this
        // call.
        getMvpView().restorePreviousFilterInstance(filter);
    }

    /**
     * Toggles one option. The Parcelable's runtime type picks the list: its code, or its id for
     * subcategories, is removed if present and added otherwise. The category parameter feeds only
     * the analytics events; requests still read the field. For example, tapping the same tag twice
     * first adds its code and logs an activate event, then removes it and logs a deactivate event.
     * If the filter then reports isEmpty, the second tap drops it entirely.
     */
    public void updateFilter(Category category, Parcelable obj) {
        if (filter == null) {
            filter = new Filter();
        }
        // The three type checks are independent. An object of none of these types changes nothing,
        // but it still triggers the reload and view update below.
        if (obj instanceof ProductTag) {
            ProductTag tag = (ProductTag) obj;
            String filterName = tag.getName();
            if (filter.getTagList().contains(tag.getCode())) {
                filter.getTagList().remove(tag.getCode());
                analyticsManager.logFilterDeactivateEvent(category.getName(), category.getFrom(), filterName);
            } else {
                filter.getTagList().add(tag.getCode());
                analyticsManager.logFilterActivateEvent(category.getName(), category.getFrom(), filterName);
            }
        }
        if (obj instanceof ProductIngredient) {
            ProductIngredient ingredient = (ProductIngredient) obj;
            String filterName = ingredient.getName();

            if (filter.getIngredientList().contains(ingredient.getCode())) {
                filter.getIngredientList().remove(ingredient.getCode());
                analyticsManager.logFilterDeactivateEvent(category.getName(), category.getFrom(), filterName);
            } else {
                filter.getIngredientList().add(ingredient.getCode());
                analyticsManager.logFilterActivateEvent(category.getName(), category.getFrom(), filterName);
            }
        }

        if (obj instanceof ProductSubcategory) {
            ProductSubcategory subcategory = (ProductSubcategory) obj;
            String filterName = subcategory.getName();

            if (filter.getSubcategoryList().contains(subcategory.getId())) {
                filter.getSubcategoryList().remove(subcategory.getId());
                analyticsManager.logFilterDeactivateEvent(category.getName(), category.getFrom(), filterName);
            } else {
                filter.getSubcategoryList().add(subcategory.getId());
                analyticsManager.logFilterActivateEvent(category.getName(), category.getFrom(), filterName);
            }
        }
        if (filter.isEmpty()) {
            deleteFilter();
        } else {
            getMvpView().clearItems();
            getMvpView().getProducts();
        }
        getMvpView().restorePreviousFilterInstance(filter);
    }

    /**
     * Sets the text query. Unlike the other mutators, it does nothing when no view is attached. A
     * query that leaves the filter reporting isEmpty removes the filter instead of searching.
     */
    public void setSearchString(String name) {
        if (getMvpView() != null) {
            if (filter == null) {
                filter = new Filter();
            }

            filter.setQuery(name);
            if (filter.isEmpty()) {
                deleteFilter();
            } else {
                getMvpView().clearItems();
                getMvpView().getProducts();
            }
        }
    }

    /**
     * The filter is nulled before the reload is requested, so any reload that goes through
     * getProducts takes the unfiltered branch.
     */
    public void deleteFilter() {
        filter = null;
        getMvpView().restorePreviousFilterInstance(filter);
        getMvpView().clearItems();
        getMvpView().getProducts();
    }

    /**
     * Routes a load request. The loading or internet-error state is set only for a later page or
     * while the list is still empty, so refreshing page 1 over shown items keeps them visible. For
     * example, page 1 with 20 items while offline skips the first block and only shows the
     * snackbar. Page 2 while offline sets the internet error state and returns. For page 1 the
     * adapter must be non-null.
     */
    public void getProducts(boolean hasInternet, RecyclerView recyclerView, int page) {
        if (page != 1 || recyclerView.getAdapter().getItemCount() == 0) {
            if (!hasInternet) {
                getMvpView().setStateInternetError();
                return;
            } else {
                getMvpView().setStateLoading();
            }
        }

        // The offline branch here is reached only for page 1 with items already shown, because the
        // other offline cases returned above.
        if (hasInternet) {
            // Hides any earlier offline snackbar before the request starts.
            getMvpView().hideSnackbarInternetError();
            if (category.isCompilation()) {
                getCompilationProducts(recyclerView);
            } else {
                if (filter == null) {
                    getProducts(recyclerView);
                } else {
                    filterProducts(recyclerView);
                }
            }
        } else {
            getMvpView().showSnackbarInternetError();
        }
    }


    /**
     * Loads the plain category list in pages of 100 through PaginationUtil.paging, which calls the
     * lambda with the page number. Each response is unwrapped to its product list before reaching
     * the observer.
     */
    public final void getProducts(RecyclerView recyclerView) {
        // A new subject is made for each call and handed to the error dialog; an emission on it is
        // what resumes the failed request.
        PublishSubject<Object> onRetrySubject = PublishSubject.create();
        // Disposing first means only one product stream feeds the adapter at a time.
        RxUtils.dispose(getProductsDisposable);
        getProductsDisposable = PaginationUtil.paging(recyclerView, currentPage ->
                dataManager.getProductList(category.getId(), 100, currentPage)
                        .map(productsResponseResponse -> productsResponseResponse.getData().getProducts()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Runs on the main thread for each failure before retryWhen sees it, and does
                    // nothing once the view has detached. A server error, as judged by
                    // Utils.is500Error, opens the dialog with the retry subject; any other error
                    // goes to requestError.
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            // The retryWhen below pairs each error with one emission of
                            // onRetrySubject. The stream therefore waits without terminating until
                            // the subject emits, then resubscribes upstream, and this applies to
                            // non-server errors as well.
                            getMvpView().show500ErrorDialog(onRetrySubject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            requestError(throwable);
                        }
                    }
                })
                .retryWhen(errors -> errors.zipWith(onRetrySubject, (throwable, ignored) -> throwable))
                .subscribeWith(new DisposableObserver<List<Product>>() {
                    // A null or empty page switches to the empty state. Otherwise the products are
                    // appended and the data state is shown.
                    @Override
                    public void onNext(List<Product> products) {
                        getMvpView().hide500ErrorDialog();
                        if (products != null && !products.isEmpty()) {
                            getMvpView().addNewData(products);
                            getMvpView().setStateData();
                        } else {
                            getMvpView().setStateEmpty();
                        }
                    }

                    // Reached only if the retry handler itself terminates with an error, since
                    // retryWhen holds back ordinary errors.
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same pipeline as getProducts(RecyclerView), but for compilation categories, whose response
     * exposes the product list directly.
     */
    public final void getCompilationProducts(RecyclerView recyclerView) {
        PublishSubject<Object> onRetrySubject = PublishSubject.create();
        RxUtils.dispose(getProductsDisposable);
        getProductsDisposable = PaginationUtil.paging(recyclerView, currentPage ->
                dataManager.getCompilationProductList(category.getId(), 100, currentPage)
                        .map(productsResponse -> productsResponse.getProducts()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(onRetrySubject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            requestError(throwable);
                        }
                    }
                })
                .retryWhen(errors -> errors.zipWith(onRetrySubject, (throwable, ignored) -> throwable))
                .subscribeWith(new DisposableObserver<List<Product>>() {
                    @Override
                    public void onNext(List<Product> products) {
                        getMvpView().hide500ErrorDialog();
                        if (products != null && !products.isEmpty()) {
                            getMvpView().addNewData(products);
                            getMvpView().setStateData();
                        } else {
                            getMvpView().setStateEmpty();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        requestError(e);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Same pipeline, using searchProducts with the current filter. The lambda reads the filter
     * field each time a page is requested, so a change to the field affects the next page fetched.
     */
    public final void filterProducts(RecyclerView recyclerView) {
        PublishSubject<Object> onRetrySubject = PublishSubject.create();
        RxUtils.dispose(getProductsDisposable);
        getProductsDisposable = PaginationUtil.paging(recyclerView, currentPage ->
                dataManager.searchProducts(category.getId(), 100, currentPage, filter, true)
                        .map(SearchProductsData::getProducts))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(onRetrySubject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            requestError(throwable);
                        }
                    }
                })
                .retryWhen(errors -> errors.zipWith(onRetrySubject, (throwable, ignored) -> throwable))
                .subscribeWith(new DisposableObserver<List<Product>>() {
                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        requestError(e);
                    }

                    @Override
                    public void onNext(List<Product> products) {
                        getMvpView().hide500ErrorDialog();
                        if (products != null && !products.isEmpty()) {
                            getMvpView().addNewData(products);
                            getMvpView().setStateData();
                        } else {
                            getMvpView().setStateEmpty();
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Adds or updates the group in the cart, plays the animation and pushes the new cart to the
     * adapter. tryToRemoveProduct does the same after removing the group.
     */
    public void tryToAddProduct(ProductGroup productGroup, String action, String from) {
        dataManager.addOrUpdateProduct(productGroup, action, from, null);
        getMvpView().playAddToCartAnimation();
        modifyAdapterWithCart();
    }

    public void tryToRemoveProduct(ProductGroup productGroup, String action, String from) {
        dataManager.removeOrUpdateProduct(productGroup);
        getMvpView().playAddToCartAnimation();
        modifyAdapterWithCart();
    }

    /**
     * Returns without doing anything when no view is attached.
     */
    public void modifyAdapterWithCart() {
        if (getMvpView() == null)
            return;
        getMvpView().setCartForAdapter(dataManager.getCart());
    }

    /**
     * Never returns null. With no filter it returns a new Filter that is not stored, so edits to
     * that object do not become the presenter's filter.
     */
    public Filter getFilter() {
        return filter == null ? new Filter() : filter;
    }

    /**
     * Loads the filter options for the given category, showing the loading state first. Because
     * subscribeOn is present, the request runs on the io scheduler, and results come back on the
     * main thread. When offline, it sets the internet error state without making a request.
     */
    public void getSearchInfo(boolean hasInternet, Category category) {
        if (hasInternet) {
            PublishSubject<Object> onRetrySubject = PublishSubject.create();
            RxUtils.dispose(getSearchParamsDisposable);
            getMvpView().setStateLoading();
            getSearchParamsDisposable = dataManager.getSearchInfoData(category.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(onRetrySubject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                requestError(throwable);
                            }
                        }
                    })
                    .retryWhen(errors -> errors.zipWith(onRetrySubject, (throwable, ignored) -> throwable))
                    .subscribeWith(new DisposableObserver<SearchInfoData>() {
                        @Override
                        public void onNext(SearchInfoData search) {
                            getMvpView().hide500ErrorDialog();
                            // An empty result shows no tags and skips the deep link check, so any
                            // pending payload stays stored.
                            if(!search.isEmpty()) {
                                getMvpView().showTagsData(search);
                                checkPreFilter(search);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            requestError(e);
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
     * Applies a stored deep link filter, but only when its id equals this category's id written as
     * a decimal string; for example, category 42 matches payload id "42". Tag codes and
     * subcategory ids are copied when non-empty; ingredients and the query are left unset.
     */
    public final void checkPreFilter(SearchInfoData search) {
        DeepLinkPayload payload = dataManager.getDeeplinkPayload();
        if(payload != null && !TextUtils.isEmpty(payload.getId()) && payload.getId().equals(Long.toString(category.getId()))) {
            Filter newFilter = new Filter();

            if(payload.getTagCodes()!=null && !payload.getTagCodes().isEmpty()) {
                // Коды тэгов
                newFilter.setTagList(payload.getTagCodes());
            }
            if(payload.getSubcategoryIds()!=null && !payload.getSubcategoryIds().isEmpty()) {
                // Ид подкатегорий
                newFilter.setSubcategoryList(payload.getSubcategoryIds());
            }

            // The payload is cleared before setFilter, so a later search info load does not apply
            // the same payload again.
            dataManager.clearDeeplinkPayload();
            setFilter(newFilter);
        }
    }

    /**
     * Updates the cart with the changed group, using its category's name as the source, then plays
     * the animation. Unlike tryToAddProduct, it does not push the cart to the adapter.
     */
    public void onCompositionChanged(ProductGroup groupModel) {
        dataManager.addOrUpdateProduct(groupModel, "item_category", dataManager.getCategoryNameById(groupModel.getCategoryId()), null);
        getMvpView().playAddToCartAnimation();
    }

    /**
     * Toggles the local favorite using the id narrowed to int, and logs a remove event, or an add
     * event plus a wishlist event, with "category" as the source. It then asks the view to refresh
     * the products.
     */
    public void onFavoriteClick(Product product) {
        if (containInFavorites(product)) {
            dataManager.removeLocalFavorite(product.getId().intValue());
            analyticsManager.logRemoveFromFavorites(product, dataManager.getCategoryNameById(product.getCategoryId()), "category", null);
        } else {
            dataManager.addLocalFavorite(product.getId().intValue());
            analyticsManager.logAddToFavorites(product, dataManager.getCategoryNameById(product.getCategoryId()), "category", null);
            analyticsManager.logAddToWishlistEvent(product, dataManager.getCategoryNameById(product.getCategoryId()));
        }

        getMvpView().updateProducts();
    }

    /**
     * Scans the stored ids one by one. The Long id is unboxed and compared numerically with each
     * int, so equal values match.
     */
    public final boolean containInFavorites(Product product) {
        for (int item : dataManager.getLocalFavorites()) {
            if (product.getId() == item)
                return true;
        }
        return false;
    }
}
