/*
 * Declares what the map address screen must do when its presenter calls it: show a geocoded or
 * unknown address, fill in and update address fields, and list street or house autocomplete
 * results. It also moves the camera, switches buttons, shows delivery time and price, and reports
 * errors. The two camera methods each come as a Google Maps overload and a Yandex MapKit overload,
 * so one presenter can drive either map type.
 */
package ru.quasafen.android.ui.mapRE;

import androidx.annotation.NonNull;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;

import java.util.List;

import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.remote.responses.GeoCoderData;
import ru.quasafen.android.ui.progressRE.ProgressMvpView;

public interface MapMvpViewRE extends ProgressMvpView {

    void showAddress(GeoCoderData address);
    void showUnknownAddress(String title);
    void showClarificationView(RealmUserAddress userAddress, String title);
    void fillEditableAddress(RealmUserAddress address);
    void updateTownship(String townShip);
    void complete(@NonNull RealmUserAddress userAddress);
    void showAutoCompleteHouseResults(List<GeoCoderData> results);
    void showAutoCompleteStreetResults(List<GeoCoderData> results);
    void clearAutocompleteRecyclerView();
    /**
     * The parameter types match the Google and Yandex fields of MapDefaultLocations, with one
     * overload for each SDK.
     */
    void showDefaultCityLocation(LatLngBounds bounds);
    void showDefaultCityLocation(BoundingBox bounds);
    void showLocation(LatLng latLng, boolean clearAnotherLocationsIfNeed, boolean animateIfMoving);
    void showLocation(Point point, boolean clearAnotherLocationsIfNeed, boolean animateIfMoving);
    void blockAddressButton();
    void enableAddressButton();
    void disableAddressButton();
    void showGeoLocationDialog();
    void showGeoCoderError();
    void showClearAddressButton();
    void hideClearAddressButton();
    /**
     * Both city identifiers arrive as strings; the second names the address's city.
     */
    void showAnotherCityMessage(String currentCityId, String address_city_id);
    void showAddressUnverifiedMessage();
    void hideAddressUnverifiedMessage();
    void hideDeliveryMessage();
    void showDeliveryTimeInfo(String valueToInsert, boolean isLastTimeSelected);
    void hideDeliveryTimeInfo();
    void showCertainDeliveryTimeInfo(String time, boolean isEnableTime);
    void showDeliveryPriceInfo(Integer price);
    void hideDeliveryPriceInfo();
    void showDeliveryPriceForAddress(Integer price);
    void showDeliveryUnavailableForAddress();
    void onSaveAddressError();
    void subscribeQueryGeoCoder();
    void onRemoveAddress();
    void showBlackErrorDialog(String errorMessage);
    void showErrorSnackbar(String message);
}
