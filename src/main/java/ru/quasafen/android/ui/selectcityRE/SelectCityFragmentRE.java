/*
 * Shows a list of cities in a RecyclerView and passes a tapped city to the hosting activity.
 * Dagger fills in the presenter and the adapter in inject(). attachView links the presenter to
 * this view, and initViews wires up the adapter and starts the first load. Each load, whether
 * first or from the empty or error button, switches to the loading state and asks the presenter
 * for cities along with the current online flag. Results come back through setDataInAdapter, which
 * fills the adapter and shows the data state, or through showError, which shows the error state.
 */
package ru.quasafen.android.ui.selectcityRE;

import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import io.reactivex.subjects.PublishSubject;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.data.models.City;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.progressRE.ProgressFragmentRE;

public class SelectCityFragmentRE extends ProgressFragmentRE implements SelectCityFragmentMvpViewRE,
        SelectCityAdapterRE.OnCityClickListener {

    @BindView(R.id.recyclerViewCity)
    protected RecyclerView recyclerViewCity;

    @Inject
    protected SelectCityFragmentPresenterRE selectCityFragmentPresenter;

    @Inject
    SelectCityAdapterRE selectCityAdapter;

    @Override
    public int getDataView() {
        return R.layout.fragment_select_city_re;
    }

    /**
     * Casts the host to BaseActivity, so this fragment must live in one. The component then sets
     * selectCityFragmentPresenter and selectCityAdapter.
     */
    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        selectCityFragmentPresenter.attachView(this);
    }

    @Override
    public void initViews() {
        initRecyclerView();
        getCities();
    }

    @Override
    public void detachView() {
        selectCityFragmentPresenter.detachView();
    }

    @Override
    public void emptyButtonClick() {
        getCities();
    }

    @Override
    public void errorButtonClick() {
        getCities();
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    /**
     * Registers this fragment as the click listener, so onCityClick receives taps on rows once the
     * adapter is attached.
     */
    public final void initRecyclerView() {
        recyclerViewCity.setItemAnimator(new DefaultItemAnimator());

        selectCityAdapter.setOnCityClickListener(this);

        recyclerViewCity.setAdapter(selectCityAdapter);
    }

    @Override
    public void getCities() {
        // Shows the loading state first, so a reload from the empty or error button replaces that
        // screen until a result arrives.
        setStateLoading();
        // The online flag is read at call time and sent with the request, so a retry after
        // reconnecting passes the new value.
        selectCityFragmentPresenter.getCities(QuasafenApplication.get(getActivity()).isOnline());
    }

    @Override
    public void setDataInAdapter(List<City> cities, int type) {
        selectCityAdapter.setItems(cities);
        setStateData();
    }

    @Override
    public void showError(String message) {
        setStateError(message);
    }

    /**
     * Preloads the icon into Glide's cache without a target view, tied to this fragment's
     * lifecycle. Both callbacks run doOnComplete, so the caller continues whether the load
     * succeeds or fails. Both return false, so Glide still handles the result itself.
     */
    @Override
    public void precacheCityIcon(City city, Function0<Unit> doOnComplete) {
        Glide.with(this)
                .load(city.getCityIconUrl())
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        doOnComplete.invoke();
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        doOnComplete.invoke();
                        return false;
                    }
                })
                .preload();
    }

    @Override
    public void show500ErrorDialog(PublishSubject<Object> buttonClickSubject) {
        super.show500ErrorDialog(buttonClickSubject);
    }

    @Override
    public void hide500ErrorDialog() {
        super.hide500ErrorDialog();
    }

    /**
     * Forwards the city to SelectCityActivityRE only while attached and online, which requires the
     * host to be that activity. When offline it shows the internet error state, and with no
     * activity it shows the unknown server error state.
     */
    @Override
    public void onCityClick(City city) {
        if (getActivity() != null) {
            if (QuasafenApplication.get(getContext()).isOnline()) {
                ((SelectCityActivityRE) getActivity()).onCityClick(city);
            } else {
                setStateInternetError();
            }
        } else {
            setStateUnknownServerError();
        }
    }
}
