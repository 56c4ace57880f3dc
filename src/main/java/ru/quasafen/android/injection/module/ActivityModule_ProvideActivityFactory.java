/*
 * Adapts ActivityModule.provideActivity to a javax.inject Provider. Both get and the static method
 * delegate to the module. If the module's method returns null, checkNotNullFromProvides throws a
 * NullPointerException instead of injecting null.
 */
package ru.quasafen.android.injection.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityModule_ProvideActivityFactory implements Provider {
  private final ActivityModule module;

  public ActivityModule_ProvideActivityFactory(ActivityModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return provideActivity(module);
  }

  // Keeps the module reference, so every get reflects the module's current mActivity field.
  public static ActivityModule_ProvideActivityFactory create(ActivityModule module) {
    return new ActivityModule_ProvideActivityFactory(module);
  }

  public static AppCompatActivity provideActivity(ActivityModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideActivity());
  }
}
