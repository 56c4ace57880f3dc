/*
 * Builds CategoryAdapterRE objects from an AnalyticsManager provider and a DataManager provider.
 * Each get() call pulls a fresh value from both providers and passes them to newInstance. Callers
 * that already hold both values can call newInstance directly and skip the providers.
 */
package ru.quasafen.android.ui.categoryRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class CategoryAdapterRE_Factory implements Provider<CategoryAdapterRE> {
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    private final Provider<DataManager> dataManagerProvider;

    public CategoryAdapterRE_Factory(Provider<AnalyticsManager> analyticsManagerProvider,
            Provider<DataManager> dataManagerProvider) {
        this.analyticsManagerProvider = analyticsManagerProvider;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CategoryAdapterRE get() {
        return newInstance(analyticsManagerProvider.get(), dataManagerProvider.get());
    }

    public static CategoryAdapterRE newInstance(AnalyticsManager analyticsManager, DataManager dataManager) {
        return new CategoryAdapterRE(analyticsManager, dataManager);
    }
}
