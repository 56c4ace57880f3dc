/*
 * Lists what the city-list fragment must do for SelectCityFragmentPresenterRE: show the list with
 * the current city's position, show errors, reload and precache city icons.
 */
package ru.quasafen.android.ui.selectcityRE;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.quasafen.android.data.models.City;
import ru.quasafen.android.ui.progressRE.ProgressMvpView;

public interface SelectCityFragmentMvpViewRE extends ProgressMvpView {
    void showError(String message);

    void setDataInAdapter(List<City> cities, int positionOfNowCity);

    void getCities();

    /**
     * The view must invoke onPrecached once the icon is ready, because the presenter waits for
     * every such call before it shows the list.
     */
    void precacheCityIcon(City city, Function0<Unit> onPrecached);

    @Override
    void setStateInternetError();

    @Override
    void setStateUnknownServerError();
}
