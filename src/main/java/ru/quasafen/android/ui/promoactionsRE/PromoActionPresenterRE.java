package ru.quasafen.android.ui.promoactionsRE;

import android.text.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.data.remote.responses.PromoActionListResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

/**
 * Presenter of the promo actions list: loads the city's promo actions and shows them, or the
 * empty or error state.
 */
public class PromoActionPresenterRE extends ToolbarPresenter<PromoActionMvpViewRE> {
    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    public Disposable promoActionsDisposable;

    @Inject
    public PromoActionPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(promoActionsDisposable);
    }

    public void getPromoActions(boolean isInternetConnected) {
        // When offline, the internet error is shown and no request starts.
        if (!isInternetConnected) {
            getMvpView().setStateInternetError();
            return;
        }

        // The 500 error dialog emits on this subject to retry the request.
        PublishSubject<Object> retrySubject = PublishSubject.create();

        // The previous request is disposed before the new one is stored, so a late result of the
        // old request cannot overwrite this one.
        getMvpView().setStateLoading();
        RxUtils.dispose(promoActionsDisposable);

        // subscribeOn puts the request on an io thread wherever it sits in the chain; observeOn,
        // placed before the error handling, moves everything after it to the main thread.
        promoActionsDisposable = dataManager.getPromoActions()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> {
                    // Runs for every failure before retryWhen, which resubscribes only after
                    // retrySubject emits; for example, a 500 opens the dialog and its retry sends
                    // the request again. Any other failure is shown here at once because the chain
                    // then waits for a retry, and onError below runs only if retrySubject itself
                    // signals an error.
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(retrySubject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            requestError(throwable);
                        }
                    }
                })
                .retryWhen(throwableObservable -> throwableObservable.zipWith(retrySubject, (throwable, o) -> throwable))
                .subscribeWith(new DisposableObserver<PromoActionListResponse>() {
                    @Override
                    public void onNext(PromoActionListResponse response) {
                        if (!isViewAttached()) return;
                        getMvpView().hide500ErrorDialog();
                        if (response.isSuccess()) {
                            // Null data or a null list counts as empty, the same as an empty list.
                            List<PromoActionBase> promoActions = response.getData() != null ? response.getData().getActions() : null;
                            if (promoActions == null || promoActions.isEmpty()) {
                                getMvpView().setStateEmpty();
                            } else {
                                getMvpView().showPromoActions(promoActions);
                                getMvpView().setStateData();
                            }
                        } else if (TextUtils.isEmpty(response.getMessage())) {
                            // A response with isSuccess false and no message falls back to the
                            // generic server error.
                            getMvpView().setStateUnknownServerError();
                        } else {
                            getMvpView().setStateError(response.getMessage());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (!isViewAttached()) return;
                        getMvpView().hide500ErrorDialog();
                        requestError(throwable);
                    }

                    @Override
                    public void onComplete() { }
                });
    }

    public void logViewPromoEvent(PromoActionBase promoAction) {
        // The source "promo_list" marks the list as where the view happened; the id is sent as
        // text.
        analyticsManager.logViewPromoEvent(promoAction.getTitle(), "promo_list", String.valueOf(promoAction.getId()));
    }
}
