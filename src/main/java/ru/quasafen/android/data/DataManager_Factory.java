/*
 * Dependency-injection factory that builds a DataManager from three providers: the remote API
 * service, the preferences helper and the Realm cache service. Each call to get() asks every
 * provider for a value and passes the three values to newInstance. Whether the parts are shared or
 * new each time depends on the providers given to create or to the constructor.
 */
package ru.quasafen.android.data;

import javax.inject.Provider;

import ru.quasafen.android.data.local.PreferencesHelper;
import ru.quasafen.android.data.local.cache.RealmDataService;
import ru.quasafen.android.data.remote.ApiQuasafenService;

public final class DataManager_Factory implements Provider<DataManager> {
  public final Provider<ApiQuasafenService> apiQuasafenServiceProvider;

  public final Provider<PreferencesHelper> preferencesHelperProvider;

  public final Provider<RealmDataService> realmDataServiceProvider;

  public DataManager_Factory(
      Provider<ApiQuasafenService> apiQuasafenServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<RealmDataService> realmDataServiceProvider) {
    this.apiQuasafenServiceProvider = apiQuasafenServiceProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
    this.realmDataServiceProvider = realmDataServiceProvider;
  }

  @Override
  public DataManager get() {
    // The providers are asked in the order the DataManager constructor takes its arguments. Every
    // call returns a newly constructed DataManager.
    return newInstance(
        apiQuasafenServiceProvider.get(),
        preferencesHelperProvider.get(),
        realmDataServiceProvider.get());
  }

  public static DataManager_Factory create(
      Provider<ApiQuasafenService> apiQuasafenServiceProvider,
      Provider<PreferencesHelper> preferencesHelperProvider,
      Provider<RealmDataService> realmDataServiceProvider) {
    return new DataManager_Factory(
        apiQuasafenServiceProvider, preferencesHelperProvider, realmDataServiceProvider);
  }

  /**
   * Static path to the constructor that takes ready values directly, without going through
   * providers.
   */
  public static DataManager newInstance(
      ApiQuasafenService apiQuasafenService,
      PreferencesHelper preferencesHelper,
      RealmDataService realmDataService) {
    return new DataManager(apiQuasafenService, preferencesHelper, realmDataService);
  }
}
