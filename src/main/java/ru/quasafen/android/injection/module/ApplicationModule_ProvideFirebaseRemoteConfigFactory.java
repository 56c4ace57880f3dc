/*
 * Exposes the module's remote-config setup as a Provider, null-checking the result. Every get
 * reruns the module method, which reapplies the fetch settings and defaults. The component
 * therefore memoizes this factory so that the configuration runs once.
 */
package ru.quasafen.android.injection.module;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideFirebaseRemoteConfigFactory implements Provider {
  public final ApplicationModule module;

  public ApplicationModule_ProvideFirebaseRemoteConfigFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideFirebaseRemoteConfig(module);
  }

  public static ApplicationModule_ProvideFirebaseRemoteConfigFactory create(ApplicationModule module) {
    return new ApplicationModule_ProvideFirebaseRemoteConfigFactory(module);
  }

  // Any caller using this static method directly also triggers the settings and defaults calls.
  public static FirebaseRemoteConfig provideFirebaseRemoteConfig(ApplicationModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseRemoteConfig());
  }
}
