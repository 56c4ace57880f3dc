/*
 * Screen that places the promo actions fragment in the toolbar layout and closes itself with an OK
 * result when a screen it launched reports success under request code 204. It fills in the base
 * activity's hooks: inject sets the field, initViews places the fragment, and initToolbar sets a
 * back arrow with no title or logo.
 */
package ru.quasafen.android.ui.promoactionsRE;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;

/**
 * Hosts the promo actions list. An OK result from a promo action's info screen (request 204) is
 * passed on to the caller, which then opens the catalog.
 */
public class PromoactionsActivityRE extends ToolbarActivityRE {

    @Inject
    NavigationManager navigationManager;

    public static Intent createStartIntent(Context context) {
        return new Intent(context, PromoactionsActivityRE.class);
    }

    @Override
    public void inject() {
        // Fills navigationManager, which initViews reads, so injection has to happen before the
        // views are set up.
        activityComponent().inject(PromoactionsActivityRE.this);
    }

    @Override
    public void initViews() {
        setStateData();

        FragmentManager fm = getSupportFragmentManager();
        // replace rather than add, so a second call swaps the fragment instead of stacking
        // another; the commit is allowed after state saving, and is then lost if the activity is
        // restored.
        fm.beginTransaction()
                .replace(R.id.container, navigationManager.getPromoActionFragment(fm, true))
                .commitAllowingStateLoss();
    }

    @Override
    public int getDataView() {
        return R.layout.content_main;
    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back_blueberry);
        toolbar.setNavigationOnClickListener(view -> finishAfterTransition());
        setWhiteColor();
        hideToolbarLogo();
        cleanTitle();
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public void errorButtonClick() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request or result, including a cancel under 204, goes to the base handling.
        if (requestCode == 204 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finishActivity();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void attachView() {

    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }
}
