/*
 * Builds CompositionPresenterRE for dependency injection. get pulls a DataManager and an
 * AnalyticsManager from its providers and passes them to newInstance, which calls the presenter's
 * constructor.
 */
package ru.quasafen.android.ui.compositionRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class CompositionPresenterRE_Factory implements Provider<CompositionPresenterRE> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public CompositionPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  /**
   * Every call constructs a new presenter and asks both providers again; no instance is cached
   * here.
   */
  @Override
  public CompositionPresenterRE get() {
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static CompositionPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
    return new CompositionPresenterRE(dataManager, analyticsManager);
  }
}
