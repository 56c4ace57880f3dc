/*
 * Dagger provider for OrderConfirmedPresenterRE. get pulls a DataManager and an AnalyticsManager
 * from their providers and passes them to the presenter's constructor through newInstance.
 * newInstance can also be called directly with objects that already exist.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class OrderConfirmedPresenterRE_Factory implements Provider<OrderConfirmedPresenterRE> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public OrderConfirmedPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public OrderConfirmedPresenterRE get() {
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static OrderConfirmedPresenterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new OrderConfirmedPresenterRE(dataManager, analyticsManager);
  }
}
