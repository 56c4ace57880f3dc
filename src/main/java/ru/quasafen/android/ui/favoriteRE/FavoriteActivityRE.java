/*
 * Toolbar activity that shows the favorites fragment obtained from NavigationManager. inject()
 * fills navigationManager through the activity component, initViews() then places the fragment in
 * R.id.container, and onBackPressed() closes the activity instead of popping that first fragment.
 * It has no empty state, and its empty and error button handlers do nothing.
 */
package ru.quasafen.android.ui.favoriteRE;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;

public class FavoriteActivityRE extends ToolbarActivityRE {
    public static Intent createStartIntent(Context context) {
        return new Intent(context, FavoriteActivityRE.class);
    }

    @Inject
    NavigationManager navigationManager;

    @Override
    public void inject() {
        activityComponent().inject(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getDataView() {
        return R.layout.content_main;
    }

    @Override
    public void attachView() {

    }

    @Override
    public EmptyBundle getEmptyBundle() {
        // Null means this screen supplies no empty-state content.
        return null;
    }

    @Override
    public void emptyButtonClick() {

    }

    @Override
    public void errorButtonClick() {

    }

    @Override
    public void initToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_back_blueberry);
        // Back arrow finishes with any shared-element return transition.
        toolbar.setNavigationOnClickListener(view -> finishAfterTransition());
        setWhiteColor();
        hideToolbarLogo();
        cleanTitle();
    }

    @Override
    public void initViews() {
        // Switches the base activity to its data state before the fragment is added.
        setStateData();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // navigationManager must already be set by inject() at this point.
        fragmentTransaction.replace(R.id.container, navigationManager.getFavoriteFragment(fragmentManager, true));
        // The first fragment is itself put on the back stack, so a count of 1 means only the
        // favorites screen is showing.
        fragmentTransaction.addToBackStack(null);
        // Commits even after the state has been saved, so the transaction can be lost if the
        // activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Popping the last entry would leave an empty container, so at one entry the activity
        // finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishActivity();
        }
    }
}
