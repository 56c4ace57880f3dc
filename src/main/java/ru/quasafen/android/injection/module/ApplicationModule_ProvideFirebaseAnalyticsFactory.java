/*
 * The Dagger factory for FirebaseAnalytics. get() first takes a Context from contextProvider, then
 * hands it to ApplicationModule.provideFirebaseAnalytics. A null result throws in
 * checkNotNullFromProvides. The constructor and create only store the two dependencies, so nothing
 * is built before get().
 */
package ru.quasafen.android.injection.module;

import android.content.Context;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Asks ApplicationModule for FirebaseAnalytics on every get(); the component wraps it in
 * DoubleCheck, so it runs once.
 */
public final class ApplicationModule_ProvideFirebaseAnalyticsFactory implements Provider<FirebaseAnalytics> {
  public final ApplicationModule module;

  public final Provider<Context> contextProvider;

  public ApplicationModule_ProvideFirebaseAnalyticsFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    // The Context is fetched from its provider on each call, before the module method runs.
    return provideFirebaseAnalytics(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideFirebaseAnalyticsFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideFirebaseAnalyticsFactory(module, contextProvider);
  }

  /**
   * This static entry is for a caller that already holds the Context, and it skips both the
   * factory instance and contextProvider.
   */
  public static FirebaseAnalytics provideFirebaseAnalytics(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics(context));
  }
}
