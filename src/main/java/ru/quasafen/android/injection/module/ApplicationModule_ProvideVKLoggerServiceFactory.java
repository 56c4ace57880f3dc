/*
 * Exposes the module's VK logging service as a Provider with a null check. get performs no caching
 * of its own. The component wraps this factory in DoubleCheck, and VKLogger receives that memoized
 * provider.
 */
package ru.quasafen.android.injection.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasafen.android.data.remote.VKLoggerService;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideVKLoggerServiceFactory implements Provider {
  public final ApplicationModule module;

  public ApplicationModule_ProvideVKLoggerServiceFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public VKLoggerService get() {
    return provideVKLoggerService(module);
  }

  public static ApplicationModule_ProvideVKLoggerServiceFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideVKLoggerServiceFactory(module);
  }

  // A null from the module's Creator call surfaces as a NullPointerException at injection time.
  public static VKLoggerService provideVKLoggerService(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideVKLoggerService());
  }
}
