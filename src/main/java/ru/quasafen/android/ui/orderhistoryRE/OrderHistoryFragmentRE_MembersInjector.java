/*
 * Static setters that Dagger members injection uses to fill the fragment's three @Inject fields.
 * The presenter and the adapter arrive as Object and are cast, so a value of any other type fails
 * with ClassCastException during injection.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import dagger.MembersInjector;

import ru.quasafen.android.ui.NavigationManager;

public final class OrderHistoryFragmentRE_MembersInjector {
    public static void injectOrderHistoryPresenter(OrderHistoryFragmentRE instance, Object orderHistoryPresenter) {
        instance.orderHistoryPresenter = (OrderHistoryPresenterRE)orderHistoryPresenter;
    }

    public static void injectOrderHistoryAdapter(OrderHistoryFragmentRE instance, Object orderHistoryAdapter) {
    	instance.orderHistoryAdapter = (OrderHistoryAdapterRE)orderHistoryAdapter;
    }

    public static void injectNavigationManager(OrderHistoryFragmentRE instance, NavigationManager navigationManager) {
        instance.navigationManager = navigationManager;
    }
}
