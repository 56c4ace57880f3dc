/*
 * Gives injection code a way to build PromoActionPresenterRE: get() draws one DataManager and one
 * AnalyticsManager from the two held providers and hands them to newInstance, which is the only
 * place the constructor is called.
 */
package ru.quasafen.android.ui.promoactionsRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

/**
 * Provider that builds a new presenter on each get(), taking fresh dependencies from both
 * providers.
 */
public final class PromoActionPresenterRE_Factory implements Provider<PromoActionPresenterRE> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public PromoActionPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
                                        Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public PromoActionPresenterRE get() {
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static, so a presenter can also be built from ready dependencies without any provider.
   */
  public static PromoActionPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
    return new PromoActionPresenterRE(dataManager, analyticsManager);
  }
}
