/*
 * Dagger provider for SearchPresenterRE. get pulls a DataManager and an AnalyticsManager from the
 * held providers and builds a new presenter on every call. newInstance builds a presenter from
 * values already in hand.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class SearchPresenterRE_Factory implements Provider<SearchPresenterRE> {
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public SearchPresenterRE_Factory(Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public SearchPresenterRE get() {
    // The providers are asked again on each call, so each get returns a separate presenter.
    return newInstance(dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static SearchPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
    return new SearchPresenterRE(dataManager, analyticsManager);
  }
}
