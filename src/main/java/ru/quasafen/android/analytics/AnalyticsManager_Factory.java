/*
 * Builds AnalyticsManager instances from six logger providers, one for each analytics backend. The
 * providers are stored when the factory is constructed. Each get() call then asks every provider
 * for a logger and passes all six, in a fixed order, to the static newInstance, which calls the
 * AnalyticsManager constructor. The static create method is a shortcut for the constructor, so the
 * providers can be wired up without building any logger until get() runs.
 */
package ru.quasafen.android.analytics;

import javax.inject.Provider;

import ru.quasafen.android.analytics.loggers.AppsFlyerLogger;
import ru.quasafen.android.analytics.loggers.FirebaseLogger;
import ru.quasafen.android.analytics.loggers.HiLogger;
import ru.quasafen.android.analytics.loggers.MindboxLogger;
import ru.quasafen.android.analytics.loggers.VKLogger;
import ru.quasafen.android.analytics.loggers.YandexLogger;

public final class AnalyticsManager_Factory implements Provider {
  private final Provider<HiLogger> hiLoggerProvider;

  private final Provider<FirebaseLogger> firebaseLoggerProvider;

  private final Provider<YandexLogger> yandexLoggerProvider;

  private final Provider<AppsFlyerLogger> appsFlyerLoggerProvider;

  private final Provider<VKLogger> vkLoggerProvider;

  private final Provider<MindboxLogger> mindboxLoggerProvider;

  public AnalyticsManager_Factory(Provider<HiLogger> hiLoggerProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider,
      Provider<YandexLogger> yandexLoggerProvider,
      Provider<AppsFlyerLogger> appsFlyerLoggerProvider, Provider<VKLogger> vkLoggerProvider,
      Provider<MindboxLogger> mindboxLoggerProvider) {
    this.hiLoggerProvider = hiLoggerProvider;
    this.firebaseLoggerProvider = firebaseLoggerProvider;
    this.yandexLoggerProvider = yandexLoggerProvider;
    this.appsFlyerLoggerProvider = appsFlyerLoggerProvider;
    this.vkLoggerProvider = vkLoggerProvider;
    this.mindboxLoggerProvider = mindboxLoggerProvider;
  }

  @Override
  public AnalyticsManager get() {
    // A provider's get() runs only here, so looking up or creating the loggers waits until an
    // AnalyticsManager is requested. Whether each call returns a shared logger or a new one
    // depends on the provider behind it.
    return newInstance(hiLoggerProvider.get(), firebaseLoggerProvider.get(), yandexLoggerProvider.get(), appsFlyerLoggerProvider.get(), vkLoggerProvider.get(), mindboxLoggerProvider.get());
  }

  public static AnalyticsManager_Factory create(Provider<HiLogger> hiLoggerProvider,
      Provider<FirebaseLogger> firebaseLoggerProvider,
      Provider<YandexLogger> yandexLoggerProvider,
      Provider<AppsFlyerLogger> appsFlyerLoggerProvider, Provider<VKLogger> vkLoggerProvider,
      Provider<MindboxLogger> mindboxLoggerProvider) {
    return new AnalyticsManager_Factory(hiLoggerProvider, firebaseLoggerProvider, yandexLoggerProvider, appsFlyerLoggerProvider, vkLoggerProvider, mindboxLoggerProvider);
  }

  public static AnalyticsManager newInstance(HiLogger hiLogger, FirebaseLogger firebaseLogger,
      YandexLogger yandexLogger, AppsFlyerLogger appsFlyerLogger, VKLogger vkLogger,
      MindboxLogger mindboxLogger) {
    // Can be called without any providers, for example to build a manager from loggers made by
    // hand.
    return new AnalyticsManager(hiLogger, firebaseLogger, yandexLogger, appsFlyerLogger, vkLogger, mindboxLogger);
  }
}
