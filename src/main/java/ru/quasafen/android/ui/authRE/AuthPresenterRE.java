/*
 * Chooses what Back and close do on the auth screen from the flipper position it is given, and
 * keeps no state of its own.
 */
package ru.quasafen.android.ui.authRE;

import javax.inject.Inject;

import ru.quasafen.android.ui.base.BasePresenter;

public class AuthPresenterRE extends BasePresenter<AuthMvpViewRE> {

    @Inject
    public AuthPresenterRE() {
    }

    @Override
    public void unsubscribe() {
    }

    /**
     * Position 1 is the code step: a call from the activity returns to the phone step, while any
     * other caller only gets the keyboard reopened. Any other position finishes the activity.
     */
    public void onBackPressed(boolean fromAuthActivity, int viewFlipperPosition) {
        if (viewFlipperPosition == 1) {
            if (fromAuthActivity) {
                getMvpView().setStateEnterPhoneNumber();
            } else {
                getMvpView().showKeyboard();
            }
        } else {
            getMvpView().finishActivity();
        }
    }

    public void closeAuth() {
        getMvpView().finishActivity();
    }
}
