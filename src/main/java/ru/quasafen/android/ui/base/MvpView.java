/*
 * Contract a presenter uses to drive common dialogs, the keyboard and finishing on its view.
 */
package ru.quasafen.android.ui.base;

import io.reactivex.subjects.PublishSubject;

public interface MvpView {

    void showProgressDialog();

    void hideProgressDialog();

    void show500ErrorDialog(PublishSubject<Object> retrySubject);

    void hide500ErrorDialog();

    void showKeyboard();

    void finishActivity();
}
