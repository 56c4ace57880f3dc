/*
 * Creates ChatPresenterRE instances from three providers for a Context, a DataManager and an
 * AnalyticsManager. get() resolves each dependency and passes it to newInstance. create builds the
 * factory itself, and newInstance lets callers build a presenter directly from dependencies they
 * already hold.
 */
package ru.quasafen.android.ui.chat;

import android.content.Context;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class ChatPresenterRE_Factory implements Provider<ChatPresenterRE> {
  private final Provider<Context> contextProvider;

  private final Provider<DataManager> dataManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public ChatPresenterRE_Factory(
      Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public ChatPresenterRE get() {
    // Every call yields a new presenter. Whether its Context, DataManager and AnalyticsManager are
    // shared or new depends entirely on the providers passed in, which are read in
    // constructor-argument order.
    return newInstance(contextProvider.get(), dataManagerProvider.get(), analyticsManagerProvider.get());
  }

  public static ChatPresenterRE_Factory create(Provider<Context> contextProvider,
      Provider<DataManager> dataManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
    return new ChatPresenterRE_Factory(contextProvider, dataManagerProvider, analyticsManagerProvider);
  }

  /**
   * Takes the three dependencies in the same order as the ChatPresenterRE constructor and forwards
   * them unchanged.
   */
  public static ChatPresenterRE newInstance(Context context, DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new ChatPresenterRE(context, dataManager, analyticsManager);
  }
}
