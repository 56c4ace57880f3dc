/*
 * Contract for the launch screen: start guest-token and dashboard loading, navigate to city
 * selection or main, and show startup errors.
 */
package ru.quasafen.android.ui.launchscreen;

import ru.quasafen.android.ui.base.MvpView;

public interface LaunchScreenMvpView extends MvpView {
    void getGuestToken(String token);

    void dashboard();

    void openSelectCityActivity();

    void openMainActivity();

    void showUnknownErrorSnackbar();

    void showInternetErrorSnackbar();

    void showErrorSnackbar(String message);

    void showBlackErrorDialog(String message);
}
