/*
 * Callbacks the phone-entry presenter uses to drive its screen: clearing or filling the number,
 * moving to the confirm-code step, and showing error snackbars and dialogs.
 */
package ru.quasafen.android.ui.authRE.phonenumber;

import ru.quasafen.android.ui.base.MvpView;

public interface EnterPhoneNumberMvpViewRE extends MvpView {

    void cleanPhoneNumber();

    void setStateEnterConfirmCode(String phone);

    void createDialogErrorEnterPhone();

    void showUnknownErrorSnackbar();

    void showErrorSnackbar(String message);

    void showInternetErrorSnackbar();

    void showBlackErrorDialog(String email);
}
