/*
 * Adapts ActivityModule.provideInternalNotifications to a Provider. The activity argument is taken
 * from another provider, resolved on each get, and the module's result is null-checked before it
 * is returned. Because the module creates a new object each time, successive gets return distinct
 * InternalNotifications.
 */
package ru.quasafen.android.injection.module;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import ru.quasafen.android.ui.internalNotifications.InternalNotifications;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ActivityModule_ProvideInternalNotificationsFactory implements Provider {
  private final ActivityModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public ActivityModule_ProvideInternalNotificationsFactory(ActivityModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public InternalNotifications get() {
    // The activity is fetched at call time rather than at construction, so this factory can be
    // created before the activity binding is usable.
    return provideInternalNotifications(module, activityProvider.get());
  }

  public static ActivityModule_ProvideInternalNotificationsFactory create(ActivityModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new ActivityModule_ProvideInternalNotificationsFactory(module, activityProvider);
  }

  public static InternalNotifications provideInternalNotifications(ActivityModule instance,
      AppCompatActivity activity) {
    // A null from the module raises a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideInternalNotifications(activity));
  }
}
