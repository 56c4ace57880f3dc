/*
 * Supplies NavigationManager objects to the injector. create() wraps a provider of the
 * FirebaseRemoteManager dependency, and each get() asks that provider for a value and passes it to
 * newInstance, which calls the constructor. The factory itself caches nothing, so every get() call
 * builds a new NavigationManager.
 */
package ru.quasafen.android.ui;

import javax.inject.Provider;

import ru.quasafen.android.analytics.ab.FirebaseRemoteManager;

public final class NavigationManager_Factory implements Provider {
  public final Provider<FirebaseRemoteManager> firebaseRemoteManagerProvider;

  public NavigationManager_Factory(Provider<FirebaseRemoteManager> firebaseRemoteManagerProvider) {
    this.firebaseRemoteManagerProvider = firebaseRemoteManagerProvider;
  }

  @Override
  public NavigationManager get() {
    return newInstance(firebaseRemoteManagerProvider.get());
  }

  public static NavigationManager_Factory create(
      Provider<FirebaseRemoteManager> firebaseRemoteManagerProvider) {
    return new NavigationManager_Factory(firebaseRemoteManagerProvider);
  }

  /**
   * Static route for building an instance from a ready dependency without going through a
   * provider.
   */
  public static NavigationManager newInstance(FirebaseRemoteManager firebaseRemoteManager) {
    return new NavigationManager(firebaseRemoteManager);
  }
}
