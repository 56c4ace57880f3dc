/*
 * Supplies SearchAdapterRE instances to the dependency injection graph. get asks each of the three
 * providers for a value on every call and builds a new adapter from them. newInstance builds one
 * directly from values already in hand. No adapter is cached, so each call to get returns a
 * distinct instance.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import android.content.Context;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class SearchAdapterRE_Factory implements Provider<SearchAdapterRE> {
  private final Provider<Context> contextProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;
  private final Provider<DataManager> dataManagerProvider;

  public SearchAdapterRE_Factory(Provider<Context> contextProvider,
      Provider<AnalyticsManager> analyticsManagerProvider, Provider<DataManager> dataManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SearchAdapterRE get() {
    return newInstance(contextProvider.get(), analyticsManagerProvider.get(), dataManagerProvider.get());
  }

  public static SearchAdapterRE newInstance(Context context, AnalyticsManager analyticsManager,
      DataManager dataManager) {
    return new SearchAdapterRE(context, analyticsManager, dataManager);
  }
}
