/*
 * Supplies the Huawei analytics instance by passing a Context, taken from another provider, into
 * the module method. The context provider is resolved at each get, not when the factory is
 * created. The module's result is null-checked before it is returned.
 */
package ru.quasafen.android.injection.module;

import android.content.Context;

import com.huawei.hms.analytics.HiAnalyticsInstance;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ApplicationModule_ProvideHiAnalyticsInstanceFactory implements Provider {
  public final ApplicationModule module;

  public final Provider<Context> contextProvider;

  public ApplicationModule_ProvideHiAnalyticsInstanceFactory(ApplicationModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HiAnalyticsInstance get() {
    // Each get first resolves a Context, which in this component is the Application from the
    // unscoped context provider, and then calls the module.
    return provideHiAnalyticsInstance(module, contextProvider.get());
  }

  public static ApplicationModule_ProvideHiAnalyticsInstanceFactory create(ApplicationModule module,
      Provider<Context> contextProvider) {
    return new ApplicationModule_ProvideHiAnalyticsInstanceFactory(module, contextProvider);
  }

  // A null from the analytics SDK call raises NullPointerException here.
  public static HiAnalyticsInstance provideHiAnalyticsInstance(ApplicationModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideHiAnalyticsInstance(context));
  }
}
