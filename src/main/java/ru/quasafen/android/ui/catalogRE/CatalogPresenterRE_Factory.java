/*
 * Supplies CatalogPresenterRE instances for dependency injection. get pulls a DataManager and an
 * AnalyticsManager from their providers on every call and passes them to the static newInstance,
 * which calls the injected constructor.
 */
package ru.quasafen.android.ui.catalogRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class CatalogPresenterRE_Factory implements Provider<CatalogPresenterRE> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CatalogPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public CatalogPresenterRE get() {
    // Each call builds a new presenter. Whether the managers are shared depends on how their
    // providers are scoped.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static CatalogPresenterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new CatalogPresenterRE(dataManager, analyticsManager);
  }
}
