/*
 * Loads the catalog's categories for CatalogMvpViewRE and handles the screen's cart and favorite
 * actions. getCategories puts the view into loading, runs the request on the io scheduler, merges
 * regular categories and compilations into one list, and maps each outcome to a view state. A
 * PublishSubject links the 500-error dialog to retries: emitting on it either resubscribes the
 * failed request or triggers a new getCategories call. Cart and favorite methods update
 * DataManager first, then log analytics where relevant, then tell the view. unsubscribe disposes
 * the one request held in categoriesDisposable.
 */
package ru.quasafen.android.ui.catalogRE;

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
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.models.ProductGroup;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.CategoriesResponse;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class CatalogPresenterRE extends ToolbarPresenter<CatalogMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    public Disposable categoriesDisposable;

    @Inject
    public CatalogPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(categoriesDisposable);
    }

    public void getCategories() {

        getMvpView().setStateLoading();

        // A fresh subject for each call. The view's 500 dialog emits on it, and both retryWhen and
        // the take(1) subscription below listen to it.
        PublishSubject showRetrySubject = PublishSubject.create();

        // Disposing any earlier request first means at most one categories request is live, so a
        // retry cannot deliver results twice.
        RxUtils.dispose(categoriesDisposable);
        categoriesDisposable = dataManager.getCategories()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(e -> {
                    // Errors that reach here are 500 errors, shown with a retry dialog, or other
                    // errors, which are reported through requestError. Either way the error then
                    // reaches retryWhen.
                    if (isViewAttached()) {
                        if (Utils.is500Error(e)) getMvpView().show500ErrorDialog(
                                showRetrySubject);
                        else {
                            getMvpView().hide500ErrorDialog();
                            requestError(e);
                        }
                    }
                })
                // retry only when the user confirms in the error dialog
                .retryWhen(errors -> errors.zipWith(showRetrySubject, (e, raw) -> e))
                .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
                    @Override
                    public void onNext(Response<ResponseBody> response) {

                        getMvpView().hide500ErrorDialog();

                        Gson gson = new Gson();

                        if (!response.isSuccessful()) {
                            // A 500 here comes as a normal response, not an error, so the
                            // dialog's retry asks for the categories again.
                            if (response.code() == 500) {
                                getMvpView().show500ErrorDialog(showRetrySubject);
                                // The new getCategories call disposes this subscription and builds
                                // a new subject, so each dialog triggers at most one reload.
                                showRetrySubject.take(1).subscribe(retry -> getCategories());
                            } else {
                                getMvpView().hide500ErrorDialog();
                                if (response.errorBody() != null) {
                                    try {
                                        // A body that cannot be read or parsed falls back to a
                                        // generic requestError(null).
                                        parseError(gson.fromJson(response.errorBody().string(),
                                                EmptyResponse.class));
                                    } catch (Exception ex) {
                                        requestError(null);
                                    }
                                } else requestError(null);
                            }

                        } else {

                            getMvpView().hide500ErrorDialog();

                            // A successful response with a null body changes no state, so the view
                            // stays in loading.
                            if (response.body() != null) {
                                try {
                                    CategoriesResponse categoriesResponse = gson.fromJson(
                                            response.body().string(),
                                            CategoriesResponse.class);
                                    if (categoriesResponse != null) {
                                        // The divider marks where compilations start, and is set
                                        // only when both lists are non-empty. With 3 categories
                                        // and 2 compilations the view gets 5 items and divider 3.
                                        // With only compilations the divider stays null and the
                                        // one-argument setCategories is used.
                                        Integer dividerIndex = null;

                                        ArrayList<Category> categories = new ArrayList<>();

                                        if (categoriesResponse.getCategories() != null
                                                && !categoriesResponse.getCategories().isEmpty()) {
                                            categories.addAll(categoriesResponse.getCategories());
                                        }

                                        if (categoriesResponse.getCompilations() != null
                                                && !categoriesResponse.getCompilations().isEmpty()) {

                                            List<Category> tmp = new ArrayList<>(
                                                    categoriesResponse.getCompilations());

                                            // tmp copies only the list. The Category objects are
                                            // shared, so the compilation flag set here shows up on
                                            // the items added below.
                                            for (Category c : tmp) {
                                                c.setCompilation(true);
                                            }

                                            if (!categories.isEmpty()) {
                                                dividerIndex = categories.size();
                                            }

                                            categories.addAll(categoriesResponse.getCompilations());
                                        }

                                        if (dividerIndex != null) {
                                            getMvpView().setCategories(categories, dividerIndex);
                                        } else {
                                            getMvpView().setCategories(categories);
                                        }

                                        // A response whose lists are both missing or empty still
                                        // reaches this line, giving the data state with an empty
                                        // list.
                                        getMvpView().setStateData();
                                    } else {
                                        getMvpView().setStateEmpty();
                                    }
                                } catch (Exception e) {
                                    // Any failure in reading or parsing the body, or in the view
                                    // calls above, ends in the unknown-server-error state.
                                    getMvpView().setStateUnknownServerError();
                                }
                            }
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

    public void openSearchingScreen() {
        CatalogMvpViewRE mvpView = getMvpView();
        // The view may be detached, so these navigation calls are skipped rather than failing.
        if (mvpView != null) {
            mvpView.showSearchingView();
        }
    }

    public void showMainScreen() {
        CatalogMvpViewRE mvpView = getMvpView();
        if (mvpView != null) mvpView.showMainView();
    }

    public void addItemToCart(ProductGroup group, String categoryName, String productName) {
        // DataManager returns the updated cart, which the view receives after the animation
        // starts.
        Cart cart = dataManager.addOrUpdateProduct(group, categoryName, productName, null);

        getMvpView().playAddToCartAnimation();

        getMvpView().respondToAddingItem(cart);
    }

    public void removeItemFromCart(ProductGroup group, String categoryName, String productName) {
        // Only the group is passed to DataManager; the category and product names are not used on
        // removal.
        Cart cart = dataManager.removeOrUpdateProduct(group);

        getMvpView().playAddToCartAnimation();

        getMvpView().respondToAddingItem(cart);
    }

    public void onCompositionChanged(ProductGroup productGroup) {
        // The category name passed here is the literal "category", and the returned cart is not
        // forwarded to the view.
        dataManager.addOrUpdateProduct(productGroup, "category",
                productGroup.getProduct().getName(), null);
        getMvpView().playAddToCartAnimation();
    }

    public void onFavoriteClick(Product product, String type) {
        // Toggles the favorite. Removing logs one analytics event and adding logs two, each tagged
        // with the source "search" and the product's category name.
        if (containInFavorites(product)) {
            dataManager.removeLocalFavorite(product.getId().intValue());
            analyticsManager.logRemoveFromFavorites(product,
                    dataManager.getCategoryNameById(product.getCategoryId().intValue()), "search", type);
        } else {
            dataManager.addLocalFavorite(product.getId().intValue());
            analyticsManager.logAddToFavorites(product,
                    dataManager.getCategoryNameById(product.getCategoryId().intValue()), "search", type);
            analyticsManager.logAddToWishlistEvent(product,
                    dataManager.getCategoryNameById(product.getCategoryId().intValue()));
        }

        getMvpView().updateProducts();
    }

    public final boolean containInFavorites(Product product) {
        for (Integer id : dataManager.getLocalFavorites()) {
            // Compares int values rather than boxed objects, so equal ids match even when they are
            // held as different boxed instances or types.
            if (product.getId().intValue() == id.intValue()) return true;
        }
        return false;
    }

    public final void parseError(BaseResponse errorResponse) {
        // A null parsed body means the error could not be explained, so the view shows the
        // unknown-server-error state. Otherwise the server's message is wrapped in a Throwable for
        // requestError.
        if (errorResponse == null) {
            getMvpView().setStateUnknownServerError();
        } else {
            requestError(new Throwable(errorResponse.getMessage()));
        }
    }

}
