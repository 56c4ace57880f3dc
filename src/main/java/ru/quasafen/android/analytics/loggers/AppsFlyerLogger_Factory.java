/*
 * Supplies AppsFlyerLogger instances built from a Context and a PreferencesHelper. Both providers
 * are kept from construction, and each get() fetches one value from each and hands them to
 * newInstance, which calls the AppsFlyerLogger constructor. create is the static counterpart of
 * the constructor, and newInstance can also be called directly with ready values.
 */
package ru.quasafen.android.analytics.loggers;

import android.content.Context;

import javax.inject.Provider;

import ru.quasafen.android.data.local.PreferencesHelper;

public final class AppsFlyerLogger_Factory implements Provider {
  private final Provider<Context> contextProvider;

  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AppsFlyerLogger_Factory(Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    this.contextProvider = contextProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public AppsFlyerLogger get() {
    return newInstance(contextProvider.get(), preferencesHelperProvider.get());
  }

  public static AppsFlyerLogger_Factory create(Provider<Context> contextProvider,
      Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AppsFlyerLogger_Factory(contextProvider, preferencesHelperProvider);
  }

  public static AppsFlyerLogger newInstance(Context context, PreferencesHelper preferencesHelper) {
    return new AppsFlyerLogger(context, preferencesHelper);
  }
}
