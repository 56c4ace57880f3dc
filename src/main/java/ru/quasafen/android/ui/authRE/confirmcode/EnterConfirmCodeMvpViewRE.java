/*
 * Operations the confirmation-code presenter calls on its screen: showing the phone, several kinds
 * of error feedback, updating the code dots, clearing input, and moving on after success or back
 * to phone entry.
 */
package ru.quasafen.android.ui.authRE.confirmcode;

import ru.quasafen.android.ui.base.MvpView;

public interface EnterConfirmCodeMvpViewRE extends MvpView {

    void setPhoneNumber(String phoneNumber);

    void showErrorToast(String message);

    void showInternetErrorToast();

    void showUnknownErrorToast();

    void showBlackErrorDialog(String message);

    void checkCode();

    void updateDots(int count);

    void setErrorColor();

    void cleanCode();

    void successCheckCode();

    void goEnterPhoneNumberWithClean();

    void unregisterKeyboardVisibilityEvent();
}
