/*
 * Declares the calls the profile presenter makes on its screen: showing and hiding the address
 * loader and list, filling in the profile fields, toggling the save button, showing field errors,
 * opening the delivery-address editor, and reporting save, update and deletion results.
 */
package ru.quasafen.android.ui.profileRE;

import java.util.List;

import ru.quasafen.android.data.local.cache.models.RealmUserAddress;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.data.remote.responses.ProfileData;
import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

/**
 * Extends ToolbarMvpView, so any implementation must also serve the toolbar's callbacks.
 */
public interface ProfileMvpViewRE extends ToolbarMvpView {

    void showAddressesLoader();

    void hideAddressesLoader();

    void showListAddress(List<RealmUserAddress> addresses, City selectCity);

    void getUserAddress();

    void setCredentialsOnView(ProfileData profileData);

    void enableUpdateButton();

    void disableUpdateButton();

    void setEmptyNameError();

    void setBadEmailError();

    void finishThis();

    void openDeliveryAddress(RealmUserAddress address, String addressName, String addressType);

    void showSaveAddressErrorSnackbar(RealmUserAddress address);

    void showUpdateAddressErrorSnackbar(RealmUserAddress address);

    void hideAllBottomSheets();

    void hideKeyboardAndUnfocus();

    void showUpdateProfileSuccess();

    void showUpdateProfileError(String errorMessage);

    void showDeletionProfileResult(String title, String message, boolean isSuccess);

    void showDeletionProfileErrorSnackbar();
}
