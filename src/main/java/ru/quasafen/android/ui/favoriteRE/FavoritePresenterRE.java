/*
 * Presenter for the favorites screen. It loads the products behind the locally stored favorite ids
 * over the network, can narrow them locally with a text query, and moves the view between empty,
 * loading, internet-error and data states. getProducts(boolean, RecyclerView, int) picks the
 * screen state, then either starts a fetch through getProducts() or filters the cached products
 * list. Cart and favorite actions update DataManager, log analytics and push fresh data to the
 * view. The two Rx subscriptions live in disposable fields that unsubscribe releases.
 */
package ru.quasafen.android.ui.favoriteRE;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.remote.responses.FavoritesRecoProductsResponse;
import ru.quasafen.android.data.remote.responses.ProductDTOResponse;
import ru.quasafen.android.data.remote.responses.ProductsResponse;
import ru.quasafen.android.ui.progressRE.ProgressPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class FavoritePresenterRE extends ProgressPresenter<FavoriteMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Each is passed to RxUtils.dispose before its request is restarted, and both are passed to it
     * in unsubscribe.
     */
    public Disposable getProductsDisposable, getFavoritesRecoDisposable;
    /**
     * The last non-empty product list from the server. filterProducts searches it, and
     * onRecoFavoriteClick edits it in place.
     */
    public List<Product> products = new ArrayList<>();
    /**
     * Filled by getFavoritesRecommendations, which clears and refills it only when a non-empty
     * list arrives.
     */
    public List<Product> recoProducts = new ArrayList<>();
    /**
     * A null value means no text filter. setSearchString creates it and deleteFilter resets it to
     * null.
     */
    public Filter filter = null;

    @Inject
    public FavoritePresenterRE(final DataManager dataManager, final AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void requestError(Throwable throwable) {
        super.requestError(throwable);
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(getProductsDisposable, getFavoritesRecoDisposable);
    }

    /**
     * Does nothing without an attached view. If the filter counts as empty after the query is set,
     * it is dropped through deleteFilter; otherwise the list is cleared and the view's getProducts
     * is called to reload.
     */
    public void setSearchString(String value) {
        if (getMvpView() != null) {

            if (filter == null) {
                filter = new Filter();
            }
            filter.setQuery(value);

            if (filter.isEmpty()) {
                deleteFilter();
            } else {
                getMvpView().clearItems();
                getMvpView().getProducts();
            }
        }
    }

    /**
     * Requires an attached view, because it calls getMvpView() without a null check.
     */
    public void deleteFilter() {
        filter = null;
        getMvpView().clearItems();
        getMvpView().getProducts();
    }

    /**
     * With no local favorites it shows the empty state and stops. The full-screen loading or
     * no-internet state is used unless loadType is 1 and the adapter already has items. For
     * example, loadType 0 while offline shows the internet-error state and returns, while loadType
     * 1 with 5 items while offline only shows a snackbar. The adapter is touched only when
     * loadType is 1.
     */
    public void getProducts(boolean isNetworkConnected, RecyclerView rvItems, int loadType) {
        if (dataManager.getLocalFavorites().size() == 0) {
            getMvpView().setStateEmpty();
            return;
        }

        // 1 means loading more data into a list that already has items
        if (loadType != 1 || rvItems.getAdapter().getItemCount() == 0) {
            if (!isNetworkConnected) {
                getMvpView().setStateInternetError();
                return;
            }

            getMvpView().setStateLoading();
        }

        // While a filter is set, no request is made and the cached products are filtered instead.
        if (isNetworkConnected) {
            getMvpView().hideSnackbarInternetError();
            if (filter == null) {
                getProducts();
            } else {
                filterProducts();
            }
        } else {
            getMvpView().showSnackbarInternetError();
        }
    }

    /**
     * Runs a two-step fetch. getProductsAnalog is called with the favorite ids and its raw body is
     * parsed by Gson into ProductDTOResponse; then getProductList is called with the ids from that
     * response. A failed, bodiless, unparseable or empty first response is replaced by a new
     * ProductsResponse rather than an error.
     */
    @SuppressWarnings("ConstantConditions")
    public final void getProducts() {

        // Acts as the retry trigger: retryWhen zips each error with one emission of this subject,
        // so each emission resubscribes the whole chain once.
        PublishSubject<Object> subject = PublishSubject.create();

        RxUtils.dispose(getProductsDisposable);
        getProductsDisposable = dataManager.getProductsAnalog(dataManager.getLocalFavorites())
                .concatMap(response -> {
                    Gson gson = new Gson();
                    if (response.isSuccessful() && response.body() != null) {
                        try {
                            ProductDTOResponse productDTOResponse = gson.fromJson(response.body().string(), ProductDTOResponse.class);
                            if (productDTOResponse != null && productDTOResponse.getProductDTOData() != null && !productDTOResponse.getProductDTOData().isEmpty()) {
                                return dataManager.getProductList(productDTOResponse.getProductsIds(), true, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return Observable.just(new ProductsResponse());
                })
                .map(response -> response.getData().getProducts())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Runs on the main thread because observeOn comes first. A 500 error hands the
                    // subject to the dialog so the user can emit a retry; any other error hides
                    // the dialog and goes to requestError.
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(subject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            requestError(throwable);
                        }
                    }
                })
                .retryWhen(throwableFlowable -> throwableFlowable.zipWith(subject, (throwable, o) -> throwable))
                .subscribeWith(new DisposableObserver<List<Product>>() {

                    @Override
                    public void onError(Throwable e) {
                        // Reached when the retryWhen handler signals an error instead of a retry.
                        getMvpView().hide500ErrorDialog();
                        requestError(e);
                    }

                    @Override
                    public void onNext(List<Product> productList) {
                        getMvpView().hide500ErrorDialog();

                        // An empty result shows the empty state and leaves the previously cached
                        // products unchanged.
                        if (productList == null || productList.isEmpty()) {
                            getMvpView().setStateEmpty();
                            return;
                        }

                        // The cache is replaced so that filterProducts and onRecoFavoriteClick
                        // work on this list.
                        products = productList;
                        getMvpView().addNewData(productList, dataManager.getLocalFavorites());
                        getMvpView().setStateData();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Runs synchronously on the cache. If no fetch has stored products yet, getFilterProductList
     * returns null and the empty state is shown.
     */
    public final void filterProducts() {
        ArrayList<Product> filterProductList = getFilterProductList(products, filter);

        if (filterProductList == null || filterProductList.isEmpty()) {
            getMvpView().setStateEmpty();
            return;
        }

        getMvpView().addNewData(filterProductList, dataManager.getLocalFavorites());
        getMvpView().setStateData();
    }

    /**
     * Matches the query as a case-insensitive substring of the product name, so the query "Tea"
     * matches "Green tea". Returns null for a null or empty input list, and an empty list when
     * nothing matches. Both filter and its query must be non-null.
     */
    public final ArrayList<Product> getFilterProductList(List<Product> products, Filter filter) {
        if (products != null && !products.isEmpty()) {
            ArrayList<Product> filterProducts = new ArrayList<>();

            for (Product product : products) {
                if (product.getName().toLowerCase().contains(filter.getQuery().toLowerCase())) {
                    filterProducts.add(product);
                }
            }

            return filterProducts;
        }
        return null;
    }

    /**
     * Analytics is logged before the cart change under the source "favorites"; addRecoProduct logs
     * after the change under "from_favorites".
     */
    public void tryToAddProduct(ProductGroup productGroup) {
        analyticsManager.logAddProductToCartEvent(
                productGroup,
                dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()),
                "favorites");

        dataManager.addOrUpdateProduct(productGroup, "favorites", "", null);
        getMvpView().playAddToCartAnimation();
        modifyAllAdapters();
    }

    public void addRecoProduct(ProductGroup productGroup) {
        dataManager.addOrUpdateProduct(productGroup, "from_favorites", "", "recommended");
        getMvpView().playAddToCartAnimation();
        modifyAllAdapters();
        analyticsManager.logAddProductToCartFromRecommendationsEvent(
                productGroup,
                dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()),
                "from_favorites"
        );
    }

    /**
     * Removal from the main list logs no analytics, unlike removeRecoProduct.
     */
    public void tryToRemoveProduct(ProductGroup productGroup) {
        dataManager.removeOrUpdateProduct(productGroup);
        getMvpView().playAddToCartAnimation();
        modifyAllAdapters();
    }

    public void removeRecoProduct(ProductGroup productGroup) {
        dataManager.removeOrUpdateProduct(productGroup);
        getMvpView().playAddToCartAnimation();
        modifyAllAdapters();
        analyticsManager.logRemoveProductFromCartEvent(
                productGroup,
                dataManager.getCategoryNameById(productGroup.getCategoryId().intValue()),
                "from_favorites",
                "delete",
                1);
    }

    /**
     * Called after each cart change so that both the favorites list and the recommendations
     * reflect the current cart.
     */
    public void modifyAllAdapters() {
        modifyFavoriteAdapterWithCart();
        modifyRecommendationsAdapter();
    }

    public void modifyFavoriteAdapterWithCart() {
        getMvpView().setCartForAdapter(dataManager.getCart());
    }

    /**
     * The block is shown only when recommendations exist, but the list, cart groups and favorite
     * ids are passed to the view in either case.
     */
    public void modifyRecommendationsAdapter() {
        if (recoProducts != null && !recoProducts.isEmpty()) {
            getMvpView().showRecommendationsBlock();
        } else {
            getMvpView().hideRecommendationsBlock();
        }
        getMvpView().updateFavoritesRecommendations(recoProducts, dataManager.getCart().getProductGroups(), dataManager.getLocalFavorites());
    }

    /**
     * Toggles the product id in local favorites; adding logs two events and removing logs one. The
     * list is not reloaded; the view only receives the new id set through updateData.
     */
    public void onFavoriteClick(Product product) {
        if (containInFavorites(product)) {
            dataManager.removeLocalFavorite(product.getId().intValue());
            analyticsManager.logRemoveFromFavorites(product, dataManager.getCategoryNameById(product.getCategoryId().intValue()), "favorites", null);
        } else {
            dataManager.addLocalFavorite(product.getId().intValue());
            analyticsManager.logAddToFavorites(product, dataManager.getCategoryNameById(product.getCategoryId().intValue()), "favorites", null);
            analyticsManager.logAddToWishlistEvent(product, dataManager.getCategoryNameById(product.getCategoryId().intValue()));
        }

        getMvpView().updateData(dataManager.getLocalFavorites());
    }

    /**
     * Toggling from the recommendations also edits the cached products, relying on Product
     * equality for remove and contains. It then rebuilds the visible list, picks the empty or data
     * state, and refreshes the recommendations.
     */
    public void onRecoFavoriteClick(Product product) {
        if (containInFavorites(product)) {
            dataManager.removeLocalFavorite(product.getId().intValue());
            products.remove(product);
        } else {
            dataManager.addLocalFavorite(product.getId().intValue());
            if (!products.contains(product)) {
                products.add(product);
            }
        }

        getMvpView().clearItems();
        getMvpView().addNewData(products, dataManager.getLocalFavorites());

        if (products.isEmpty()) {
            getMvpView().setStateEmpty();
        } else {
            getMvpView().setStateData();
        }

        modifyRecommendationsAdapter();
    }

    /**
     * Scans the stored ids linearly and compares intValue on both sides, so boxed ids are never
     * compared by reference.
     */
    public final boolean containInFavorites(Product product) {
        for (Integer integer : dataManager.getLocalFavorites()) {
            if (product.getId().intValue() == integer.intValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates the cart entry without logging analytics or refreshing the adapters.
     */
    public void onCompositionChanged(ProductGroup productGroup) {
        dataManager.addOrUpdateProduct(productGroup, "favorites", "", null);
        getMvpView().playAddToCartAnimation();
    }

    public void logViewProductEvent(Product product) {
        analyticsManager.logViewProductEvent(product, dataManager.getCategoryById(product.getCategoryId().intValue()), "favorites", "");
    }

    public void logScreenViewEvent() {
        analyticsManager.logScreenViewEvent("favorites");
    }

    /**
     * recoProducts is replaced only on a successful response whose recoStatus is true and whose
     * list is non-empty; otherwise, errors included, the previous recommendations stay. The
     * empty-favorites layout is requested only after such a replacement, when no local favorites
     * remain.
     */
    public void getFavoritesRecommendations() {
        RxUtils.dispose(getFavoritesRecoDisposable);
        getFavoritesRecoDisposable = dataManager.getFavoritesRecommendations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<FavoritesRecoProductsResponse>() {

                    @Override
                    public void onNext(FavoritesRecoProductsResponse response) {
                        if (response.isSuccess() && response.getData() != null && response.getData().getRecoStatus()) {
                            List<Product> productsRecoList = response.getData().getProducts();
                            if (!productsRecoList.isEmpty()) {
                                recoProducts.clear();
                                recoProducts.addAll(productsRecoList);
                                modifyRecommendationsAdapter();

                                if (dataManager.getLocalFavorites().isEmpty()) {
                                    getMvpView().showRecommendationsWithEmptyFavorites();
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

}
