/*
 * Provides a Facebook AppEventsLogger through ApplicationModule. get() reads a Context from the
 * injected provider and passes it to the static provideAppEventsLogger, which delegates to the
 * module and rejects a null result. create is the static entry point that pairs a module instance
 * with a Context provider.
 */
package ru.quasafen.android.injection.module;

import android.content.Context;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ApplicationModule_ProvideAppEventsLoggerFactory implements Provider<AppEventsLogger> {
  public final ApplicationModule module;

  public final Provider<Context> contextProvider;

  public ApplicationModule_ProvideAppEventsLoggerFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AppEventsLogger get() {
    // Each call re-reads the Context provider and invokes the module again; nothing is cached at
    // this level.
    return provideAppEventsLogger(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideAppEventsLoggerFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideAppEventsLoggerFactory(module, contextProvider);
  }

  public static AppEventsLogger provideAppEventsLogger(ApplicationModule instance, Context context) {
    AppEventsLogger logger = instance.provideAppEventsLogger(context);
    // Throws if the module method returned null, so callers of this factory never receive a null
    // logger.
    Preconditions.checkNotNullFromProvides(logger);
    return logger;
  }
}
