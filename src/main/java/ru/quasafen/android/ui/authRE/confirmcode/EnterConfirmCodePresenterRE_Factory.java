/*
 * Dependency-injection provider that builds a new presenter on each get(). It pulls a DataManager
 * and an AnalyticsManager from their providers at that moment.
 */
package ru.quasafen.android.ui.authRE.confirmcode;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class EnterConfirmCodePresenterRE_Factory implements Provider<EnterConfirmCodePresenterRE> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public EnterConfirmCodePresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Nothing is cached: every call yields a separate presenter built from whatever instances the
   * providers return at that time.
   */
  @Override
  public EnterConfirmCodePresenterRE get() {
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  /**
   * Static entry point for wiring the factory. newInstance below lets callers that already hold
   * both dependencies skip the providers.
   */
  public static EnterConfirmCodePresenterRE_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new EnterConfirmCodePresenterRE_Factory(dataManagerProvider, analyticsManagerProvider);
  }

  public static EnterConfirmCodePresenterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new EnterConfirmCodePresenterRE(dataManager, analyticsManager);
  }
}
