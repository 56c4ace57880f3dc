/*
 * Dagger provider for TechInfoPresenter. get takes a DataManager and an AnalyticsManager from its
 * providers and builds a new presenter on each call. newInstance builds a presenter from values
 * already given.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class TechInfoPresenter_Factory implements Provider<TechInfoPresenter> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public TechInfoPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public TechInfoPresenter get() {
    // Nothing is cached here, so two get calls give two separate presenters.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static TechInfoPresenter newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new TechInfoPresenter(dataManager, analyticsManager);
  }
}
