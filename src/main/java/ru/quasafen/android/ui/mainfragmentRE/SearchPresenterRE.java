/*
 * Runs product searches for a view. tryToSearch picks a loading, offline-error or keep-results
 * state, cancels any earlier search and stores the query in the shared filter. It then hands
 * PaginationUtil a page-to-request function and appends each returned list to the view.
 * searchDisposable holds the one active search, so tryToSearch, stopCurrentSearch and unsubscribe
 * each dispose it first. A server 500 error opens a dialog that is given a retry subject, and the
 * stream waits on that subject before it resubscribes. The remaining methods forward search events
 * to analytics with a source label.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Filter;
import ru.quasafen.android.data.models.Product;
import ru.quasafen.android.data.remote.responses.SearchProductsData;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.PaginationUtil;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class SearchPresenterRE extends ToolbarPresenter<SearchMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Created once per presenter and reused by every search; tryToSearch writes the query into it,
     * and searchProducts sends it with each page request.
     */
    public final Filter filter;
    /**
     * Handle to the running paged search, or null before the first one; each new search replaces
     * it.
     */
    public Disposable searchDisposable;

    @Inject
    public SearchPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.filter = new Filter();
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(searchDisposable);
    }

    public void tryToSearch(RecyclerView recyclerView, final String query, final int categoryId, boolean hasInternet) {
        // When categoryId is 1 and the list already has items, this block is skipped, so being
        // offline leaves the shown results alone. With categoryId 1, 5 items and no internet,
        // nothing changes; with categoryId 3 and no internet, the view shows the internet error
        // and the method returns.
        if (categoryId != 1 || recyclerView.getAdapter().getItemCount() == 0) {
            if (!hasInternet) {
                getMvpView().setStateInternetError();
                return;
            } else {
                getMvpView().setStateLoading();
            }
        }

        if (hasInternet) {
            // A fresh subject for this search; it is handed to the 500 dialog and drives retryWhen
            // below.
            final PublishSubject<Object> retrySubject = PublishSubject.create();

            // The previous search is disposed first so its late pages are not appended after the
            // results are cleared below.
            RxUtils.dispose(searchDisposable);

            getMvpView().setStateLoading();
            if (recyclerView != null) {
                recyclerView.stopScroll(); // stop scroll only if we are dispatching search event
            }

            getMvpView().clearQueryResults();

            filter.setQuery(query);
            // PaginationUtil gets a function from page number to request, and the query reaches
            // that request through filter, which is set just above.
            searchDisposable = PaginationUtil.paging(recyclerView, page -> searchProducts(query, page))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            boolean isError500 = Utils.is500Error(throwable);
                            if (isError500) {
                                getMvpView().show500ErrorDialog(retrySubject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                requestError(throwable);
                            }
                        }
                    })
                    .retryWhen(throwableObservable -> throwableObservable.zipWith(retrySubject, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<List<Product>>() {
                        @Override
                        public void onNext(List<Product> searchProducts) {
                            getMvpView().hide500ErrorDialog();
                            // An empty list sets the empty state; a non-empty one is appended
                            // under the query and shows the data state.
                            if (searchProducts.size() > 0) {
                                getMvpView().appendResults(searchProducts, query);
                                getMvpView().setStateData();
                            } else {
                                getMvpView().setStateEmpty();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getMvpView().hide500ErrorDialog();
                            requestError(throwable);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    /**
     * Fetches one page: the fixed -1L, 100 and false go to the data layer together with page and
     * the shared filter, and the response is reduced to its product list.
     */
    public final Observable<List<Product>> searchProducts(String query, int page) {
        return dataManager.searchProducts(-1L, 100, page, filter, false)
                .map(SearchProductsData::getProducts);
    }

    /**
     * Cancels the running search; only when a view is attached does it also empty the results and
     * show the data state.
     */
    public void stopCurrentSearch() {
        RxUtils.dispose(searchDisposable);

        if (isViewAttached()) {
            getMvpView().clearQueryResults();
            getMvpView().setStateData();
        }
    }

    /**
     * A category pick logs two events: a category search event and a general search event labelled
     * "category".
     */
    public void logCategorySearchEvent(String title) {
        analyticsManager.logCategorySearchEvent(title);
        analyticsManager.logSearchEvent(title, "category");
    }

    /**
     * Logs the general search event labelled "main".
     */
    public void logSearchEvent(String text) {
        analyticsManager.logSearchEvent(text, "main");
    }
}
