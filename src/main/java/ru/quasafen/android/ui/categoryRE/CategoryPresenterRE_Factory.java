/*
 * Supplies CategoryPresenterRE instances as a javax.inject.Provider. Each get() pulls a
 * DataManager and an AnalyticsManager from the held providers and passes them to newInstance,
 * which calls the constructor, so every call builds a new presenter.
 */
package ru.quasafen.android.ui.categoryRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class CategoryPresenterRE_Factory implements Provider<CategoryPresenterRE> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public CategoryPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
                                       Provider<AnalyticsManager> analyticsManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public CategoryPresenterRE get() {
        return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * Builds a presenter directly from ready dependencies, without going through the providers.
     */
    public static CategoryPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
        return new CategoryPresenterRE(dataManager, analyticsManager);
    }
}
