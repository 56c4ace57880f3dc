/*
 * Builds MapPresenterRE instances for Dagger. get() draws one value from each of the three
 * providers and passes them to newInstance, which just calls the constructor, so every get()
 * returns a new presenter.
 */
package ru.quasafen.android.ui.mapRE;

import android.location.LocationManager;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class MapPresenterRE_Factory implements Provider<MapPresenterRE> {
    private final Provider<DataManager> dataManagerProvider;
    private final Provider<LocationManager> locationManagerProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public MapPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
                                  Provider<LocationManager> locationManagerProvider,
                                  Provider<AnalyticsManager> analyticsManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
        this.locationManagerProvider = locationManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public MapPresenterRE get() {
        // Providers are read in constructor order: data manager, then location manager, then
        // analytics manager. A provider that throws stops construction.
        return newInstance(dataManagerProvider.get(), locationManagerProvider.get(), analyticsManagerProvider.get());
    }

    /**
     * Static so callers that already hold the three dependencies can build a presenter without
     * going through providers.
     */
    public static MapPresenterRE newInstance(DataManager dataManager, LocationManager locationManager, AnalyticsManager analyticsManager) {
        return new MapPresenterRE(dataManager, locationManager, analyticsManager);
    }
}
