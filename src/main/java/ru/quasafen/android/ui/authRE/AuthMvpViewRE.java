/*
 * Holds the callbacks that the auth presenter and the code fragment use to drive the host screen:
 * moving between the phone and code steps, opening a web page, and reporting a passed check.
 */
package ru.quasafen.android.ui.authRE;

import ru.quasafen.android.ui.base.MvpView;

public interface AuthMvpViewRE extends MvpView {

    void onBackPressed();

    void openWebActivity(String url, String title);

    void setStateEnterPhoneNumber();

    void setStateEnterConfirmCode(String phoneNumber);

    void goEnterPhoneNumberWithClean();

    void successCheckCode();

}
