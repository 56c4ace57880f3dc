/*
 * Lists what the select-city screen must do for its presenter: show messages, reload the city
 * list, open the main screen and report a successful result.
 */
package ru.quasafen.android.ui.selectcityRE;

import ru.quasafen.android.ui.toolbarRE.ToolbarMvpView;

public interface SelectCityActivityMvpViewRE extends ToolbarMvpView {
    void showMessage(String message);

    void showMessageNoCitySelected();

    void getCities();

    void openMainActivity();

    void setResultOK();
}
