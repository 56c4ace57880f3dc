/*
 * Drives the profile screen: it shows the stored profile, refreshes it from the server, tracks
 * edits against the last loaded values, validates and saves them, and handles logout, delivery
 * addresses and account deletion. Each remote request runs on the io scheduler, reports on the
 * main thread, and is held in its own Disposable, so starting the same request again drops the
 * previous one. Every request shares one error pattern: a 500 error hands a PublishSubject to the
 * view's error dialog and waits, and each emission into that subject resubscribes the request. The
 * name, email, phone and birthday fields pair with old copies, and every change re-evaluates
 * whether the update button is enabled.
 */
package ru.quasafen.android.ui.profileRE;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.remote.params.UserAddressParams;
import ru.quasafen.android.data.remote.responses.DeletionProfileData;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.data.remote.responses.ProfileData;
import ru.quasafen.android.data.remote.responses.UserProfileResponse;
import ru.quasafen.android.ui.toolbarRE.ToolbarPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class ProfilePresenterRE extends ToolbarPresenter<ProfileMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Each Disposable tracks the current subscription of one kind of request and is disposed
     * before it is reassigned. addAddressDisposable is shared by adding and editing an address, so
     * starting either one drops a pending request of the other.
     */
    public Disposable profileDisposable;
    public Disposable updateProfileDisposable;
    public Disposable logoutDisposable;
    public Disposable getUserAddressDisposable;
    public Disposable addAddressDisposable;
    public Disposable deletionProfileDisposable;

    /**
     * Current form values, changed through the setters and reset after each load or save; they
     * must be non-null whenever fieldsAreNotUpdated runs, because it calls equals on them.
     */
    public String name;
    public String phone;
    public String email;
    public String birthday;

    /**
     * Values from the last load or successful save, used as the baseline for detecting edits.
     */
    public String oldName;
    public String oldPhone;
    public String oldEmail;
    public String oldBirthday;

    @Inject
    public ProfilePresenterRE(
            DataManager dataManager,
            AnalyticsManager analyticsManager
    ) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
    }

    @Override
    public void unsubscribe () {
        // Releases the subscriptions of all six request kinds together when the presenter
        // unsubscribes.
        RxUtils.dispose(
                profileDisposable,
                updateProfileDisposable,
                logoutDisposable,
                getUserAddressDisposable,
                addAddressDisposable,
                deletionProfileDisposable
        );
    }

    /**
     * Fills the form from the locally stored profile first, so the view has data even offline, and
     * sets both copies of every field to it so the form starts with no pending edits. When online,
     * it then fetches the profile from the server and replaces those values.
     */
    public void getProfileData(boolean hasInternet) {
        final ProfileData profileData = dataManager.getProfileData();
        oldName = name = profileData.getName();
        oldEmail = email = profileData.getEmail();
        oldPhone = phone = profileData.getPhone();
        oldBirthday = birthday = profileData.getBirthday();
        getMvpView().setCredentialsOnView(profileData);

        if (hasInternet) {
            // Retry trigger for this request; it goes to show500ErrorDialog, and the zipWith below
            // pairs the nth error with the nth emission, so two 500 errors and one emission give
            // exactly one retry.
            final PublishSubject<Object> publish = PublishSubject.create();

            getMvpView().showProgressDialog();
            RxUtils.dispose(profileDisposable);

            // Any earlier profile request was disposed just above, so only one refresh delivers
            // results at a time.
            profileDisposable = dataManager.getProfile()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(publish);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                requestError(throwable);
                            }
                        }
                    })
                    // resubscribes each time the 500 error dialog emits into the subject
                    .retryWhen(errors -> errors
                            .zipWith(publish, (n, o) -> n))
                    .subscribeWith(new DisposableObserver<UserProfileResponse>() {
                        @Override
                        public void onNext(UserProfileResponse response) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideProgressDialog();

                            // An unsuccessful response only closes the dialogs and leaves the
                            // fields and the view unchanged.
                            if (response.isSuccess()) {
                                final ProfileData data = response.getData();
                                // A profile counts as usable only when it has a phone; both copies
                                // are then reset together, so the button check sees no pending
                                // edits.
                                if (data != null && data.getPhone() != null) {
                                    oldName = name = data.getName();
                                    oldEmail = email = data.getEmail();
                                    oldPhone = phone = data.getPhone();
                                    oldBirthday = birthday = data.getBirthday();

                                    if (fieldsAreNotUpdated()) {
                                        getMvpView().disableUpdateButton();
                                    } else {
                                        getMvpView().enableUpdateButton();
                                    }

                                    getMvpView().setCredentialsOnView(data);
                                } else {
                                    // Without usable data, both copies become empty strings, which
                                    // keeps fieldsAreNotUpdated free of null, but the view is not
                                    // refreshed and keeps showing the cached values.
                                    oldName = name = "";
                                    oldEmail = email = "";
                                    oldPhone = phone = "";
                                    oldBirthday = birthday = "";

                                    if (fieldsAreNotUpdated()) {
                                        getMvpView().disableUpdateButton();
                                    } else {
                                        getMvpView().enableUpdateButton();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideProgressDialog();

                            requestError(e);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            // Offline, only the cached profile shown above remains, and the view switches to its
            // internet error state.
            getMvpView().setStateInternetError();
        }
    }

    /**
     * Does nothing when no field differs from its baseline. Otherwise it validates email before
     * name and stops at the first failure, which the check itself reports to the view. The name
     * change is logged to analytics before the connectivity check, so it is logged even when
     * offline.
     */
    public void updateProfileData(boolean hasInternet) {
        if (!fieldsAreNotUpdated()) {
            if (!checkNewEmail()) return;
            if (!checkNewName()) return;

            if (!Objects.equals(oldName, name)) {
                analyticsManager.logPassClientNameEvent(name, "profile");
            }

            if (hasInternet) {
                final PublishSubject<Object> publish = PublishSubject.create();

                getMvpView().showProgressDialog();
                RxUtils.dispose(updateProfileDisposable);

                // The request sends name, email and birthday as they stand now; phone is never
                // sent.
                final String clientName = name;
                final String clientEmail = email;

                updateProfileDisposable = dataManager.updateUserData(clientName, clientEmail, birthday)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .doOnError(throwable -> {
                            if (isViewAttached()) {
                                if (Utils.is500Error(throwable)) {
                                    getMvpView().show500ErrorDialog(publish);
                                } else {
                                    getMvpView().hide500ErrorDialog();
                                    getMvpView().hideProgressDialog();
                                    getMvpView().hideKeyboardAndUnfocus();

                                    requestError(throwable);
                                }
                            }
                        })
                        .retryWhen(errors -> errors
                                .zipWith(publish, (n, o) -> n))
                        .subscribeWith(new DisposableObserver<UserProfileResponse>() {
                            @Override
                            public void onNext(UserProfileResponse response) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();

                                // On success with data, both copies are reset to the server's
                                // values; on success without data, only the keyboard and the
                                // analytics steps below run.
                                if (response.isSuccess()) {
                                    final ProfileData data = response.getData();
                                    if (data != null) {
                                        oldName = name = data.getName();
                                        oldEmail = email = data.getEmail();
                                        oldPhone = phone = data.getPhone();
                                        oldBirthday = birthday = data.getBirthday();

                                        if (fieldsAreNotUpdated()) {
                                            getMvpView().disableUpdateButton();
                                        } else {
                                            getMvpView().enableUpdateButton();
                                        }

                                        getMvpView().showUpdateProfileSuccess();
                                        getMvpView().setCredentialsOnView(data);
                                    }
                                } else {
                                    // A rejected update shows the server message and leaves the
                                    // edited values in place, so the user can correct them and
                                    // retry.
                                    getMvpView().showUpdateProfileError(response.getMessage());
                                }

                                getMvpView().hideKeyboardAndUnfocus();
                                // Logged after every response, whether or not the server accepted
                                // the change.
                                analyticsManager.logSaveProfileChangeEvent();
                            }

                            @Override
                            public void onError(Throwable e) {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().hideProgressDialog();
                                getMvpView().hideKeyboardAndUnfocus();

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
    }

    public final boolean fieldsAreNotUpdated() {
        return  name.equals(oldName) &&
                email.equals(oldEmail) &&
                phone.equals(oldPhone) &&
                birthday.equals(oldBirthday);
    }

    /**
     * On a true result, it logs the logout with the user id, clears local favorites and
     * preferences, and finishes the screen. A false result only closes the error dialog and stays
     * on the screen. onError performs the same local cleanup, so the session is cleared even when
     * the request fails.
     */
    public void logout() {
        final PublishSubject<Object> publish = PublishSubject.create();
        RxUtils.dispose(logoutDisposable);

        logoutDisposable = dataManager.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(publish);
                        } else {
                            getMvpView().hide500ErrorDialog();
                        }
                    }
                })
                .retryWhen(errors -> errors
                        .zipWith(publish, (n, o) -> n))
                .subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(Boolean success) {
                        getMvpView().hide500ErrorDialog();
                        if (success) {
                            // The user id is read for the event before prefsLogout runs.
                            analyticsManager.logLogoutEvent(dataManager.getUserId());
                            dataManager.removeLocalFavorites();
                            dataManager.prefsLogout();
                            getMvpView().finishThis();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        analyticsManager.logLogoutEvent(dataManager.getUserId());
                        dataManager.removeLocalFavorites();
                        dataManager.prefsLogout();
                        getMvpView().hide500ErrorDialog();
                        getMvpView().finishThis();
                    }

                    @Override
                    public void onComplete() {}
                });
    }

    /**
     * Each setter stores one field and re-evaluates the update button at once; phone has no
     * setter, so it changes only through loads and saves.
     */
    public void setName(String name) {
        this.name = name;
        if (fieldsAreNotUpdated()) {
            getMvpView().disableUpdateButton();
        } else {
            getMvpView().enableUpdateButton();
        }
    }

    public void setEmail(String email) {
        this.email = email;
        if (fieldsAreNotUpdated()) {
            getMvpView().disableUpdateButton();
        } else {
            getMvpView().enableUpdateButton();
        }
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
        if (fieldsAreNotUpdated()) {
            getMvpView().disableUpdateButton();
        } else {
            getMvpView().enableUpdateButton();
        }
    }

    /**
     * An empty or null email passes, since email is optional. A non-empty one must match the
     * pattern, and a mismatch shows the bad email error.
     */
    public final boolean checkNewEmail() {
        if (TextUtils.isEmpty(email)) return true;
        if (!isNewEmailValid()) {
            getMvpView().setBadEmailError();
            return false;
        }
        return true;
    }

    /**
     * A name needs at least two characters: null, "" and "A" show the empty name error, and "Al"
     * passes.
     */
    public final boolean checkNewName() {
        if (TextUtils.isEmpty(name) || name.length() < 2) {
            getMvpView().setEmptyNameError();
            return false;
        }
        return true;
    }

    public final boolean isNewEmailValid() {
        return email.matches("[a-zA-Z0-9._-]{1,100}+@[a-zA-Z0-9-]{1,100}+([.][a-zA-Z0-9-]{1,100})*[.][a-zA-Z]{1,100}");
    }

    /**
     * Shows the loader before anything else, so every path below must hide it. Online, it loads
     * the address list; offline, it hides the loader and shows the internet error state.
     */
    public void getUserAddress(boolean hasInternet) {
        getMvpView().showAddressesLoader();
        final PublishSubject<Object> publish = PublishSubject.create();
        if (hasInternet) {
            RxUtils.dispose(getUserAddressDisposable);
            getUserAddressDisposable = dataManager.listUserAddressesAndCache()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(publish);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                requestError(throwable);
                                getMvpView().hideAddressesLoader();
                            }
                        }
                    })
                    .retryWhen(errors -> errors
                            .zipWith(publish, (n, o) -> n))
                    .subscribeWith(new DisposableObserver<List<RealmUserAddress>>() {
                        @Override
                        public void onNext(List<RealmUserAddress> list) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().hideAddressesLoader();
                            // A null or empty result becomes a new empty list, so the view always
                            // receives a non-null list together with the selected city.
                            if (list != null && !list.isEmpty()) {
                                getMvpView().showListAddress(list, dataManager.getSelectCity());
                            } else {
                                getMvpView().showListAddress(new ArrayList<>(), dataManager.getSelectCity());
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            requestError(e);
                            getMvpView().hideAddressesLoader();
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } else {
            getMvpView().hideAddressesLoader();
            getMvpView().setStateInternetError();
        }
    }

    /**
     * Sends a new address only when it is non-null and has both a house and a street; otherwise it
     * just asks the view to reload the address list. On success the view reloads the list, and on
     * failure the snackbar receives a new RealmUserAddress built from the input.
     */
    public void sendNewUserAddress(RealmUserAddress address) {
        if (address != null && !TextUtils.isEmpty(address.getHouse()) && !TextUtils.isEmpty(address.getStreet())) {
            final UserAddressParams params = createNewUserAddressParam(address);
            final PublishSubject<Object> publish = PublishSubject.create();

            RxUtils.dispose(addAddressDisposable);
            addAddressDisposable = dataManager.addUserAddress(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(publish);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().showSaveAddressErrorSnackbar(new RealmUserAddress(address));
                            }
                        }
                    })
                    .retryWhen(errors -> errors
                            .zipWith(publish, (n, o) -> n))
                    .subscribeWith(new DisposableObserver<EmptyResponse>() {
                        @Override
                        public void onNext(EmptyResponse emptyResponse) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().getUserAddress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().showSaveAddressErrorSnackbar(new RealmUserAddress(address));
                        }

                        @Override
                        public void onComplete() {}
                    });
        } else {
            getMvpView().getUserAddress();
        }
    }

    /**
     * Sends an edited address with its id, and ignores a null address without any view callback.
     * Unlike adding, it does not check house or street, and a failure passes the original object
     * to the snackbar.
     */
    public void sendUpdatedUserAddress(RealmUserAddress address) {
        if (address != null) {
            final PublishSubject<Object> publish = PublishSubject.create();
            final UserAddressParams params = createEditableUserAddressParam(address);

            RxUtils.dispose(addAddressDisposable);
            addAddressDisposable = dataManager.updateUserAddress(params)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            if (Utils.is500Error(throwable)) {
                                getMvpView().show500ErrorDialog(publish);
                            } else {
                                getMvpView().hide500ErrorDialog();
                                getMvpView().showUpdateAddressErrorSnackbar(address);
                            }
                        }
                    })
                    .retryWhen(errors -> errors
                            .zipWith(publish, (n, o) -> n))
                    .subscribeWith(new DisposableObserver<EmptyResponse>() {
                        @Override
                        public void onNext(EmptyResponse emptyResponse) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().getUserAddress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().showUpdateAddressErrorSnackbar(address);
                        }

                        @Override
                        public void onComplete() {}
                    });
        }
    }

    @NonNull
    public final UserAddressParams createEditableUserAddressParam(RealmUserAddress address) {
        // The city comes from the data manager's selected city, cast to int, not from the address.
        // An empty or null name falls back to a fixed default label.
        return new UserAddressParams()
                .setAddressId(address.getId())
                .setStreet(address.getStreet())
                .setHouse(address.getHouse())
                .setFloor(address.getFloor())
                .setApartment(address.getApartment())
                .setCityId((int) dataManager.getSelectedCityId())
                .setStaircase(address.getStaircase())
                .setTownship(address.getTownship())
                .setName(TextUtils.isEmpty(address.getName()) ? "Мой адрес" : address.getName())
                .setGeoPosition(new UserAddressParams.GeoPosition()
                        .setLatitude(address.getLatitude())
                        .setLongitude(address.getLongitude()))
                .setComment(address.getComment());
    }

    @NonNull
    public final UserAddressParams createNewUserAddressParam(RealmUserAddress address) {
        // Builds the same fields as createEditableUserAddressParam but sets no address id.
        return new UserAddressParams()
                .setStreet(address.getStreet())
                .setHouse(address.getHouse())
                .setFloor(address.getFloor())
                .setApartment(address.getApartment())
                .setCityId((int) dataManager.getSelectedCityId())
                .setStaircase(address.getStaircase())
                .setTownship(address.getTownship())
                .setName(TextUtils.isEmpty(address.getName()) ? "Мой адрес" : address.getName())
                .setGeoPosition(new UserAddressParams.GeoPosition()
                        .setLatitude(address.getLatitude())
                        .setLongitude(address.getLongitude()))
                .setComment(address.getComment());
    }

    public void openDeliveryAddress(RealmUserAddress address) {
        // Opens the address with a fixed "nearest_time" argument and an empty string as its third
        // argument.
        getMvpView().openDeliveryAddress(address, "nearest_time", "");
    }

    public void logCancelProfileChangeEvent() {
        analyticsManager.logCancelProfileChangeEvent();
    }

    /**
     * Requests deletion for the phone stored in the data manager. On a result, it closes all
     * bottom sheets and hands the server's title, message and logout value to the view. The
     * presenter clears no local data itself.
     */
    public void deleteProfile() {
        final String userPhone = dataManager.getUserPhone();
        RxUtils.dispose(deletionProfileDisposable);
        final PublishSubject<Object> publish = PublishSubject.create();

        deletionProfileDisposable = dataManager.deleteProfile(userPhone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    if (isViewAttached()) {
                        if (Utils.is500Error(throwable)) {
                            getMvpView().show500ErrorDialog(publish);
                        } else {
                            getMvpView().hide500ErrorDialog();
                            getMvpView().showDeletionProfileErrorSnackbar();
                        }
                    }
                })
                .retryWhen(errors -> errors
                        .zipWith(publish, (n, o) -> n))
                .subscribeWith(new DisposableObserver<DeletionProfileData>() {
                    @Override
                    public void onNext(DeletionProfileData data) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().hideAllBottomSheets();
                        getMvpView().showDeletionProfileResult(
                                data.getTitle(),
                                data.getMessage(),
                                data.getLogout()
                        );
                    }

                    @Override
                    public void onError(Throwable e) {
                        getMvpView().hide500ErrorDialog();
                        getMvpView().showDeletionProfileErrorSnackbar();
                    }

                    @Override
                    public void onComplete() {}
                });
    }
}
