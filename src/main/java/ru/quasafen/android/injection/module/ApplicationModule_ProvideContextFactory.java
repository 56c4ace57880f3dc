/*
 * The Dagger factory for the application Context. get() and the static provideContext both call
 * ApplicationModule.provideContext and pass the result through checkNotNullFromProvides, which
 * throws if the module returns null. The static form lets a component skip the factory instance.
 */
package ru.quasafen.android.injection.module;

import android.content.Context;

import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Asks ApplicationModule for the application Context on every get().
 */
public final class ApplicationModule_ProvideContextFactory implements Provider<Context> {
  public final ApplicationModule module;

  public ApplicationModule_ProvideContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static ApplicationModule_ProvideContextFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideContextFactory(module);
  }

  public static Context provideContext(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
