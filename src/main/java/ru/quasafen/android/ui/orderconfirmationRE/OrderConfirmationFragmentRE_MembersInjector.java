/*
 * Static helpers that store already-built dependencies straight into an
 * OrderConfirmationFragmentRE's fields: the presenter, the analytics and navigation managers, and
 * the delivery-type and address adapters. Each method writes exactly one field with no checks, so
 * the calls can run in any order, but all must run before the fragment reads those fields.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import dagger.MembersInjector;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.NavigationManager;

public final class OrderConfirmationFragmentRE_MembersInjector {

    /**
     * These are plain field writes. A null argument is stored as is, and a second call overwrites
     * the earlier value.
     */
    public static void injectPresenter(OrderConfirmationFragmentRE instance, OrderConfirmationPresenterRE presenter) {
        instance.presenter = presenter;
    }

    public static void injectAnalyticsManager(OrderConfirmationFragmentRE instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }

    public static void injectNavigationManager(OrderConfirmationFragmentRE instance, NavigationManager analyticsManager) {
        instance.navigationManager = analyticsManager;
    }

    public static void injectDeliveryTypesAdapter(OrderConfirmationFragmentRE instance, DeliveryTypesAdapterRE adapter) {
        instance.deliveryTypesAdapter = adapter;
    }

    public static void injectListAddressAdapter(OrderConfirmationFragmentRE instance,
                                                HorizontalAddressesAdapterRE adapter) {
        instance.listAddressAdapter = adapter;
    }
}
