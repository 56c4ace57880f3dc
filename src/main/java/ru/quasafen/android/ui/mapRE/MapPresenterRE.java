/*
 * Presenter for a map screen where the user picks a delivery address. It finds the device
 * position, reverse-geocodes coordinates through DataManager, and autocompletes street and house
 * text as the user types. It then checks delivery routing for the result and hands the finished
 * address to the view. All of these steps read and rewrite the shared selectedAddress, whose
 * latitude and longitude both equal to 0.0 means "no position". Before a routing check can do
 * anything, setRoutingParams must have been called. The last routing reply is kept in
 * checkRoutingData, which feeds the later info, price and save calls. Every map call branches on
 * isGoogleServicesAvailable between Google LatLng and Yandex Point types.
 */
package ru.quasafen.android.ui.mapRE;

import android.annotation.SuppressLint;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.jakewharton.rxbinding3.widget.RxTextView;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import retrofit2.Response;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.remote.params.UserAddressParams;
import ru.quasafen.android.data.remote.params.sendorder.CheckRoutingParams;
import ru.quasafen.android.data.remote.responses.BaseResponse;
import ru.quasafen.android.data.remote.responses.CheckRoutingData;
import ru.quasafen.android.data.remote.responses.EmptyResponse;
import ru.quasafen.android.data.remote.responses.GeoCoderData;
import ru.quasafen.android.data.remote.responses.GeoCoderListResponse;
import ru.quasafen.android.data.remote.responses.GeoCoderResponse;
import ru.quasafen.android.data.remote.responses.UserAddressData;
import ru.quasafen.android.ui.progressRE.ProgressPresenter;
import ru.quasafen.android.utils.RxUtils;
import ru.quasafen.android.utils.Utils;

/**
 * getMvpView and isViewAttached are not declared here and come from the ProgressPresenter base.
 * Each asynchronous chain is kept in its own Disposable field and disposed before it is replaced,
 * so at most one request of each kind stays subscribed.
 */
public class MapPresenterRE extends ProgressPresenter<MapMvpViewRE> {

    public final DataManager dataManager;
    public final AnalyticsManager analyticsManager;
    /**
     * Holds the delete request together with its retry loop; it is replaced on every deleteAddress
     * call that has an id to delete.
     */
    public Disposable deleteAddressDisposable;
    /**
     * Holds the reverse-geocoding chain started by findAddress.
     */
    public Disposable findAddressDisposable;
    /**
     * The street and house text watchers are disposed whenever the presenter writes into the
     * fields itself, so those programmatic edits are not handled as typing.
     */
    public Disposable streetQueryChangesDisposable;
    public Disposable houseQueryChangesDisposable;
    /**
     * Only the newest autocomplete request is kept, so replies to superseded queries cannot reach
     * the view.
     */
    public Disposable autoCompleteDisposable;
    /**
     * Starts empty and is replaced whole by updateSelectedAddress, fillEditableAddress and
     * clearAddressViews. The text watchers also change it one field at a time. Coordinates of 0.0
     * and 0.0 act as the "unknown position" marker.
     */
    public RealmUserAddress selectedAddress = new RealmUserAddress();
    /**
     * Holds the newest routing check and is disposed before each new check starts.
     */
    public Disposable checkAvailableRoutingDisposable;
    /**
     * Set from outside through setRoutingParams. While it is null, routing checks only disable the
     * address button. Each check changes this same object in place.
     */
    public CheckRoutingParams routingParams;
    /**
     * Overwritten by every 2xx routing reply, including one whose body is null. The save,
     * delivery-time, price and unverified-address methods all read this cached value.
     */
    public CheckRoutingData checkRoutingData = null;
    /**
     * When this is non-null the screen edits an existing address. saveAddress then writes this id
     * back and logs an edit event instead of a new-address event.
     */
    public String editableAddressId;
    /**
     * Passed only to the new-address analytics event in saveAddress.
     */
    public String from;
    public final LocationManager locationManager;

    @Inject
    public MapPresenterRE(DataManager dataManager,
                          @NonNull LocationManager locationManager,
                          AnalyticsManager analyticsManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.locationManager = locationManager;
    }

    /**
     * Disposes the delete, reverse-geocode, autocomplete and both text-watching chains, so their
     * callbacks stop updating the view once the presenter is released.
     */
    @Override
    public void unsubscribe() {
        RxUtils.dispose(deleteAddressDisposable,
                        findAddressDisposable,
                        autoCompleteDisposable,
                        streetQueryChangesDisposable,
                        houseQueryChangesDisposable);
    }

    /**
     * The caller must already hold location permission, because the lint check is suppressed here
     * rather than enforced. The settings dialog appears only when GPS and network providers both
     * exist on the device and both are disabled. If one of them is missing, the code goes on to
     * the lookup branch instead. Example: a device with no GPS provider and network turned off
     * reaches the else branch, finds no passive fix, skips the network request and shows nothing.
     */
    @SuppressLint("MissingPermission")
    public void findMyLocation(boolean isGoogleServicesAvailable) {
        if (locationManager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
            && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
            && locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
            && !locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            // Lets the user turn on location services instead of waiting for a fix that cannot
            // arrive.
            getMvpView().showGeoLocationDialog();
        } else {
            // The passive provider returns the last fix obtained by any provider or app, without
            // starting a new request, so an earlier position can be shown at once.
            Location location = locationManager.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
            // Without a cached fix, the code asks for one fresh network fix, and only when that
            // provider exists and is enabled.
            if (location == null) {
                if (locationManager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER)
                    && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    // A null Looper makes Android deliver the callback on the calling thread's
                    // looper. That means the call must come from a thread that has one, such as
                    // the main thread.
                    locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER,
                                                        new LocationListener() {
                                                            @Override
                                                            public void onLocationChanged(
                                                                    Location location) {
                                                                // Unregisters the listener as soon as the single fix
                                                                // arrives, so LocationManager no longer holds this
                                                                // anonymous class and, through it, the presenter.
                                                                locationManager.removeUpdates(
                                                                        this);
                                                                // The fix can arrive after the view has detached,
                                                                // and getMvpView would then have nothing to update.
                                                                if (location != null && isViewAttached()) {
                                                                    findMyLocation(location,
                                                                                   isGoogleServicesAvailable);
                                                                }

                                                            }

                                                            @Override
                                                            public void onStatusChanged(
                                                                    String provider, int status,
                                                                    Bundle extras) {
                                                            }

                                                            @Override
                                                            public void onProviderEnabled(
                                                                    String provider) {
                                                            }

                                                            @Override
                                                            public void onProviderDisabled(
                                                                    String provider) {
                                                            }
                                                        }, null);

                }
            } else {
                // A cached fix skips the network request and goes straight to centring and
                // geocoding.
                findMyLocation(location,
                                          isGoogleServicesAvailable);
            }

        }
    }

    /**
     * location must be non-null. The fix is converted to the map library's point type, the map is
     * centred on it, and the same coordinates are passed to findAddress. That reverse lookup later
     * fills in the address text and may move the marker again.
     */
    public final void findMyLocation(Location location, boolean isGoogleServicesAvailable) {
        double lat;
        double lng;
        if (isGoogleServicesAvailable) {
            LatLng latLng = new LatLng(location.getLatitude(),
                                       location.getLongitude());
            getMvpView().showLocation(latLng, true, true);
            lat = latLng.latitude;
            lng = latLng.longitude;
        } else {
            Point point = new Point(location.getLatitude(),
                                    location.getLongitude());
            getMvpView().showLocation(point, true, true);
            lat = point.getLatitude();
            lng = point.getLongitude();
        }
        findAddress(lat, lng, isGoogleServicesAvailable);
    }

    /**
     * Queries address suggestions, with the literal 4 passed as the first argument.
     * isNeedShowStreet chooses between street-list mode, used by the street watcher, and house
     * mode, used by the house watcher. Any previous autocomplete is disposed first, so only the
     * latest query's reply is handled. An empty list, a failed reply or a transport error each
     * clear the suggestion list and show the typed parts as an unknown address.
     */
    public final void autoCompleteAddress(String city, String township, String street, String house,
                                     boolean isNeedShowStreet) {
        RxUtils.dispose(autoCompleteDisposable);
        // subscribeOn moves the request onto the io scheduler wherever it sits in the chain, and
        // observeOn delivers the reply on the main thread for the view calls.
        autoCompleteDisposable = dataManager.autoCompleteAddress(4,
                                                                city,
                                                                township,
                                                                street,
                                                                house)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribeOn(Schedulers.io())
                                            .subscribeWith(new DisposableSingleObserver<GeoCoderListResponse>() {
                                                @Override
                                                public void onSuccess(GeoCoderListResponse response) {
                                                    if (response.isSuccess()) {
                                                        if (response.getData() != null
                                                            && response.getData().size() > 0) {
                                                            // Switches the view to its data state before any of
                                                            // the result lists are shown.
                                                            getMvpView().setStateData();
                                                            if (isNeedShowStreet) {
                                                                // With no house typed, the user is still choosing a
                                                                // street, so every suggestion is listed.
                                                                if (TextUtils.isEmpty(house)) {
                                                                    getMvpView().showAutoCompleteStreetResults(
                                                                            response.getData());
                                                                } else {
                                                                    // When a house is already typed, only the top
                                                                    // suggestion is shown, and it also becomes the
                                                                    // selected address. Its coordinates and township
                                                                    // replace the typed values.
                                                                    List<GeoCoderData> geoCoderDataList = new ArrayList<>();
                                                                    geoCoderDataList.add(response.getData()
                                                                                                 .get(0));
                                                                    updateSelectedAddress(response.getData()
                                                                                                  .get(0));
                                                                    getMvpView().showAutoCompleteStreetResults(
                                                                            geoCoderDataList);
                                                                }
                                                            } else {
                                                                // House mode selects a suggestion only on exact,
                                                                // case-sensitive equality of both street and house
                                                                // with the typed values. When several entries match,
                                                                // each call replaces selectedAddress, so the last
                                                                // match in the list wins. When none match, the typed
                                                                // values stay selected with no position.
                                                                for (GeoCoderData geoCoderData : response
                                                                        .getData()) {
                                                                    if (!TextUtils.isEmpty(
                                                                            geoCoderData.getStreet())
                                                                        && !TextUtils.isEmpty(
                                                                            street)
                                                                        && geoCoderData.getStreet()
                                                                                       .equals(
                                                                                               street)) {
                                                                        if (!TextUtils.isEmpty(
                                                                                geoCoderData.getHouse())
                                                                            && !TextUtils.isEmpty(
                                                                                house)
                                                                            && geoCoderData.getHouse()
                                                                                           .equals(
                                                                                                   house)) {
                                                                            updateSelectedAddress(
                                                                                    geoCoderData);
                                                                        }
                                                                    }
                                                                }
                                                                // Every suggestion is listed in house mode, whether
                                                                // or not one of them was selected.
                                                                getMvpView().showAutoCompleteHouseResults(
                                                                        response.getData());
                                                            }
                                                        } else {
                                                            // Empty data is handled the same way as a failed
                                                            // reply.
                                                            getMvpView().clearAutocompleteRecyclerView();
                                                            showUnknownAddress();
                                                        }
                                                    } else {
                                                        getMvpView().clearAutocompleteRecyclerView();
                                                        showUnknownAddress();
                                                    }
                                                }

                                                @Override
                                                public void onError(Throwable e) {
                                                    getMvpView().clearAutocompleteRecyclerView();
                                                    showUnknownAddress();
                                                }
                                            });
    }

    /**
     * Clears the coordinates first, so the address counts as unlocated. The label is then built
     * from township, street and house, dropping empty parts. Each separator depends only on the
     * part before it. Example: township "T", street "S", house "5" gives "T, S, 5"; no township,
     * street "S", house "5" gives "S, 5".
     */
    public final void showUnknownAddress() {
        clearGeoPosition();
        String address = (TextUtils.isEmpty(selectedAddress.getTownship())
                ? "" : selectedAddress.getTownship())
                         + (TextUtils.isEmpty(selectedAddress.getTownship()) ? "" : ", ")
                         + (TextUtils.isEmpty(selectedAddress.getStreet())
                ? "" : selectedAddress.getStreet())
                         + (TextUtils.isEmpty(selectedAddress.getStreet()) ? "" : ", ")
                         + (TextUtils.isEmpty(selectedAddress.getHouse()) ? "" : selectedAddress.getHouse());
        getMvpView().showUnknownAddress(address);
    }

    /**
     * When the selection has no id, nothing was stored on the server, and the view is told right
     * away that the address is removed.
     */
    public void deleteAddress() {
        if (selectedAddress != null && !TextUtils.isEmpty(selectedAddress.getId())) {
            // A new subject is created on each call, so a retry emitted from an older dialog
            // cannot restart this request.
            PublishSubject<Object> retryObservable = PublishSubject.create();
            RxUtils.dispose(deleteAddressDisposable);
            deleteAddressDisposable = dataManager.deleteUserAddress(new UserAddressParams().setAddressId(
                    selectedAddress.getId()))
                                                 .subscribeOn(Schedulers.io())
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .doOnError(throwable -> {
                                                     if (isViewAttached()) {
                                                         if (Utils.is500Error(throwable)) {
                                                             getMvpView().show500ErrorDialog(
                                                                     retryObservable);
                                                         } else {
                                                             getMvpView().hide500ErrorDialog();
                                                             getMvpView().onRemoveAddress();
                                                         }
                                                     }
                                                 })
                                                 // each emission of the retry subject retries the request once
                                                 .retryWhen(error -> error.zipWith(retryObservable,
                                                                                   (throwable, o) -> throwable))
                                                 .subscribeWith(new DisposableObserver<EmptyResponse>() {
                                                     // A successful delete closes any open error dialog
                                                     // and reports the removal.
                                                     @Override
                                                     public void onNext(EmptyResponse emptyResponse) {
                                                         getMvpView().hide500ErrorDialog();
                                                         getMvpView().onRemoveAddress();
                                                     }

                                                     // Reached only when the retry handler itself ends
                                                     // with an error, because request errors are absorbed
                                                     // by retryWhen. The view is still told the address
                                                     // was removed.
                                                     @Override
                                                     public void onError(Throwable e) {
                                                         getMvpView().hide500ErrorDialog();
                                                         getMvpView().onRemoveAddress();
                                                     }

                                                     @Override
                                                     public void onComplete() {

                                                     }
                                                 });
        } else {
            getMvpView().onRemoveAddress();
        }
    }

    /**
     * Writes the 0.0 and 0.0 marker that saveAddress, checkUnferifiedAddress and the routing check
     * read as "no known position".
     */
    public final void clearGeoPosition() {
        selectedAddress.setLatitude(0.0);
        selectedAddress.setLongitude(0.0);
    }

    /**
     * Does nothing when either coordinate is null. Both text watchers are disposed so that the
     * showAddress call below can fill the fields without starting autocomplete. Every outcome of
     * onNext and onError then calls subscribeQueryGeoCoder on the view exactly once, including the
     * two early returns.
     */
    public void findAddress(@Nullable Double latitude, @Nullable Double longitude,
                            boolean isGoogleServicesAvailable) {
        if (latitude != null && longitude != null) {

            RxUtils.dispose(findAddressDisposable,
                            streetQueryChangesDisposable,
                            houseQueryChangesDisposable);

            // debounce holds each reply for 500 ms and drops it if a newer one arrives.
            // distinctUntilChanged drops a reply equal to the one before it.
            findAddressDisposable = dataManager.findAddress(latitude, longitude)
                                               .debounce(500, TimeUnit.MILLISECONDS)
                                               .distinctUntilChanged()
                                               .observeOn(AndroidSchedulers.mainThread())
                                               .subscribeOn(Schedulers.io())
                                               .subscribeWith(new DisposableObserver<GeoCoderResponse>() {
                                                   @Override
                                                   public void onNext(
                                                           GeoCoderResponse geoCoderResponse) {
                                                       if (geoCoderResponse.isSuccess()) {
                                                           if (geoCoderResponse.getData() != null) {
                                                               // An address outside the selected city shows a
                                                               // message and leaves selectedAddress unchanged.
                                                               if (isNotInDeliveryArea(
                                                                       geoCoderResponse.getData())) {
                                                                   getMvpView().subscribeQueryGeoCoder();
                                                                   return;
                                                               }
                                                               // A reply with no street and zero coordinates is
                                                               // reported as a geocoder error and is not applied.
                                                               if (isResponseAddressIsEmpty(
                                                                       geoCoderResponse.getData())) {
                                                                   getMvpView().subscribeQueryGeoCoder();
                                                                   return;
                                                               }
                                                               getMvpView().setStateData();
                                                               // The selection is replaced before the fields are
                                                               // filled, so township and button state already match
                                                               // the data the view is about to show.
                                                               updateSelectedAddress(
                                                                       geoCoderResponse.getData());
                                                               getMvpView().showAddress(
                                                                       geoCoderResponse.getData());
                                                               // The map moves to the geocoded point, which may
                                                               // differ from the position that was queried.
                                                               if (isGoogleServicesAvailable) {
                                                                   LatLng latLng = new LatLng(
                                                                           geoCoderResponse.getData()
                                                                                           .getLat(),
                                                                           geoCoderResponse.getData()
                                                                                           .getLng());
                                                                   getMvpView().showLocation(latLng,
                                                                                             false,
                                                                                             true);
                                                               } else {
                                                                   Point point = new Point(
                                                                           geoCoderResponse.getData()
                                                                                           .getLat(),
                                                                           geoCoderResponse.getData()
                                                                                           .getLng());
                                                                   getMvpView().showLocation(point,
                                                                                             false,
                                                                                             true);
                                                               }

                                                           } else {
                                                               getMvpView().showGeoCoderError();
                                                           }
                                                       } else getMvpView().showGeoCoderError();
                                                       getMvpView().subscribeQueryGeoCoder();
                                                   }

                                                   @Override
                                                   public void onError(Throwable e) {
                                                       getMvpView().showGeoCoderError();
                                                       getMvpView().subscribeQueryGeoCoder();
                                                   }

                                                   @Override
                                                   public void onComplete() {
                                                   }
                                               });

        }
    }

    /**
     * Uses a case-insensitive substring test, after trimming, of the selected city name inside the
     * geocoded city. Example: selected "X" and geocoded "x region" gives false, so the address
     * counts as inside the area. An empty geocoded city also counts as inside. The mismatch
     * message is shown here as a side effect.
     */
    public final boolean isNotInDeliveryArea(GeoCoderData geoCoderData) {
        if (!TextUtils.isEmpty(geoCoderData.getCity())
            && !geoCoderData.getCity()
                            .toLowerCase()
                            .trim()
                            .contains(dataManager.getSelectedCityName().toLowerCase().trim())) {
            getMvpView().showAnotherCityMessage(
                geoCoderData.getCity(),
                                                dataManager.getSelectedCityName());
            return true;
        }
        return false;
    }

    /**
     * Only the combination of an empty street with both coordinates exactly 0.0 counts as empty. A
     * reply that has coordinates but no street still goes through.
     */
    public final boolean isResponseAddressIsEmpty(GeoCoderData geoCoderData) {
        if (TextUtils.isEmpty(geoCoderData.getStreet())
            && geoCoderData.getLat() == 0.0 && geoCoderData.getLng() == 0.0) {
            // The message is hidden and the error shown only when a view is attached, but true is
            // returned either way.
            if (isViewAttached()) {
                getMvpView().hideDeliveryMessage();
                getMvpView().showGeoCoderError();
            }
            return true;
        }
        return false;
    }

    /**
     * Replaces the whole object, so id, apartment, floor and the other clarification fields from
     * an earlier selection are dropped. editableAddressId keeps the edited id separately. Null
     * street, house or township become empty strings. The township is pushed to the view, and the
     * button state is checked again, which can start a routing check.
     */
    public final void updateSelectedAddress(GeoCoderData geoCoderData) {
        this.selectedAddress = new RealmUserAddress();
        this.selectedAddress.setStreet(TextUtils.isEmpty(geoCoderData.getStreet())
                                               ? "" : geoCoderData.getStreet());
        this.selectedAddress.setHouse(TextUtils.isEmpty(geoCoderData.getHouse())
                                              ? "" : geoCoderData.getHouse());
        if (!TextUtils.isEmpty(geoCoderData.getTownship())) {
            this.selectedAddress.setTownship(geoCoderData.getTownship());
        } else {
            this.selectedAddress.setTownship("");

        }
        this.selectedAddress.setLatitude(geoCoderData.getLat());
        this.selectedAddress.setLongitude(geoCoderData.getLng());
        getMvpView().updateTownship(selectedAddress.getTownship());
        checkAddressButtonState();
    }

    /**
     * The address needs a street of at least 3 characters and a non-empty house. Example: street
     * "Ab" with house "5" disables the button, while "Abc" with "5" enables it and starts a
     * routing check. That check disables the button again until its reply arrives.
     */
    public final void checkAddressButtonState() {
        if (!TextUtils.isEmpty(selectedAddress.getStreet())
            && selectedAddress.getStreet().length() >= 3 && !TextUtils.isEmpty(selectedAddress.getHouse())) {
            getMvpView().enableAddressButton();
            checkAvailableRouting();
        } else {
            getMvpView().hideDeliveryMessage();
            getMvpView().disableAddressButton();
        }
    }

    /**
     * Changes the shared routingParams in place. The mode is set to nearest time with no fixed
     * time, and the current coordinates are used even when they are the 0.0 marker. The addressId
     * is written only when the selection has an id. A non-numeric id writes null, and an empty id
     * leaves the previous value as it was.
     */
    public final void checkAvailableRouting() {
        if (routingParams == null) {
            getMvpView().disableAddressButton();
            return;
        }

        // The button stays disabled while the check runs, so the address cannot be confirmed
        // before the reply arrives.
        getMvpView().disableAddressButton();
        routingParams.setDeliveryType("nearest_time");
        routingParams.setDeliveryTime(null);
        routingParams.setCheckInitializedByAddress(true);
        routingParams.setGeoPosition(new UserAddressData.GeoPosition(selectedAddress.getLatitude(),
                                                                     selectedAddress.getLongitude()));
        if (!TextUtils.isEmpty(selectedAddress.getId())) {
            routingParams.setAddressId(isInteger(selectedAddress.getId())
                                               ? Integer.parseInt(selectedAddress.getId())
                                               : null);
        }

        RxUtils.dispose(checkAvailableRoutingDisposable);

        // debounce makes a routing reply wait 500 ms and drops it if a newer one arrives.
        // Disposing the previous chain above also means a reply for an older address is never
        // handled.
        checkAvailableRoutingDisposable = dataManager.checkRouting(routingParams)
                                                     .debounce(500, TimeUnit.MILLISECONDS)
                                                     .distinctUntilChanged()
                                                     .observeOn(AndroidSchedulers.mainThread())
                                                     .subscribeOn(Schedulers.io())
                                                     .subscribeWith(new DisposableObserver<Response<CheckRoutingData>>() {
                                                         @Override
                                                         public void onNext(
                                                                 Response<CheckRoutingData> checkRoutingDataResponse) {
                                                             // Replies that arrive after the view detaches are
                                                             // ignored entirely, including the cache update
                                                             // below.
                                                             if (isViewAttached()) {
                                                                 if (checkRoutingDataResponse.isSuccessful()) {
                                                                     CheckRoutingData checkRoutingData = checkRoutingDataResponse.body();
                                                                     MapPresenterRE.this.checkRoutingData = checkRoutingData;
                                                                     if (checkRoutingData !=
                                                                         null) {
                                                                         // An address that can be served is allowed. A
                                                                         // non-zero price is shown as a whole number, and
                                                                         // intValue truncates it, so 149.9 is shown as 149.
                                                                         // An address that cannot be served blocks the button
                                                                         // and shows an explanation.
                                                                         if (checkRoutingData.isAddressServiced()) {
                                                                             getMvpView().enableAddressButton();
                                                                             if (checkRoutingData.getDeliveryPrice() !=
                                                                                 null &&
                                                                                 checkRoutingData.getDeliveryPrice()
                                                                                                 .doubleValue() !=
                                                                                 0) {
                                                                                 getMvpView().showDeliveryPriceForAddress(
                                                                                         checkRoutingData.getDeliveryPrice()
                                                                                                         .intValue());
                                                                             } else {
                                                                                 getMvpView().hideDeliveryMessage();
                                                                             }
                                                                         } else {
                                                                             getMvpView().blockAddressButton();
                                                                             getMvpView().showDeliveryUnavailableForAddress();
                                                                         }
                                                                     } else {
                                                                         getMvpView().hideDeliveryMessage();
                                                                         getMvpView().showGeoCoderError();
                                                                     }
                                                                 } else {
                                                                     // For a non-2xx status the button is enabled again,
                                                                     // so the user is not left stuck. The error body is
                                                                     // then parsed as JSON into EmptyResponse to show the
                                                                     // server's message.
                                                                     getMvpView().hideDeliveryMessage();
                                                                     getMvpView().enableAddressButton();
                                                                     if (checkRoutingDataResponse.errorBody() !=
                                                                         null) {
                                                                         Gson gson = new Gson();
                                                                         EmptyResponse errorResponse;
                                                                         try {
                                                                             // errorBody().string() reads the body stream, and
                                                                             // any failure while reading or parsing it falls back
                                                                             // to the generic geocoder error.
                                                                             errorResponse = gson.fromJson(
                                                                                     checkRoutingDataResponse.errorBody()
                                                                                                             .string(),
                                                                                     EmptyResponse.class);
                                                                             parseError(
                                                                                     errorResponse);
                                                                         } catch (Exception e) {
                                                                             getMvpView().showGeoCoderError();
                                                                         }
                                                                     } else {
                                                                         getMvpView().showGeoCoderError();
                                                                     }
                                                                 }
                                                             }
                                                         }

                                                         @Override
                                                         public void onError(Throwable e) {
                                                             // After a transport error the button is enabled
                                                             // again, so a network fault does not lock the user
                                                             // out of saving.
                                                             if (isViewAttached()) {
                                                                 getMvpView().hideDeliveryMessage();
                                                                 getMvpView().showGeoCoderError();
                                                                 getMvpView().enableAddressButton();
                                                             }
                                                         }

                                                         @Override
                                                         public void onComplete() {

                                                         }
                                                     });
    }

    /**
     * A blacklist error records the e-mail in DataManager and shows a dedicated dialog. Any other
     * error shows its message in a snackbar. A null response first goes to the base class's
     * requestError.
     */
    public final void parseError(BaseResponse baseResponse) {
        if (baseResponse == null) {
            requestError(null);
        }
        if (Utils.isBlackListError(baseResponse)) {
            dataManager.addUserToBlackList(baseResponse.getEmail());
            getMvpView().showBlackErrorDialog(baseResponse.getEmail());
        } else {
            getMvpView().showErrorSnackbar(baseResponse.getMessage());
        }
    }


    /**
     * Arms both text watchers. clearAddressViews calls this after it has finished writing into the
     * fields.
     */
    public void subscribeQueriesGeoCoder(AppCompatEditText streetView,
                                         AppCompatEditText houseView) {
        subscribeStreetGeoCoder(streetView, houseView);
        subscribeHouseGeoCoder(streetView, houseView);
    }

    /**
     * skip(1) drops the field's current text, which RxTextView emits on subscribe, so only edits
     * after subscription count. debounce waits for a 500 ms pause in typing and emits on a
     * background scheduler, so observeOn is needed before the view is touched.
     */
    public final void subscribeStreetGeoCoder(AppCompatEditText streetView, AppCompatEditText houseView) {
        RxUtils.dispose(streetQueryChangesDisposable);
        streetQueryChangesDisposable = RxTextView.textChanges(streetView)
                                                 .skip(1)
                                                 .debounce(500, TimeUnit.MILLISECONDS)
                                                 .map(CharSequence::toString)
                                                 .map(String::trim)
                                                 .observeOn(AndroidSchedulers.mainThread())
                                                 .subscribeWith(new DisposableObserver<String>() {
                                                     @Override
                                                     public void onNext(String query) {
                                                         // A new street makes the old township, house and
                                                         // position invalid. Clearing the house field also
                                                         // makes the house watcher fire later with an empty
                                                         // value.
                                                         selectedAddress.setTownship("");
                                                         getMvpView().updateTownship(selectedAddress.getTownship());
                                                         selectedAddress.setStreet(query);
                                                         selectedAddress.setHouse("");
                                                         houseView.setText("");
                                                         clearGeoPosition();
                                                         checkAddressButtonState();
                                                         // Autocomplete starts only after 3 or more trimmed
                                                         // characters. For example, "ab" sends nothing and
                                                         // "abc" sends a request. The house argument is
                                                         // always empty here, so the reply is shown as a
                                                         // street list.
                                                         if (query.length() > 2) {
                                                             autoCompleteAddress(dataManager.getSelectedCityName(),
                                                                                 "",
                                                                                 selectedAddress.getStreet(),
                                                                                 selectedAddress.getHouse(),
                                                                                 true);
                                                         }
                                                         // The clear button follows whether the street text
                                                         // is empty.
                                                         if (query.length() > 0) {
                                                             if (getMvpView() != null) {
                                                                 getMvpView().showClearAddressButton();
                                                             }
                                                         } else {
                                                             if (getMvpView() != null) {
                                                                 getMvpView().hideClearAddressButton();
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

    /**
     * Uses the same skip, debounce and trim steps as the street watcher. A typed house changes the
     * address, so the old position is cleared until a suggestion or geocode supplies a new one.
     */
    public final void subscribeHouseGeoCoder(AppCompatEditText streetView, AppCompatEditText houseView) {
        RxUtils.dispose(houseQueryChangesDisposable);
        houseQueryChangesDisposable = RxTextView.textChanges(houseView)
                                                .skip(1)
                                                .debounce(500, TimeUnit.MILLISECONDS)
                                                .map(CharSequence::toString)
                                                .map(String::trim)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeWith(new DisposableObserver<String>() {
                                                    @Override
                                                    public void onNext(String query) {
                                                        selectedAddress.setHouse(query);
                                                        clearGeoPosition();
                                                        checkAddressButtonState();
                                                        // A house lookup is sent only when a street of at
                                                        // least 3 trimmed characters is already set and the
                                                        // house text is not empty. The township from the
                                                        // last selection is passed along to narrow the
                                                        // search.
                                                        if (streetView != null && !TextUtils.isEmpty(
                                                                selectedAddress.getStreet())
                                                            && selectedAddress.getStreet()
                                                                              .trim()
                                                                              .length() > 2) {
                                                            if (query.length() > 0) {
                                                                autoCompleteAddress(dataManager.getSelectedCityName(),
                                                                                    selectedAddress.getTownship(),
                                                                                    selectedAddress.getStreet(),
                                                                                    selectedAddress.getHouse(),
                                                                                    false);
                                                            }
                                                        }
                                                        // The clear button is hidden only when both the
                                                        // house and the street are empty.
                                                        if (query.length() > 0) {
                                                            if (getMvpView() != null) {
                                                                getMvpView().showClearAddressButton();
                                                            }
                                                        } else {
                                                            if (streetView != null
                                                                && !TextUtils.isEmpty(
                                                                    selectedAddress.getStreet())) {
                                                                if (getMvpView() != null) {
                                                                    getMvpView().showClearAddressButton();
                                                                }
                                                            } else {
                                                                if (getMvpView() != null) {
                                                                    getMvpView().hideClearAddressButton();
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


    /**
     * The label depends only on the routing reply. With no reply it is "red", an unverified
     * address gives "yellow", and anything else gives "green". It is used as the address type in
     * the analytics events.
     */
    public final String getAddressType(CheckRoutingData checkRoutingData,
                                  RealmUserAddress selectedAddress) {
        if (checkRoutingData == null) {
            return "red";
        } else {
            if (checkRoutingData.isAddressUnverified()) {
                return "yellow";
            }
            return "green";
        }
    }

    /**
     * The watchers are disposed because showAddress writes into the fields. A suggestion with an
     * empty street is ignored apart from re-arming the watchers through subscribeQueryGeoCoder,
     * which runs in every case.
     */
    public void updateStreet(GeoCoderData geoCoderData, boolean isGoogleServicesAvailable) {
        RxUtils.dispose(streetQueryChangesDisposable, houseQueryChangesDisposable);
        if (!TextUtils.isEmpty(geoCoderData.getStreet())) {
            updateSelectedAddress(geoCoderData);
            getMvpView().showAddress(geoCoderData);
            if (isGoogleServicesAvailable) {
                LatLng latLng = new LatLng(geoCoderData.getLat(), geoCoderData.getLng());
                getMvpView().showLocation(latLng, true, true);
            } else {
                Point point = new Point(geoCoderData.getLat(), geoCoderData.getLng());
                getMvpView().showLocation(point, true, true);
            }
            checkAddressButtonState();
        }
        getMvpView().subscribeQueryGeoCoder();
    }

    /**
     * Works like updateStreet but requires a non-empty house. A suggestion without a house changes
     * nothing apart from re-arming the watchers.
     */
    public void updateHouse(GeoCoderData geoCoderData, boolean isGoogleServicesAvailable) {
        RxUtils.dispose(streetQueryChangesDisposable, houseQueryChangesDisposable);
        if (!TextUtils.isEmpty(geoCoderData.getHouse())) {
            updateSelectedAddress(geoCoderData);
            getMvpView().showAddress(geoCoderData);
            if (isGoogleServicesAvailable) {
                LatLng latLng = new LatLng(geoCoderData.getLat(), geoCoderData.getLng());
                getMvpView().showLocation(latLng, true, true);
            } else {
                Point point = new Point(geoCoderData.getLat(), geoCoderData.getLng());
                getMvpView().showLocation(point, true, true);
            }
            checkAddressButtonState();
        }
        getMvpView().subscribeQueryGeoCoder();
    }

    /**
     * Frames the map on the selected city's stored north-east and south-west corners. When a
     * corner is missing, or building the bounds throws, it falls back to the preset areas chosen
     * by city name.
     */
    public void showDefaultLocation(boolean isGoogleServicesAvailable) {
        City city = dataManager.getSelectCity();
        if (city.getBounds() != null && city.getBounds().getNe() != null
            && city.getBounds().getSw() != null) {
            try {
                if (isGoogleServicesAvailable) {
                    LatLngBounds bounds = new LatLngBounds(new LatLng(city.getBounds()
                                                                          .getNe()
                                                                          .getLat(),
                                                                      city.getBounds()
                                                                          .getNe()
                                                                          .getLng()),
                                                           new LatLng(city.getBounds()
                                                                          .getSw()
                                                                          .getLat(),
                                                                      city.getBounds()
                                                                          .getSw()
                                                                          .getLng()));
                    getMvpView().showDefaultCityLocation(bounds);
                } else {
                    BoundingBox boundingBox = new BoundingBox(new Point(
                            city.getBounds().getNe().getLat(),
                            city.getBounds().getNe().getLng()), new Point(
                            city.getBounds().getSw().getLat(),
                            city.getBounds().getSw().getLng()));
                    getMvpView().showDefaultCityLocation(boundingBox);
                }


            } catch (Exception e) {
                showDefaultCityLocation(isGoogleServicesAvailable);
            }
        } else {
            showDefaultCityLocation(isGoogleServicesAvailable);
        }
    }

    /**
     * Compares the lowercased selected city name with fixed name fragments in order, and the first
     * fragment it contains picks the matching Google and Yandex preset. A name that matches no
     * fragment gets the final pair. The order matters, because a name containing two fragments
     * takes the earlier branch.
     */
    public final void showDefaultCityLocation(boolean isGoogleServicesAvailable) {
        if (dataManager.getSelectedCityName()
                       .toLowerCase()
                       .contains("\u041c\u043e\u0441\u043a\u0432\u0430".toLowerCase())) {
            if (isGoogleServicesAvailable) {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.MSK_BOUNDS_GOOGLE);
            } else {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.MSK_BOUNDS_YANDEX);
            }
        } else if (dataManager.getSelectedCityName()
                              .toLowerCase()
                              .contains("\u0421\u043e\u0447\u0438".toLowerCase())) {
            if (isGoogleServicesAvailable) {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.SCH_BOUNDS_GOOGLE);
            } else {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.SCH_BOUNDS_YANDEX);
            }
        } else if (dataManager.getSelectedCityName().toLowerCase().contains(
                "\u041a\u0440\u0430\u0441\u043d\u043e\u0434\u0430\u0440".toLowerCase())) {
            if (isGoogleServicesAvailable) {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.KRD_BOUNDS_GOOGLE);
            } else {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.KRD_BOUNDS_YANDEX);
            }
        } else if (dataManager.getSelectedCityName().toLowerCase().contains(
                "\u041d\u043e\u0432\u043e\u0441\u0438\u0431\u0438\u0440\u0441\u043a".toLowerCase())) {
            if (isGoogleServicesAvailable) {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.NVS_BOUNDS_GOOGLE);
            } else {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.NVS_BOUNDS_YANDEX);
            }
        } else if (dataManager.getSelectedCityName().toLowerCase().contains(
                "\u041c\u043e\u0441\u043a\u043e\u0432\u0441\u043a\u0430\u044f \u043e\u0431\u043b.".toLowerCase())) {
            if (isGoogleServicesAvailable) {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.MO_BOUNDS_GOOGLE);
            } else {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.MO_BOUNDS_YANDEX);
            }
        } else {
            if (isGoogleServicesAvailable) {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.SPB_BOUNDS_GOOGLE);
            } else {
                getMvpView().showDefaultCityLocation(MapDefaultLocations.SPB_BOUNDS_YANDEX);
            }
        }
    }

    /**
     * Hands the current selection and the city name to the view, which collects the extra address
     * details.
     */
    public void showClarificationView() {
        getMvpView().showClarificationView(selectedAddress,
                                           dataManager.getSelectedCityName());
    }

    /**
     * An invalid form only reports an error. A valid one first copies the clarification fields
     * into the selection. The conversion label is "undefined" when there is no position, or when
     * routing marks the address unverified while the kitchen is open, and "success" otherwise. The
     * position counts as known when either coordinate is non-zero, so latitude 55.7 with longitude
     * 0.0 counts.
     */
    public void saveAddress(boolean isValid, String apartment, String floor, String staircase,
                            String comment, String name) {
        if (isValid) {
            updateSelectedClarificationAddress(apartment, floor, staircase, comment, name);
            if (selectedAddress != null) {
                String conversionName;
                if (selectedAddress.getLatitude() != 0.0 || selectedAddress.getLongitude() != 0.0) {
                    if (checkRoutingData != null && checkRoutingData.isAddressUnverified()
                        && !checkRoutingData.isKitchenClosed()) {
                        conversionName = "undefined";
                    } else {
                        conversionName = "success";
                    }
                } else {
                    conversionName = "undefined";
                }
                // The edited id is written back here because updateSelectedAddress may have
                // replaced the object and lost the id.
                if (editableAddressId != null) {
                    selectedAddress.setId(editableAddressId);

                    analyticsManager.logAddressEditEvent(getAddressType(checkRoutingData,
                                                                        selectedAddress),
                                                         conversionName,
                                                         "");
                } else {
                    analyticsManager.logAddressNewEvent(getAddressType(checkRoutingData,
                                                                       selectedAddress),
                                                        conversionName,
                                                        from,
                                                        "");
                }
                // The city id from DataManager is cast to int before the finished address is
                // passed to the view.
                selectedAddress.setCityId((int) dataManager.getSelectedCityId());
                getMvpView().complete(selectedAddress);
            }
        } else {
            getMvpView().onSaveAddressError();
        }
    }

    /**
     * Writes the five detail fields into the current selection as given, including nulls.
     */
    public void updateSelectedClarificationAddress(String apartment, String floor,
                                                   String staircase, String comment, String name) {
        selectedAddress.setApartment(apartment);
        selectedAddress.setFloor(floor);
        selectedAddress.setStaircase(staircase);
        selectedAddress.setComment(comment);
        selectedAddress.setName(name);
    }

    /**
     * Adopts the given object itself as the selection, so later setters change that same instance.
     * The id is remembered separately so that it survives updateSelectedAddress. The button state
     * is then checked, which can start a routing check that uses this id.
     */
    public void fillEditableAddress(RealmUserAddress editableAddress) {
        if (editableAddress != null) {
            editableAddressId = editableAddress.getId();
            selectedAddress = editableAddress;
            getMvpView().fillEditableAddress(editableAddress);
            checkAddressButtonState();
        }
    }

    /**
     * The stored position is used only when both coordinates are non-zero. Example: latitude 55.7
     * with longitude 0.0 falls back to the city's default area.
     */
    public void fillEditableLocation(RealmUserAddress editableAddress,
                                     boolean isGoogleServicesAvailable) {
        if (editableAddress != null) {
            if (editableAddress.getLatitude() != 0.0 && editableAddress.getLongitude() != 0.0) {
                if (isGoogleServicesAvailable) {
                    LatLng latLng = new LatLng(editableAddress.getLatitude(),
                                               editableAddress.getLongitude());
                    getMvpView().showLocation(latLng, true, true);
                } else {
                    Point point = new Point(editableAddress.getLatitude(),
                                            editableAddress.getLongitude());
                    getMvpView().showLocation(point, true, true);
                }
            } else {
                showDefaultLocation(isGoogleServicesAvailable);
            }
        }
    }


    /**
     * Must be called before a routing check can run. checkAvailableRouting keeps and changes this
     * object.
     */
    public void setRoutingParams(
            CheckRoutingParams routingParams) {
        this.routingParams = routingParams;
    }

    /**
     * Needs a cached routing reply with an estimated time and at least one allowed delivery type.
     * When nearest-time delivery is allowed and the kitchen is open, the estimate is shown as the
     * nearest time. Otherwise it is shown as a fixed-time estimate.
     */
    public void showDeliveryTimeInfo() {
        if (checkRoutingData != null
            && !TextUtils.isEmpty(checkRoutingData.getEstimatedDeliveryTime())
            && !checkRoutingData.getAllowedDeliveryTypes().isEmpty()) {
            if (checkRoutingData.getAllowedDeliveryTypes()
                                .contains("nearest_time")
                && !checkRoutingData.isKitchenClosed()) {
                getMvpView().showDeliveryTimeInfo(checkRoutingData.getEstimatedDeliveryTime(),
                                                  checkRoutingData.isDeliveryTimeIsBad());
            } else {
                getMvpView().showCertainDeliveryTimeInfo(checkRoutingData.getEstimatedDeliveryTime(),
                                                         checkRoutingData.isDeliveryTimeIsBad());
            }
        } else {
            getMvpView().hideDeliveryTimeInfo();
        }
    }

    /**
     * An address with no position is always flagged as unverified. Otherwise the flag follows the
     * routing reply, and it is hidden while the kitchen is closed.
     */
    public void checkUnferifiedAddress() {
        if (selectedAddress.getLatitude() != 0.0 || selectedAddress.getLongitude() != 0.0) {
            if (this.checkRoutingData != null && checkRoutingData.isAddressUnverified()
                && !checkRoutingData.isKitchenClosed()) {
                getMvpView().showAddressUnverifiedMessage();
            } else {
                getMvpView().hideAddressUnverifiedMessage();
            }
        } else {
            getMvpView().showAddressUnverifiedMessage();
        }
    }

    /**
     * Only a positive price is shown, truncated to a whole number. A missing price, zero or a
     * negative value hides the info.
     */
    public void showPriceInfo() {
        if (checkRoutingData != null
            && checkRoutingData.getDeliveryPrice() != null
            && checkRoutingData.getDeliveryPrice() > 0.0) {
            getMvpView().showDeliveryPriceInfo(checkRoutingData.getDeliveryPrice().intValue());
        } else {
            getMvpView().hideDeliveryPriceInfo();
        }

    }


    /**
     * The order matters. The watchers stop before the fields are cleared, so clearing them does
     * not trigger autocomplete. A new empty selection then disables the button and hides the
     * delivery message. Finally the watchers are armed again, and skip(1) drops the now-empty
     * current text.
     */
    public void clearAddressViews(AppCompatEditText streetView, AppCompatEditText houseView) {
        RxUtils.dispose(streetQueryChangesDisposable, houseQueryChangesDisposable);
        selectedAddress = new RealmUserAddress();
        streetView.setText("");
        houseView.setText("");
        clearGeoPosition();
        checkAddressButtonState();
        subscribeQueriesGeoCoder(streetView, houseView);
    }

    /**
     * Returns true only for text that parses as a 32-bit int. For example, "12" gives true, while
     * "abc", "" and "3000000000" give false.
     */
    public boolean isInteger(String str) {
        try {
            Integer.parseInt(str);
            return true;
        } catch (NumberFormatException | NullPointerException e) {
            return false;
        }
    }

    /**
     * The value is used only as the source argument of the new-address analytics event.
     */
    public void setFrom(String from) {
        this.from = from;
    }
}
