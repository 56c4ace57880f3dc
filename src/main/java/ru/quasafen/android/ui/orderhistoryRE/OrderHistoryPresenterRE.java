/*
 * Loads order history for the view and keeps it current while the screen is visible.
 * getOrderHistory pages orders in through PaginationUtil, 100 at a time, and the first non-empty
 * page turns on isCheckEnabled and starts a one-shot 10-second timer. When the timer fires, the
 * view calls back into refreshOrderHistory, which reloads the number of orders already loaded from
 * offset 0 and restarts the timer on success, so the list refreshes about every 10 seconds. Both
 * requests use the same checks for sign-in, connectivity and server errors, and unsubscribe stops
 * both subscriptions and the timer.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.OrderInList;
import ru.quasafen.android.data.remote.responses.OrderHistoryResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.PaginationUtil;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class OrderHistoryPresenterRE extends ToolbarPresenter<OrderHistoryMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    /**
     * Paging subscription, disposed and replaced on each getOrderHistory call and disposed in
     * unsubscribe.
     */
    public Disposable orderHistoryDisposable;
    /**
     * Refresh subscription, handled in the same way by refreshOrderHistory.
     */
    public Disposable orderRefreshHistoryDisposable;

    /**
     * Delay in milliseconds before each single refresh that enableOrdersUpdate schedules.
     */
    public final int DELAY_DATA_REFRESHING_IN_MS = 10000;
    public Timer checkingTimer;
    /**
     * Set once a non-empty page arrives, and nothing in this class clears it. The fragment reads
     * it to choose between paging and refreshing on resume.
     */
    public boolean isCheckEnabled = false;

    @Inject
    public OrderHistoryPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        // Called from the fragment's onStop. Setting the timer to null lets enableOrdersUpdate
        // start a new one later.
        RxUtils.dispose(orderHistoryDisposable, orderRefreshHistoryDisposable);
        if(checkingTimer != null) {
            checkingTimer.cancel();
            checkingTimer = null;
        }
    }

    public boolean getIsCheckEnabled(){
        return isCheckEnabled;
    }

    @SuppressWarnings("ConstantConditions")
    public void getOrderHistory(boolean isOnline, RecyclerView recyclerViewOrderHistory, int currentDisplayedChild) {
        // Without sign-in, the view is put in the data state and asked to start sign-in. When
        // signed in, the state changes unless child 1 is displayed and the adapter already has
        // rows: offline gives the internet error state and online gives the loading state. When
        // rows are already on screen, the list stays as it is, and the refresh timer restarts if
        // checking is on.
        if (dataManager.isAuth()) {
            if(currentDisplayedChild != 1 || recyclerViewOrderHistory.getAdapter().getItemCount() == 0) {
                if (!isOnline) {
                    getMvpView().setStateInternetError();
                    return;
                }
                getMvpView().setStateLoading();
            }
            else if(isCheckEnabled) {
                enableOrdersUpdate();
            }

            // The offline branch here is reached only when rows are already shown, so a snackbar
            // appears instead of the full error state.
            if (isOnline) {
                // Each failed attempt waits for an emission on this subject before resubscribing.
                // The subject is handed to the 500 error dialog, which can therefore trigger the
                // retry.
                final PublishSubject<Object> subject = PublishSubject.create();
                getMvpView().hideSnackbarInternetError();
                RxUtils.dispose(orderHistoryDisposable);
                // Each page asks for 100 orders at the offset PaginationUtil supplies. A
                // non-success response is turned into a two-element list of nulls, which onNext
                // recognises by its null first element.
                orderHistoryDisposable = PaginationUtil.paging(recyclerViewOrderHistory, offset -> dataManager.getOrderHistory(100, offset)
                        .map(orderHistoryResponse -> {
                            if (orderHistoryResponse.isSuccess())
                                return orderHistoryResponse.getData().getOrders();

                            List<OrderInList> orderInLists = new ArrayList<>();
                            orderInLists.add(null);
                            orderInLists.add(null);
                            return orderInLists;
                        }))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnError(throwable -> {
                            if (isViewAttached()) {
                                if (Utils.is500Error(throwable))
                                    getMvpView().show500ErrorDialog(subject);
                                else {
                                    getMvpView().hide500ErrorDialog();
                                    requestError(throwable);
                                }
                            }
                        })
                        .retryWhen(throwableObservable -> throwableObservable.zipWith(subject, (throwable, retry) -> throwable))
                        .subscribeWith(new DisposableObserver<List<OrderInList>>() {

                            @Override
                            public void onNext(List<OrderInList> orderInLists) {
                                getMvpView().hide500ErrorDialog();
                                // Null lists are ignored. An empty page goes to the view, which
                                // shows the empty state when it has no orders yet.
                                if (orderInLists == null) {
                                    return;
                                }

                                // For example, a failed response becomes [null, null]; its first
                                // element is null, so the unknown server error state is shown.
                                if (!orderInLists.isEmpty() && orderInLists.get(0) == null) {
                                    getMvpView().setStateUnknownServerError();
                                    return;
                                }

                                // A non-empty page turns checking on and restarts the timer. An
                                // empty page is still passed on, so the view can show its empty
                                // state.
                                if (!orderInLists.isEmpty()) {
                                    getMvpView().addNewData(orderInLists);

                                    if(!isCheckEnabled)
                                        isCheckEnabled = true;

                                    enableOrdersUpdate();
                                } else
                                    getMvpView().addNewData(orderInLists);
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
            } else
                getMvpView().showSnackbarInternetError();
        } else {
            getMvpView().setStateData();
            getMvpView().showAuth();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public void refreshOrderHistory(boolean isOnline, RecyclerView recyclerViewOrderHistory, int currentDisplayedChild) {
        if (dataManager.isAuth()) {
            if(currentDisplayedChild != 1 || recyclerViewOrderHistory.getAdapter().getItemCount() == 0) {
                if (!isOnline) {
                    getMvpView().setStateInternetError();
                    return;
                }
                getMvpView().setStateLoading();
            }

            if (isOnline) {
                final PublishSubject<Object> subject = PublishSubject.create();
                getMvpView().hideSnackbarInternetError();
                RxUtils.dispose(orderRefreshHistoryDisposable);
                // Reloads as many orders as the adapter actually holds, starting at offset 0. For
                // example, with 150 orders loaded it requests 150 from offset 0, and the result
                // replaces the list instead of being appended.
                orderRefreshHistoryDisposable = dataManager.getOrderHistory(((OrderHistoryAdapterRE) recyclerViewOrderHistory.getAdapter()).getRealItemCount(), 0)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnError(throwable -> {
                            if (isViewAttached()) {
                                if (Utils.is500Error(throwable))
                                    getMvpView().show500ErrorDialog(subject);
                                else {
                                    getMvpView().hide500ErrorDialog();
                                    requestError(throwable);
                                }
                            }
                        })
                        .retryWhen(throwableObservable -> throwableObservable.zipWith(subject, (throwable, retry) -> throwable))
                        .subscribeWith(new DisposableObserver<OrderHistoryResponse>() {
                            @Override
                            public void onNext(OrderHistoryResponse orderHistoryResponse) {
                                getMvpView().hide500ErrorDialog();
                                // A non-success response, or a list whose first entry is null,
                                // shows the unknown server error state. A null order list is
                                // ignored. An empty or valid list replaces the adapter contents
                                // and restarts the timer.
                                if (orderHistoryResponse.isSuccess()) {
                                    List<OrderInList> orderInLists = orderHistoryResponse.getData().getOrders();

                                    if (orderInLists == null) {
                                        return;
                                    }

                                    if (orderInLists.isEmpty() || orderInLists.get(0) != null) {
                                        getMvpView().updateOrderHistoryData(orderInLists);
                                        enableOrdersUpdate();
                                    } else
                                        getMvpView().setStateUnknownServerError();
                                } else
                                    getMvpView().setStateUnknownServerError();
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
            } else
                getMvpView().showSnackbarInternetError();
        } else {
            getMvpView().setStateData();
            getMvpView().showAuth();
        }
    }

    /**
     * Keeps at most one pending refresh by cancelling the previous timer first. The task runs once
     * on the Timer's own thread after the delay, then posts to the main thread and asks the view
     * to refresh only if a view is still attached. The view then calls refreshOrderHistory, which
     * calls back here on success.
     */
    public final void enableOrdersUpdate(){
        if (checkingTimer != null){
            checkingTimer.cancel();
            checkingTimer = null;
        }

        checkingTimer = new Timer();
        checkingTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                AndroidSchedulers.mainThread().scheduleDirect(() -> {
                    if (isViewAttached())
                        getMvpView().refreshOrderHistory();
                });
            }
        }, DELAY_DATA_REFRESHING_IN_MS);
    }

    public void logScreenViewEvent() {
        // Records a screen view for the history screen through the analytics manager.
        analyticsManager.logScreenViewEvent("history");
    }
}
