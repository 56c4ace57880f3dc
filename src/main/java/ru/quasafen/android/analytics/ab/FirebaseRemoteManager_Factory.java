/*
 * Supplies FirebaseRemoteManager instances. get() pulls a FirebaseRemoteConfig from the stored
 * provider on each call and passes it to newInstance, which calls the constructor. create is a
 * static way to build the factory from that provider.
 */
package ru.quasafen.android.analytics.ab;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import javax.inject.Provider;

public final class FirebaseRemoteManager_Factory implements Provider {
  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public FirebaseRemoteManager_Factory(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  @Override
  public FirebaseRemoteManager get() {
    return newInstance(firebaseRemoteConfigProvider.get());
  }

  public static FirebaseRemoteManager_Factory create(
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new FirebaseRemoteManager_Factory(firebaseRemoteConfigProvider);
  }

  public static FirebaseRemoteManager newInstance(FirebaseRemoteConfig firebaseRemoteConfig) {
    return new FirebaseRemoteManager(firebaseRemoteConfig);
  }
}
