/*
 * Drives the confirmation-code step of sign-in: it requests a code for the stored phone, tracks
 * the typed digits, verifies them, and on success runs follow-up requests before telling the view
 * the check passed. sendCode first fetches a salt and hashes it with a key from resources, then
 * sends that hash with the phone. After a successful checkCode, a favourites sync starts alongside
 * a chain that reads order history, then the profile, and finally calls successCheckCode. Each
 * request keeps its own Disposable, which is disposed before reuse and in unsubscribe. Requests
 * that hit a 500 error wait for the view's error dialog to emit on a per-call PublishSubject
 * before retrying.
 */
package ru.quasafen.android.ui.authRE.confirmcode;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;

import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.Salt;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.CheckCodeData;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.data.remote.responses.FavoriteBaseResponse;
import ru.quasafen.android.data.remote.responses.FavoritesResponse;
import ru.quasafen.android.data.remote.responses.OrderHistoryResponse;
import ru.quasafen.android.data.remote.responses.ProfileData;
import ru.quasafen.android.data.remote.responses.UserProfileResponse;
import ru.quasafen.android.ui.base.BasePresenter;
import ru.quasafen.android.utils.AesUtils;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

import timber.log.Timber;

public class EnterConfirmCodePresenterRE extends BasePresenter<EnterConfirmCodeMvpViewRE> {
    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    public Disposable sendCodeDisposable;
    public Disposable checkCodeDisposable;
    public Disposable profileDisposable;
    public Disposable favoriteDisposable;
    public Disposable setFavoriteDisposable;
    public Disposable orderHistoryDisposable;
    /**
     * Phone number the code is sent to and checked against. It is set through setPhone before
     * sendCode or checkCode, which read it when building their requests.
     */
    public String phone;
    /**
     * Digits typed so far. It starts empty so the first updateCode sees a length change, and
     * cleanCode resets it to empty.
     */
    public String confirmCode = "";

    @Inject
    public EnterConfirmCodePresenterRE(DataManager dataManager, AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    /**
     * Unregisters the keyboard listener first, while the view is still attached, and only then
     * lets the base class detach it.
     */
    @Override
    public void detachView() {
        getMvpView().unregisterKeyboardVisibilityEvent();
        super.detachView();
    }

    @Override
    public void unsubscribe() {
        // Disposes every request this presenter can have in flight, so none of them delivers
        // results after the screen stops.
        RxUtils.dispose(sendCodeDisposable, checkCodeDisposable, profileDisposable, favoriteDisposable, setFavoriteDisposable, orderHistoryDisposable);
    }

    /**
     * Clears the stored code and passes -1 to updateDots, a value that updateCode never passes
     * because it only reports real lengths.
     */
    public void cleanCode() {
        confirmCode = "";
        getMvpView().updateDots(-1);
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * Compares the stored code with the edited text. On a length change it reports the previous
     * length to updateDots and stores the new text. Example: with "12" stored, the user types a
     * third digit, so updateDots(2) is called and the code becomes "123". Whenever the stored code
     * has four characters afterwards, the view is asked to run the check, even if this call
     * changed nothing.
     */
    public void updateCode(Editable s) {
        int postEditLegth = confirmCode.length();
        if (postEditLegth != s.length()) {
            getMvpView().updateDots(postEditLegth);
            confirmCode = s.toString();
        }
        if (confirmCode.length() == 4) {
            getMvpView().checkCode();
        }
    }

    /**
     * Without internet only a toast is shown. Otherwise a fresh retry subject is created, the
     * progress dialog is shown, and any earlier send is disposed so only the latest request
     * reports back.
     */
    public void sendCode(boolean hasInternet, Context context) {
        if (hasInternet) {
            PublishSubject<Object> repeatSubject = PublishSubject.create();
            getMvpView().showProgressDialog();
            RxUtils.dispose(sendCodeDisposable);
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
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return null;
                    })
                    .flatMap(hash -> dataManager.sendCode(phone, hash))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(repeatSubject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().showUnknownErrorToast();
                                Timber.d(throwable);
                            }
                        }
                    })
                    .retryWhen(observable -> observable.zipWith(repeatSubject, (throwable, smth) -> throwable))
                    .subscribeWith(new DisposableObserver<Response<Void>>() {
                        @Override
                        public void onNext(Response<Void> response) {
                            // A response arrived, so the progress dialog goes. A 500 status inside
                            // the response shows the dialog without a retry subject. Other
                            // failures are parsed as an EmptyResponse and sent to parseError, with
                            // a generic toast if the body is missing or unreadable.
                            getMvpView().hideProgressDialog();
                            Gson gson = new Gson();
                            if (!response.isSuccessful()) {
                                if (response.code() == 500) {
                                    getMvpView().show500ErrorDialog(null);
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    if (response.errorBody() != null) {
                                        try {
                                            BaseResponse baseResponse = gson.fromJson(response.errorBody().string(), EmptyResponse.class);
                                            parseError(baseResponse);
                                        } catch (Exception e) {
                                            getMvpView().showUnknownErrorToast();
                                        }
                                    } else {
                                        getMvpView().showUnknownErrorToast();
                                    }
                                }
                            } else {
                                getMvpView().hide500ErrorDialog();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideProgressDialog();
                            getMvpView().showUnknownErrorToast();
                            Timber.d(throwable);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            getMvpView().showInternetErrorToast();
        }
    }

    /**
     * Null means the error body parsed into nothing. A blacklist error records the response's
     * email in the data layer before showing the dedicated dialog; any other error shows the
     * server message as a toast.
     */
    public final void parseError(BaseResponse baseResponse) {
        if (baseResponse == null) {
            getMvpView().showUnknownErrorToast();
            return;
        }
        if (Utils.isBlackListError(baseResponse)) {
            dataManager.addUserToBlackList(baseResponse.getEmail());
            getMvpView().showBlackErrorDialog(baseResponse.getEmail());
        } else {
            getMvpView().showErrorToast(baseResponse.getMessage());
        }
    }

    /**
     * Sends the stored phone and the typed digits. It follows sendCode's progress, disposal and
     * 500-retry handling, but every non-500 failure also switches the digits to the error colour.
     */
    public void checkCode(boolean hasInternet) {
        if (hasInternet) {
            PublishSubject<Object> repeatSubject = PublishSubject.create();
            getMvpView().showProgressDialog();
            RxUtils.dispose(checkCodeDisposable);
            checkCodeDisposable = dataManager.checkCode(phone, confirmCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(repeatSubject);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().showUnknownErrorToast();
                                getMvpView().setErrorColor();
                                Timber.d(throwable);
                            }
                        }
                    })
                    .retryWhen(observable -> observable.zipWith(repeatSubject, (throwable, smth) -> throwable))
                    .subscribeWith(new DisposableObserver<Response<ResponseBody>>() {
                        @Override
                        public void onNext(Response<ResponseBody> response) {
                            getMvpView().hideProgressDialog();
                            Gson gson = new Gson();
                            if (!response.isSuccessful()) {
                                if (response.code() == 500) {
                                    getMvpView().show500ErrorDialog(null);
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    getMvpView().setErrorColor();
                                    if (response.errorBody() != null) {
                                        try {
                                            BaseResponse baseResponse = gson.fromJson(response.errorBody().string(), EmptyResponse.class);
                                            parseError(baseResponse);
                                        } catch (Exception e) {
                                            getMvpView().showUnknownErrorToast();
                                        }
                                    } else {
                                        getMvpView().showUnknownErrorToast();
                                    }
                                }
                            } else {
                                // On success the body is parsed for a user id. When the id is
                                // present it is saved and a success auth event is logged. When it
                                // is absent the stored id is cleared and a failed event is logged.
                                // A parse exception is only printed.
                                getMvpView().hide500ErrorDialog();
                                if (response.body() != null) {
                                    try {
                                        CheckCodeData checkCodeData = gson.fromJson(response.body().string(), CheckCodeData.class);
                                        if (checkCodeData != null && checkCodeData.getUserId() != null) {
                                            dataManager.saveUserId(checkCodeData.getUserId());
                                            analyticsManager.logAuthEvent(checkCodeData.getUserId(), "success");
                                        } else {
                                            dataManager.clearUserId();
                                            analyticsManager.logAuthEvent(checkCodeData != null ? checkCodeData.getUserId() : null, "failed");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // Login and the follow-up requests run whenever the status was
                                // successful, even if the body was missing or did not parse.
                                dataManager.login(new ProfileData());
                                synchronizeFavorite();
                                checkHistory();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideProgressDialog();
                            getMvpView().showUnknownErrorToast();
                            getMvpView().setErrorColor();
                            Timber.d(throwable);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            getMvpView().showInternetErrorToast();
        }
    }

    /**
     * Requests order history with arguments 1 and 0 and records whether any orders came back. It
     * then moves on to getProfile, with or without a usable response.
     */
    public final void checkHistory() {
        RxUtils.dispose(orderHistoryDisposable);
        orderHistoryDisposable = dataManager.getOrderHistory(1, 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> getProfile())
                .subscribeWith(new DisposableObserver<OrderHistoryResponse>() {
                    @Override
                    public void onNext(OrderHistoryResponse orderHistoryResponse) {
                        // hasOrders is saved only for a successful response with data; otherwise
                        // the stored flag keeps its earlier value.
                        if (orderHistoryResponse.isSuccess() && orderHistoryResponse.getData() != null) {
                            dataManager.saveHasOrders(orderHistoryResponse.getData().getOrders() != null && !orderHistoryResponse.getData().getOrders().isEmpty());
                        }
                        getProfile();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getProfile();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Starts the favourites sync by uploading local favourites first; the server list is fetched
     * only after that upload reports success.
     */
    public final void synchronizeFavorite() {
        sendLocalFavorites();
    }

    public final void sendLocalFavorites() {
        RxUtils.dispose(setFavoriteDisposable);
        // Sends the whole local favourites list. An unsuccessful response ends the sync with no
        // message, while a thrown error shows a toast.
        setFavoriteDisposable = dataManager.addFavorites(dataManager.getLocalFavorites())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<FavoriteBaseResponse>() {
                    @Override
                    public void onNext(FavoriteBaseResponse favoriteBaseResponse) {
                        if (favoriteBaseResponse.isSuccess()) {
                            getFavorites();
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().showUnknownErrorToast();
                        Timber.d(throwable);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the server favourites with the same 500-retry scheme as the other requests, and
     * writes them into local favourites when the response reports success.
     */
    public void getFavorites() {
        PublishSubject<Object> repeatSubject = PublishSubject.create();
        RxUtils.dispose(favoriteDisposable);
        favoriteDisposable = dataManager.getFavorites()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .doOnError(throwable -> {
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(repeatSubject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().showUnknownErrorToast();
                            Timber.d(throwable);
                        }
                    }
                })
                .retryWhen(observable -> observable.zipWith(repeatSubject, (throwable, smth) -> throwable))
                .subscribeWith(new DisposableObserver<FavoritesResponse>() {
                    @Override
                    public void onNext(FavoritesResponse favoritesResponse) {
                        getMvpView().hide500ErrorDialog();
                        if (favoritesResponse.isSuccess()) {
                            // The list is cast to a raw ArrayList to match the parameter type of
                            // addLocalFavorites.
                            dataManager.addLocalFavorites((ArrayList) favoritesResponse.getData().getFavorites());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().showUnknownErrorToast();
                        Timber.d(throwable);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Last step of the post-login chain. The response content is not used: success and any error
     * other than a 500 both hide the error dialog and report successCheckCode. The view is
     * therefore told to move on unless a 500 is waiting for a retry.
     */
    public final void getProfile() {
        PublishSubject<Object> repeatSubject = PublishSubject.create();
        RxUtils.dispose(profileDisposable);
        profileDisposable = dataManager.getProfile()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(repeatSubject);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().successCheckCode();
                        }
                    }
                })
                .retryWhen(observable -> observable.zipWith(repeatSubject, (throwable, smth) -> throwable))
                .subscribeWith(new DisposableObserver<UserProfileResponse>() {
                    @Override
                    public void onNext(UserProfileResponse userProfileResponse) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().successCheckCode();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().successCheckCode();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Delegates straight to the view without touching phone or confirmCode.
     */
    public void changePhoneNumber() {
        getMvpView().goEnterPhoneNumberWithClean();
    }

    /**
     * Treats the argument as a number of seconds from now and stores the absolute end time in
     * milliseconds. Example: an argument of 60 at clock 1,000,000 ms stores 1,060,000.
     */
    public void setTimerEndTimestamp(long endTimestampInSeconds) {
        long endTimestamp = System.currentTimeMillis() + endTimestampInSeconds * 1000L;
        dataManager.setTimerEndTimestamp(endTimestamp);
    }

    /**
     * Reads the remaining seconds from the data layer, which holds the end time stored by
     * setTimerEndTimestamp.
     */
    public int getLeftSeconds() {
        return dataManager.getLeftSeconds();
    }

    public void saveTryAuthPhone(String tryAuthPhone) {
        dataManager.saveTryAuthPhone(tryAuthPhone);
    }
}
