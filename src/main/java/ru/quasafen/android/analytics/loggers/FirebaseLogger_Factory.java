/*
 * Supplies FirebaseLogger instances from three providers: preferences, Firebase Analytics and
 * Remote Config. Each get() takes one value from every provider and passes them, in the
 * constructor's parameter order, to newInstance. FirebaseLogger keeps its session id in the
 * instance, so a logger built by a separate get() call has no session id until it is given one or
 * falls back to the stored analytics UUID.
 */
package ru.quasafen.android.analytics.loggers;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

import ru.quasafen.android.data.local.PreferencesHelper;

public final class FirebaseLogger_Factory implements Provider {
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public FirebaseLogger_Factory(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public FirebaseLogger get() {
    // preferencesHelper comes first because FirebaseLogger's constructor takes it before the two
    // Firebase objects.
    return newInstance(preferencesHelperProvider.get(), firebaseAnalyticsProvider.get(), remoteConfigProvider.get());
  }

  public static FirebaseLogger_Factory create(Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new FirebaseLogger_Factory(preferencesHelperProvider, firebaseAnalyticsProvider, remoteConfigProvider);
  }

  public static FirebaseLogger newInstance(PreferencesHelper preferencesHelper,
      FirebaseAnalytics firebaseAnalytics, FirebaseRemoteConfig remoteConfig) {
    return new FirebaseLogger(preferencesHelper, firebaseAnalytics, remoteConfig);
  }
}
