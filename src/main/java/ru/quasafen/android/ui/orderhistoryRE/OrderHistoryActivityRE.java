/*
 * Hosts the order history screen as a single fragment in R.id.container, choosing that fragment by
 * the optional LAST_ORDER_ID extra in the start intent. Callers build the intent with one of the
 * two factory methods. initViews reads the extra, asks NavigationManager for the matching fragment
 * and commits it to the back stack, so inject must have run first. Back presses pop inner
 * fragments and finish the activity once only one entry is left.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import javax.inject.Inject;

import ru.quasafen.android.R;
import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.progressRE.EmptyBundle;
import ru.quasafen.android.ui.toolbarRE.ToolbarActivityRE;

/**
 * Активити показывающее историю заказов.
 */
public class OrderHistoryActivityRE extends ToolbarActivityRE {
    /**
     * Set in initViews from the LAST_ORDER_ID extra; it stays null when the activity was started
     * with the one-argument factory.
     */
    public String lastOrder;

    /**
     * Filled by inject; initViews dereferences it, so it must be set before views are initialised.
     */
    @Inject
    NavigationManager navigationManager;

    /**
     * Создаёт Intent для открытия активити с историей заказов
     *
     * @param context Контекст, из которого стартует активити
     * @return Intent для открытия активити
     */
    public static Intent createStartIntent(Context context) {
        return new Intent(context, OrderHistoryActivityRE.class);
    }

    /**
     * Создаёт Intent для открытия активити с историей заказов
     *
     * @param context   Контекст, из которого стартует активити
     * @param lastOrder Идентификатор последнего заказа
     * @return Intent для открытия активити
     */
    public static Intent createStartIntent(Context context, String lastOrder) {
        Intent intent = new Intent(context, OrderHistoryActivityRE.class);
        // The key must match the one read in initViews, or the order id is ignored and the general
        // history is shown.
        intent.putExtra("LAST_ORDER_ID", lastOrder);
        return intent;
    }

    @Override
    public void inject() {
        activityComponent().inject(OrderHistoryActivityRE.this);
    }

    @Override
    public void initViews() {
        setStateData();

        lastOrder = getIntent().getStringExtra("LAST_ORDER_ID");

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        // TextUtils.isEmpty covers the missing extra, so the one-argument factory always leads to
        // the first branch.
        if (TextUtils.isEmpty(lastOrder)) {
            ft.replace(R.id.container,
                    navigationManager.getOrderHistoryFragment(fm, true));
        } else {
            ft.replace(R.id.container,
                    navigationManager.getOrderHistoryFragment(
                            lastOrder
                    ));
        }

        // Even this first fragment goes on the back stack, giving one entry, which is why
        // onBackPressed pops only when more than one entry exists.
        ft.addToBackStack(null);

        // Lets the commit go through even after the activity state was saved, at the cost of
        // losing the transaction if that state is later restored.
        ft.commitAllowingStateLoss();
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
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void attachView() {

    }

    @Override
    public EmptyBundle getEmptyBundle() {
        return null;
    }

    @Override
    public void onBackPressed() {
        // With two entries back pops one; with only the initial fragment left, popping would empty
        // the container, so the activity finishes instead.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finishActivity();
        }
    }
}
