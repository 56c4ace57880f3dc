/*
 * Builds HiLogger instances for injection. get reads a PreferencesHelper and a HiAnalyticsInstance
 * from its two providers and passes them to newInstance, which calls the HiLogger constructor.
 * create is a static shortcut for the constructor. The factory holds no HiLogger itself, and each
 * get call builds a new one.
 */
package ru.quasafen.android.analytics.loggers;

import com.huawei.hms.analytics.HiAnalyticsInstance;

import javax.inject.Provider;

import ru.quasafen.android.data.local.PreferencesHelper;

public final class HiLogger_Factory implements Provider {
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    private final Provider<HiAnalyticsInstance> hiAnalyticsProvider;

    public HiLogger_Factory(Provider<PreferencesHelper> preferencesHelperProvider,
                            Provider<HiAnalyticsInstance> hiAnalyticsProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
        this.hiAnalyticsProvider = hiAnalyticsProvider;
    }

    @Override
    public HiLogger get() {
        // The providers are read in the same order as the constructor parameters: preferences
        // first, then the analytics instance.
        return newInstance(preferencesHelperProvider.get(), hiAnalyticsProvider.get());
    }

    public static HiLogger_Factory create(Provider<PreferencesHelper> preferencesHelperProvider,
                                          Provider<HiAnalyticsInstance> hiAnalyticsProvider) {
        return new HiLogger_Factory(preferencesHelperProvider, hiAnalyticsProvider);
    }

    public static HiLogger newInstance(PreferencesHelper preferencesHelper, HiAnalyticsInstance hiAnalytics) {
        return new HiLogger(preferencesHelper, hiAnalytics);
    }
}
