/*
 * Dagger provider for InfoPresenterRE. It resolves the data and analytics managers from their
 * providers on each get() and builds a presenter with them.
 */
package ru.quasafen.android.ui.infoRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class InfoPresenterRE_Factory implements Provider<InfoPresenterRE> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public InfoPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public InfoPresenterRE get() {
    // Each call builds a new presenter, pulling the dependencies from the providers at that
    // moment.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static path for callers that already hold both dependencies.
   */
  public static InfoPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
    return new InfoPresenterRE(dataManager, analyticsManager);
  }
}
