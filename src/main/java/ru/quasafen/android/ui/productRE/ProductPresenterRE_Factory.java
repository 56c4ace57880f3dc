/*
 * Builds ProductPresenterRE instances from a DataManager provider and an AnalyticsManager
 * provider.
 */
package ru.quasafen.android.ui.productRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class ProductPresenterRE_Factory implements Provider {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ProductPresenterRE_Factory(
      Provider<DataManager> dataManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ProductPresenterRE get() {
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static path for callers that already hold both dependencies and want to skip the providers.
   */
  public static ProductPresenterRE newInstance(
      DataManager dataManager, AnalyticsManager analyticsManager) {
    return new ProductPresenterRE(dataManager, analyticsManager);
  }
}
