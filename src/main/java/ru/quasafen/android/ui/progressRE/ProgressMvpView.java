/*
 * Screen contract for switching among loading, data, empty and error states; the four-argument
 * error variant sets image, title, description and button text.
 */
package ru.quasafen.android.ui.progressRE;

import androidx.annotation.DrawableRes;

import ru.quasafen.android.ui.base.MvpView;

public interface ProgressMvpView extends MvpView {

    void setStateLoading();

    void setStateData();

    void setStateEmpty();

    void setStateInternetError();

    void setStateUnknownServerError();

    void setStateError(String message);

    void setStateError(@DrawableRes int image, String title, String text, String textButton);
}
