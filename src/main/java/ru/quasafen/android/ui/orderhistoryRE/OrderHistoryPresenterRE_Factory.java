/*
 * Creates OrderHistoryPresenterRE for Dagger. Each get() call takes a DataManager and an
 * AnalyticsManager from the stored providers and passes them to the presenter's constructor, so
 * every call builds a new presenter.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

/**
 * Implements the raw Provider type, so get() declares the narrower presenter return type and casts
 * each provider's value.
 */
public final class OrderHistoryPresenterRE_Factory implements Provider {
    @Override
    public OrderHistoryPresenterRE get() {
        return newInstance((DataManager)mDataManagerProvider.get(), (AnalyticsManager)mAnalyticsManagerProvider.get());
    }

    private final Provider<DataManager> mDataManagerProvider;
    private final Provider<AnalyticsManager> mAnalyticsManagerProvider;

    public OrderHistoryPresenterRE_Factory(Provider<DataManager> dataManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.mDataManagerProvider = dataManagerProvider;
        this.mAnalyticsManagerProvider = analyticsManagerProvider;
    }

    /**
     * Builds a presenter directly from dependencies that have already been obtained, without going
     * through the providers.
     */
    public static OrderHistoryPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
        return new OrderHistoryPresenterRE(dataManager, analyticsManager);
    }
}
