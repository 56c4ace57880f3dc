/*
 * Handles the Next action of phone entry and the send-code request. onNextClick checks for ten
 * digits, then either sends a code or, when the wait has not run out and the number is unchanged,
 * goes straight to the confirm-code step. sendCode fetches a salt, hashes it through AesUtils with
 * a key from resources, sends the phone with that hash, and turns the response into view calls.
 * sendCodeDisposable holds the running request; it is disposed before each new send and in
 * unsubscribe.
 */
package ru.quasafen.android.ui.authRE.phonenumber;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import javax.inject.Inject;

import retrofit2.Response;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Salt;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.ui.base.BasePresenter;
import ru.quasafen.android.utils.AesUtils;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

import timber.log.Timber;

public class EnterPhoneNumberPresenterRE extends BasePresenter<EnterPhoneNumberMvpViewRE> {

    public final DataManager dataManager;
    public Disposable sendCodeDisposable;

    public final AnalyticsManager analyticsManager;

    @Inject
    public EnterPhoneNumberPresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe() {
        // Cancels any send in progress so its callbacks stop reaching the view.
        RxUtils.dispose(sendCodeDisposable);
    }

    /**
     * Example: ten digits, 30 seconds left and the same saved phone skip the request and show the
     * confirm-code step; nine digits show the error dialog. logAuthConfirmEvent runs on every
     * call, whether the input is valid or not.
     */
    public void onNextClick(boolean isOnline, String phone, boolean isTimeUp, boolean isPhoneChanged, Context context) {
        if (phone.length() == 10) {
            if (isTimeUp) {
                sendCode(isOnline, phone, context);
            } else if (isPhoneChanged) {
                sendCode(isOnline, phone, context);
            } else {
                getMvpView().setStateEnterConfirmCode(phone);
            }
        } else {
            getMvpView().createDialogErrorEnterPhone();
        }

        analyticsManager.logAuthConfirmEvent();
    }

    public final void sendCode(boolean isOnline, String phone, Context context) {
        // When offline, only the internet error snackbar is shown and no request starts.
        if (isOnline) {
            getMvpView().showProgressDialog();
            // Disposing first means a repeated tap cancels the earlier request rather than running
            // two at once.
            RxUtils.dispose(sendCodeDisposable);
            // Emitting into this subject retries the request after a 500 error
            PublishSubject<Object> publishSubject = PublishSubject.create();
            // The salt body is parsed with Gson. A failed response, an empty body, a missing salt
            // or a parse exception makes this mapper return null.
            sendCodeDisposable = dataManager.getSalt()
                    .map(response -> {
                        if (response.isSuccessful() && response.body() != null) {
                            try {
                                Gson gson = new Gson();
                                if (response.isSuccessful() && response.body() != null) {
                                    try {
                                        Salt salt = gson.fromJson(response.body().string(), Salt.class);
                                        if (salt != null && !TextUtils.isEmpty(salt.getSalt())) {
                                            return AesUtils.generateHash(context.getString(R.string.encode_key), salt.getSalt());
                                        } else {
                                            return null;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        return null;
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                return null;
                            }
                        }
                        return null;
                    })
                    .flatMap(encodeKey -> dataManager.sendCode(phone, encodeKey))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        // Runs for every upstream error before retryWhen sees it: a 500 shows the
                        // retry dialog holding publishSubject, and any other error hides both
                        // dialogs and shows the unknown-error snackbar. Nothing is shown if the
                        // view has detached.
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                // retryWhen below pairs each error with one emission from this
                                // subject, so the chain resubscribes, fetching the salt again,
                                // only when something emits into the subject.
                                getMvpView().show500ErrorDialog(publishSubject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().showUnknownErrorSnackbar();
                                Timber.d(throwable);
                            }
                        }
                    })
                    .retryWhen(throwableObservable -> throwableObservable.zipWith(publishSubject, (o, o2) -> o))
                    .subscribeWith(new DisposableObserver<Response<Void>>() {
                        @Override
                        public void onNext(Response<Void> response) {
                            // The observer receives a Response, so HTTP errors arrive here as an
                            // unsuccessful response rather than through onError.
                            getMvpView().hideProgressDialog();

                            Gson gson = new Gson();
                            if (response.isSuccessful()) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().setStateEnterConfirmCode(phone);
                            } else {
                                if (response.code() == 500) {
                                    // On this path a 500 gets null in place of a retry subject,
                                    // unlike a thrown 500.
                                    getMvpView().show500ErrorDialog(null);
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    if (response.errorBody() != null) {
                                        try {
                                            // A parse exception shows the unknown-error snackbar;
                                            // a null parse result reaches the same snackbar
                                            // through parseError.
                                            parseError(gson.fromJson(response.errorBody().string(), EmptyResponse.class));
                                        } catch (Exception e) {
                                            getMvpView().showUnknownErrorSnackbar();
                                        }
                                    } else {
                                        getMvpView().showUnknownErrorSnackbar();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Reached when the retry handler ends with an error instead of
                            // signalling a retry.
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideProgressDialog();
                            getMvpView().showUnknownErrorSnackbar();
                            Timber.d(e);
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        } else {
            getMvpView().showInternetErrorSnackbar();
        }
    }

    /**
     * A blacklist error records the email through dataManager before the dialog is shown; any
     * other body shows its own message.
     */
    public final void parseError(BaseResponse baseResponse) {
        if (baseResponse == null) {
            getMvpView().showUnknownErrorSnackbar();
            return;
        }

        if (Utils.isBlackListError(baseResponse)) {
            dataManager.addUserToBlackList(baseResponse.getEmail());
            getMvpView().showBlackErrorDialog(baseResponse.getEmail());
        } else {
            getMvpView().showErrorSnackbar(baseResponse.getMessage());
        }
    }

    /**
     * The fragment treats 0 as time up.
     */
    public int getLeftSeconds() {
        return dataManager.getLeftSeconds();
    }

    /**
     * The phone of the last auth attempt, which the fragment compares with the current digits.
     */
    public String getTryAuthPhone() {
        return dataManager.getSavedTryAuthPhone();
    }
}
