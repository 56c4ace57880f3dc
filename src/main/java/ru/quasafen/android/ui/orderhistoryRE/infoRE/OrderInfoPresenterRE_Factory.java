/*
 * Creates OrderInfoPresenterRE for injection. get reads both providers on every call and builds a
 * new presenter each time, and newInstance does the same construction from ready values.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class OrderInfoPresenterRE_Factory
    implements Provider<OrderInfoPresenterRE> {

  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public OrderInfoPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @SuppressWarnings("NullableProblems")
  public OrderInfoPresenterRE get() {
    // Builds the presenter from the current values of both providers.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Builds a presenter from instances that are already resolved, without going through providers.
   */
  public static OrderInfoPresenterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new OrderInfoPresenterRE(dataManager, analyticsManager);
  }
}
