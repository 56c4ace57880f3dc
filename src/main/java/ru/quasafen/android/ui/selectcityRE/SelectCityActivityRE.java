/*
 * Hosts city selection. It injects and attaches SelectCityActivityPresenterRE and forwards city
 * clicks and error-button taps to it. It carries out the presenter's requests by showing
 * snackbars, opening the main screen, setting the result or asking the city-list fragment to
 * reload.
 */
package ru.quasafen.android.ui.selectcityRE;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;
import ru.quasafen.android.utils.Utils;

public class SelectCityActivityRE extends ToolbarActivityRE implements SelectCityActivityMvpViewRE {
    @Inject
    protected SelectCityActivityPresenterRE selectCityActivityPresenter;

    @BindView(R.id.rootView)
    protected View rootView;

    @Inject
    NavigationManager navigationManager;

    public static Intent createStartIntent(Context context, boolean withBackIcon) {
        Intent intent = new Intent(context, SelectCityActivityRE.class);
        // The flag is stored under this key string, so any reader of the intent must use the same
        // key.
        intent.putExtra("ru.quasafen.android.with.back.icon", withBackIcon);
        return intent;
    }

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        // The presenter must already be injected here, so inject has to run before attachView.
        selectCityActivityPresenter.attachView(this);
    }

    @Override
    public int getDataView() {
        return R.layout.content_select_city_re;
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Returns null, so this screen supplies no empty-state bundle.
        return null;
    }

    @Override
    public void initToolbar() {
        hideToolbarLogo();
        setWhiteColor();
        setTitle("");
        setSubTitle("");
    }

    @Override
    public void initViews() {
        setStateData();
    }

    @Override
    public void errorButtonClick() {
        // Delegates to the presenter, which decides between reloading the list and resending the
        // selection.
        selectCityActivityPresenter.repeatRequest();
    }

    @Override
    public void emptyButtonClick() {
    }

    @Override
    public void detachView() {
        super.detachView();
        selectCityActivityPresenter.detachView();
    }

    /**
     * Looks up the city-list fragment by its tag string and casts it. findFragmentByTag returns
     * null when no fragment has that tag, and the call then throws, so the fragment must be added
     * under exactly that tag.
     */
    @Override
    public void getCities() {
        ((SelectCityFragmentMvpViewRE) getSupportFragmentManager().findFragmentByTag(getString(R.string.tag_fragment_select_city_re))).getCities();
    }

    @Override
    public void showMessage(String message) {
        // The snackbar attaches to rootView, so view binding must have run before the first
        // message.
        Utils.getShortSnackBar(rootView, message).show();
    }

    @Override
    public void showMessageNoCitySelected() {
        showMessage(getString(R.string.warning_not_choose_city));
    }

    @Override
    public void openMainActivity() {
        navigationManager.startMainActivity(this);
    }

    @Override
    public void setResultOK() {
        // Called by applyCity on the menu path just before finishing, so the calling screen
        // receives RESULT_OK.
        setResult(RESULT_OK);
    }

    public void onCityClick(City city) {
        // The order matters. The city is stored first; otherwise actionFurther finds none and only
        // shows the no-city warning.
        selectCityActivityPresenter.chooseCity(city);
        selectCityActivityPresenter.actionFurther();
    }
}
