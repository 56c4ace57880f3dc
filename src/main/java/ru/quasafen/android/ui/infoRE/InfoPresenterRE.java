/*
 * Drives the info screen from DataManager data and sends screen and navigation events to
 * AnalyticsManager. getInfo loads the about data on the io scheduler and gives results to the view
 * on the main thread. The other methods are direct reads of stored flags or analytics calls. The
 * one request in flight is kept in infoDisposable so unsubscribe or a new getInfo can cancel it.
 */
package ru.quasafen.android.ui.infoRE;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.remote.responses.AboutResponse;
import ru.quasafen.android.ui.progressRE.ProgressPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class InfoPresenterRE extends ProgressPresenter<InfoMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;

    /**
     * Only the latest getInfo subscription; it is disposed before being replaced and on
     * unsubscribe.
     */
    public Disposable infoDisposable;

    @Inject
    public InfoPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        RxUtils.dispose(infoDisposable);
    }

    /**
     * When offline, no request is made and the view only gets the internet-error state. When
     * online, the view goes to loading and the about data is fetched.
     */
    public void getInfo(boolean isOnline) {

        if (isOnline) {
            // A new subject for each call. The 500 dialog emits into it to ask for a retry, and
            // retryWhen waits on it.
            PublishSubject<Object> retryPublisher = PublishSubject.create();

            getMvpView().setStateLoading();

            // Any earlier load is cancelled, so two responses never reach the view together.
            RxUtils.dispose(infoDisposable);
            infoDisposable = dataManager.getAbout()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {

                        // On a 500 error the retry dialog is shown. Any other error hides that
                        // dialog and shows the data state. Both cases are skipped when no view is
                        // attached.
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(retryPublisher);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().setStateData();
                            }
                        }
                    })
                    .retryWhen(errors -> errors.zipWith(retryPublisher, (throwable, o) -> throwable))
                    .subscribeWith(new DisposableObserver<AboutResponse>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached only if the retry stream itself ends with an error, since
                            // errors from the source are absorbed by retryWhen.
                            getMvpView().hide500ErrorDialog();
                            getMvpView().setStateData();
                        }

                        @Override
                        public void onNext(AboutResponse response) {
                            getMvpView().hide500ErrorDialog();
                            // On an unsuccessful response the dialog is hidden but the view state
                            // is not changed, so it stays as set earlier.
                            if (response.isSuccess()) {
                                getMvpView().setInfo(response.getData());
                                getMvpView().setStateData();
                            }
                        }
                    });
        } else {
            getMvpView().setStateInternetError();
        }
    }

    public void logScreenViewEvent() {
        // "more" is the screen name recorded for this screen.
        analyticsManager.logScreenViewEvent("more");
    }

    public void checkChatAvailability() {
        // Chat visibility comes from the stored flag in DataManager, with no network call.
        if (dataManager.isChatEnabled()) {
            getMvpView().showChatLayout();
        } else {
            getMvpView().hideChatLayout();
        }
    }

    public void getProfileInfo() {
        // Skipped when no view is attached; city, user name and auth flag are read from
        // DataManager at call time.
        if (isViewAttached())
            getMvpView().updateProfileData(dataManager.getSelectedCityName(), dataManager.getUserName(), dataManager.isAuth());
    }

    public void logPassToSocialEvent(String social) {
        analyticsManager.logPassToSocialEvent(social, "more");
    }

    public void logPassToPhoneEvent() {
        analyticsManager.logPassToPhoneEvent();
    }

    public void logPassToMailEvent() {
        analyticsManager.logPassToMailEvent();
    }

    public void logPassStoreEvent() {
        analyticsManager.logPassStoreEvent();
    }

    public void logPassToDeliveryInfoEvent() {
        analyticsManager.logPassToDeliveryInfoEvent();
    }

    public void logPassToLegalInfoEvent() {
        analyticsManager.logPassToLegalInfoEvent();
    }

    public void logPushSubscribeEvent() {
        // The push subscribe event is logged with a null argument.
        analyticsManager.logPushSubscribeEvent(null);
    }


}
