/*
 * Loads the city list for the fragment. getCities fetches the list and waits until every city icon
 * has been precached. It then hands the list and the stored city's position to the view and saves
 * the response as contacts data. A failed load shows the 500 dialog and is repeated only when that
 * dialog's PublishSubject emits. Without a connection, the screen goes straight to the
 * internet-error state.
 */
package ru.quasafen.android.ui.selectcityRE;

import android.text.TextUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.remote.responses.CitiesResponse;
import ru.quasafen.android.ui.progressRE.ProgressPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

public class SelectCityFragmentPresenterRE extends ProgressPresenter<SelectCityFragmentMvpViewRE> {
    public final DataManager dataManager;

    public Disposable citiesDisposable;

    @Inject
    public SelectCityFragmentPresenterRE(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public void unsubscribe() {
        // Cancels a pending city load so that it cannot reach a detached view.
        RxUtils.dispose(citiesDisposable);
    }

    public void getCities(boolean hasInternet) {
        PublishSubject<Object> repeatSubject = PublishSubject.create();
        // Without a connection no request is made at all.
        if (hasInternet) {
            RxUtils.dispose(citiesDisposable);
            // Unlike the activity presenter, every error here shows the 500 dialog, whatever its
            // code. Icon precaching is placed after retryWhen, so it is not part of the retry.
            citiesDisposable = dataManager.getCities()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .doOnError(throwable -> {
                        if (isViewAttached()) {
                            getMvpView().show500ErrorDialog(repeatSubject);
                        }
                    })
                    .retryWhen(errors -> errors.zipWith(repeatSubject, (throwable, o) -> throwable))
                    .flatMap(this::precacheCityIcons)
                    .subscribeWith(new DisposableObserver<CitiesResponse>() {

                        @Override
                        public void onNext(CitiesResponse response) {
                            getMvpView().hide500ErrorDialog();
                            // A null response is treated as an unknown server error.
                            if (response != null) {
                                if (response.isSuccess()) {
                                    // The position is -1 when the stored city is not in the list.
                                    getMvpView().setDataInAdapter(response.getData(), findNowSelectCityPosition(response.getData()));
                                    dataManager.setContactsData(response);
                                } else {
                                    // A rejection without a message gets the generic error state,
                                    // and one with a message shows that message.
                                    if (TextUtils.isEmpty(response.getMessage())) {
                                        getMvpView().setStateUnknownServerError();
                                    } else {
                                        getMvpView().showError(response.getMessage());
                                    }
                                }
                            } else {
                                getMvpView().setStateUnknownServerError();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            getMvpView().hide500ErrorDialog();
                            // Connection failures and other errors lead to separate screen states.
                            if (Utils.isInternetError(e)) {
                                getMvpView().setStateInternetError();
                            } else {
                                getMvpView().setStateUnknownServerError();
                            }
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
     * Находит позицию, на которой нажодится текущий выбранный город
     */
    public final int findNowSelectCityPosition(List<City> cities) {
        // Returns the index of the first city whose id equals the stored selected id, or -1 for a
        // null list or when nothing matches. For ids [5, 7, 9] and a stored id of 7, the result is
        // 1. The stored id is read again for each element.
        if (cities != null) {
            for (int i = 0; i < cities.size(); i++) {
                if (cities.get(i).getId() == dataManager.getSelectedCityId()) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Builds one Completable per city that completes when the view calls that city's onPrecached
     * callback. Completable.merge waits for all of them and only then emits the unchanged
     * response. For three cities, the response comes out after the third callback. A null,
     * rejected or empty response passes through at once.
     */
    public final Observable<CitiesResponse> precacheCityIcons(CitiesResponse citiesResponse) {
        List<Completable> completables = new ArrayList<>();

        if (citiesResponse != null && citiesResponse.isSuccess() && !citiesResponse.getData().isEmpty()) {
            for (City city : citiesResponse.getData()) {
                // getMvpView is read when each Completable is subscribed, so the view must still
                // be attached at that point.
                completables.add(Completable.create(emitter -> getMvpView().precacheCityIcon(city, () -> {
                    emitter.onComplete();
                    // The Kotlin Function0<Unit> callback has to return a value, and here it
                    // returns null.
                    return null;
                })));
            }

            // If any callback never fires, the merge never completes and the list is never
            // emitted.
            return Completable.merge(completables).andThen(Observable.just(citiesResponse));
        } else {
            return Observable.just(citiesResponse);
        }
    }
}
