/*
 * Supplies presenters for dependency injection: get() pulls a DataManager and an AnalyticsManager
 * from their providers and passes them to newInstance, which calls the presenter's constructor.
 */
package ru.quasafen.android.ui.promoactionsRE.infoRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class PromoActionInfoPresenterRE_Factory implements Provider<PromoActionInfoPresenterRE> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PromoActionInfoPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
                                            Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Each call builds a new presenter and gets the dependencies again; nothing is cached here.
   */
  @Override
  public PromoActionInfoPresenterRE get() {
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static PromoActionInfoPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
    return new PromoActionInfoPresenterRE(dataManager, analyticsManager);
  }
}
