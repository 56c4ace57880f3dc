/*
 * Dagger provider for the cart presenter. Each get() pulls a DataManager and an AnalyticsManager
 * from their providers and builds a new presenter through newInstance, so this class caches
 * nothing.
 */
package ru.quasafen.android.ui.cartRE.activityCartRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class ActivityCartPresenterRE_Factory implements Provider<ActivityCartPresenterRE> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public ActivityCartPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
            Provider<AnalyticsManager> analyticsManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public ActivityCartPresenterRE get() {
        return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * Static builder shared by get(); it lets a caller that already holds both dependencies
     * construct the presenter without providers.
     */
    public static ActivityCartPresenterRE newInstance(DataManager dataManager,
            AnalyticsManager analyticsManager) {
        return new ActivityCartPresenterRE(dataManager, analyticsManager);
    }
}
