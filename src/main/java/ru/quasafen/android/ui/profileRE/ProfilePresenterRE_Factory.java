/*
 * Supplies ProfilePresenterRE through javax.inject: get() reads one DataManager and one
 * AnalyticsManager from the stored providers, and newInstance passes them to the constructor.
 */
package ru.quasafen.android.ui.profileRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class ProfilePresenterRE_Factory implements Provider {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ProfilePresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ProfilePresenterRE get() {
    // Each call builds a new presenter and queries both providers again.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static ProfilePresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
    return new ProfilePresenterRE(dataManager, analyticsManager);
  }
}
