/*
 * Wraps the module's location-service lookup as a Provider with a null check.
 * DaggerApplicationComponent calls the static method directly on every request rather than holding
 * this factory, so no instance is reused.
 */
package ru.quasafen.android.injection.module;

import android.location.LocationManager;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideLocationManagerFactory implements Provider {
  private final ApplicationModule module;

  public ApplicationModule_ProvideLocationManagerFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public LocationManager get() {
    return provideLocationManager(module);
  }

  public static ApplicationModule_ProvideLocationManagerFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideLocationManagerFactory(module);
  }

  // A null system service makes checkNotNullFromProvides throw a NullPointerException rather than
  // return null.
  public static LocationManager provideLocationManager(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationManager());
  }
}
