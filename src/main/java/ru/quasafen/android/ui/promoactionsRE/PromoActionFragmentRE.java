/*
 * Wires the promo list screen. inject fills the fields, initViews sets up the RecyclerView and
 * starts a load, and the presenter answers through showPromoActions and the progress states. The
 * base pages' buttons route to a reload on the error page, or to closing the activity on the empty
 * page.
 */
package ru.quasafen.android.ui.promoactionsRE;

import android.app.Activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import ru.quasafen.android.QuasafenApplication;
import ru.quasafen.android.R;
import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.models.PromoActionBase;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.base.BaseActivity;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarFragmentRE;

/**
 * Promo actions list. A tap opens the action's info screen; "to menu" there (or here, when the
 * list is empty) returns RESULT_OK so that the caller opens the catalog.
 */
public class PromoActionFragmentRE extends ToolbarFragmentRE
        implements PromoActionMvpViewRE, PromoActionAdapterRE.OnPromoActionClickListener {

    @Inject
    PromoActionPresenterRE promoActionPresenter;
    @Inject
    PromoActionAdapterRE promoActionAdapter;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    NavigationManager navigationManager;

    /**
     * Set in initViews and null before that.
     */
    RecyclerView recyclerViewPromoActions;

    public static PromoActionFragmentRE newInstance() {
        return new PromoActionFragmentRE();
    }

    @Override
    public int getDataView() {
        return R.layout.fragment_promo_action_re;
    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // No image, an empty title that hides the title line, the empty-list text and the to-menu
        // button.
        return new EmptyBundle(null, "", getString(R.string.promo_actions_empty), getString(R.string.to_menu));
    }

    /**
     * Assumes the host activity is a BaseActivity; any other host throws ClassCastException.
     */
    @Override
    public void inject() {
        ((BaseActivity) getActivity()).activityComponent().inject(this);
    }

    @Override
    public void attachView() {
        promoActionPresenter.attachView(this);
    }

    @Override
    public void detachView() {
        promoActionPresenter.detachView();
    }

    @Override
    public void initToolbar() {
        setWhiteColor();
        setTitle(R.string.promo_actions_title);
    }

    @Override
    public void initViews() {
        recyclerViewPromoActions = requireView().findViewById(R.id.recyclerViewPromoActions);
        recyclerViewPromoActions.setLayoutManager(new LinearLayoutManager(getActivity()));
        promoActionAdapter.setOnPromoActionClickListener(this);
        recyclerViewPromoActions.setAdapter(promoActionAdapter);

        // Loading starts here, once the list is ready to show results.
        getPromoActions();
    }

    @Override
    public void onStop() {
        // Cancels the running request before the base class stops.
        promoActionPresenter.unsubscribe();
        super.onStop();
    }

    public void getPromoActions() {
        // Connectivity is read at this moment; when offline, the presenter shows the internet
        // error without sending a request.
        promoActionPresenter.getPromoActions(QuasafenApplication.get(requireContext()).isOnline());
    }

    @Override
    public void showPromoActions(List<PromoActionBase> promoActions) {
        promoActionAdapter.setItems(promoActions);
    }

    @Override
    public void onPromoActionClick(PromoActionBase promoAction) {
        // The view is logged, with the action's title and id, before navigating.
        promoActionPresenter.logViewPromoEvent(promoAction);
        navigationManager.startPromoActionInfoActivityForResult(requireActivity(), promoAction);
    }

    @Override
    public void emptyButtonClick() {
        // The result is set before finishActivity so that the caller receives it.
        requireActivity().setResult(Activity.RESULT_OK);
        finishActivity();
    }

    @Override
    public void errorButtonClick() {
        // Retries with a fresh connectivity check.
        getPromoActions();
    }
}
