/*
 * Shared base for presenters whose views implement ProgressMvpView; subclasses pass failed
 * requests to requestError.
 */
package ru.quasafen.android.ui.progressRE;

import android.text.TextUtils;

import ru.quasafen.android.ui.base.BasePresenter;
import ru.quasafen.android.utils.Utils;

/**
 * Presenter of a screen with loading, data, empty and error states. requestError turns a failed
 * request into the matching error state of the view.
 */
public abstract class ProgressPresenter<T extends ProgressMvpView> extends BasePresenter<T> {

    /**
     * No cause or no message shows the generic server error, a network failure the internet
     * error, any other cause its own message.
     */
    public void requestError(Throwable throwable) {
        // A detached view drops the error silently. A cause whose message is "" reaches the last
        // branch and gets the generic server error, the same as a null cause.
        if (!isViewAttached()) return;
        if (throwable == null) {
            getMvpView().setStateUnknownServerError();
        } else if (Utils.isInternetError(throwable)) {
            getMvpView().setStateInternetError();
        } else if (!TextUtils.isEmpty(throwable.getMessage())) {
            getMvpView().setStateError(throwable.getMessage());
        } else {
            getMvpView().setStateUnknownServerError();
        }
    }
}
