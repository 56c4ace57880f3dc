package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class OrderInfoPresenterRE_Factory
    implements Provider<OrderInfoPresenterRE> {

  @SuppressWarnings("NullableProblems")
  public OrderInfoPresenterRE get() {
    // Builds the presenter with null for both dependencies.
    return newInstance(null, null);
  }

  /**
   * Passes both arguments unchanged to the constructor.
   */
  public static OrderInfoPresenterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new OrderInfoPresenterRE(dataManager, analyticsManager);
  }
}
