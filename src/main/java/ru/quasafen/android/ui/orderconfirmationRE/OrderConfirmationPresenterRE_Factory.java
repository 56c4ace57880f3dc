/*
 * Dagger provider for OrderConfirmationPresenterRE. get resolves a DataManager and an
 * AnalyticsManager from the stored providers and passes them to the presenter's constructor. Every
 * get call builds a new presenter. newInstance lets callers that already hold both dependencies
 * construct one directly.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class OrderConfirmationPresenterRE_Factory implements Provider<OrderConfirmationPresenterRE> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public OrderConfirmationPresenterRE_Factory(Provider<DataManager> dataManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public OrderConfirmationPresenterRE get() {
        return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
    }

    public static OrderConfirmationPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
        return new OrderConfirmationPresenterRE(dataManager, analyticsManager);
    }
}
