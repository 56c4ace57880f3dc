/*
 * Wraps the module's API-service method as a Provider and null-checks its result. The factory
 * itself does not cache anything: each get calls the module again. Single-instance behaviour comes
 * from the component wrapping this factory in DoubleCheck.
 */
package ru.quasafen.android.injection.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasafen.android.data.remote.ApiQuasafenService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideApiIQuasafenServiceFactory implements Provider {
  public final ApplicationModule module;

  public ApplicationModule_ProvideApiIQuasafenServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public ApiQuasafenService get() {
    return provideApiIQuasafenService(module);
  }

  public static ApplicationModule_ProvideApiIQuasafenServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideApiIQuasafenServiceFactory(module);
  }

  // Static form lets generated code call the module without allocating a factory; a null service
  // throws NullPointerException.
  public static ApiQuasafenService provideApiIQuasafenService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideApiIQuasafenService());
  }
}
