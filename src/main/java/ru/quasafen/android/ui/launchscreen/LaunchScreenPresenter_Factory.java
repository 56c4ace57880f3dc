/*
 * Supplies LaunchScreenPresenter instances to the injector. Each get() pulls a current value from
 * each of the four held providers and passes them to newInstance, which calls the injected
 * constructor. Because the providers themselves are stored rather than their values, each
 * presenter receives whatever the providers return at the moment it is built.
 */
package ru.quasafen.android.ui.launchscreen;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class LaunchScreenPresenter_Factory implements Provider<LaunchScreenPresenter> {
  private final Provider<Context> contextProvider;
  private final Provider<FirebaseRemoteConfig> configProvider;
  private final Provider<DataManager> dataManagerProvider;
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public LaunchScreenPresenter_Factory(Provider<Context> contextProvider,
      Provider<FirebaseRemoteConfig> configProvider, Provider<DataManager> dataManagerProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public LaunchScreenPresenter get() {
    return newInstance(contextProvider.get(), configProvider.get(), dataManagerProvider.get(),
        analyticsManagerProvider.get());
  }

  /**
   * Builds a presenter from dependencies already at hand, without going through providers.
   */
  public static LaunchScreenPresenter newInstance(Context context,
      FirebaseRemoteConfig config, DataManager dataManager, AnalyticsManager analyticsManager) {
    return new LaunchScreenPresenter(context, config, dataManager, analyticsManager);
  }
}
