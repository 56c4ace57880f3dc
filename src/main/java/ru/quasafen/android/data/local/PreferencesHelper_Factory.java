/*
 * Builds a PreferencesHelper on demand for dependency injection. Each call to get asks the Context
 * provider for a Context and passes it to newInstance, so every call returns a new helper and
 * nothing is cached.
 */
package ru.quasafen.android.data.local;

import android.content.Context;

import javax.inject.Provider;

public final class PreferencesHelper_Factory implements Provider<PreferencesHelper> {
  private final Provider<Context> contextProvider;

  public PreferencesHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferencesHelper get() {
    return newInstance(contextProvider.get());
  }

  public static PreferencesHelper_Factory create(Provider<Context> contextProvider) {
    return new PreferencesHelper_Factory(contextProvider);
  }

  public static PreferencesHelper newInstance(Context context) {
    return new PreferencesHelper(context);
  }
}
