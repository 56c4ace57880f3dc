/*
 * Dependency-injection factory for RealmDataService. It asks its two providers for a Context and
 * an AnalyticsManager each time get() runs and passes them to the service constructor.
 */
package ru.quasafen.android.data.local.cache;

import android.content.Context;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;

public final class RealmDataService_Factory implements Provider<RealmDataService> {
  private final Provider<Context> contextProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public RealmDataService_Factory(
      Provider<Context> contextProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public RealmDataService get() {
    // Each call constructs a new RealmDataService from newly requested dependencies.
    return newInstance(contextProvider.get(), analyticsManagerProvider.get());
  }

  public static RealmDataService_Factory create(
      Provider<Context> contextProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new RealmDataService_Factory(contextProvider, analyticsManagerProvider);
  }

  /**
   * Static path to the constructor that takes ready values directly, without going through
   * providers.
   */
  public static RealmDataService newInstance(
      Context context, AnalyticsManager analyticsManager) {
    return new RealmDataService(context, analyticsManager);
  }
}
