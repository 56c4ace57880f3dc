/*
 * Creates SelectCityActivityPresenterRE instances for dependency injection. create wraps a
 * DataManager provider, and each get call takes a DataManager from it and builds a new presenter
 * through newInstance. Only the constructor argument is supplied here. analyticsManager is a field
 * that SelectCityActivityPresenterRE_MembersInjector sets.
 */
package ru.quasafen.android.ui.selectcityRE;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

public final class SelectCityActivityPresenterRE_Factory implements Provider<SelectCityActivityPresenterRE> {
  @Override
  public SelectCityActivityPresenterRE get() {
    // Builds a new presenter on every call, and no instance is cached.
    return newInstance(provideDataManagerProvider.get());
  }

  public static SelectCityActivityPresenterRE_Factory create(
      Provider<DataManager> provideDataManagerProvider) {
    return new SelectCityActivityPresenterRE_Factory(provideDataManagerProvider);
  }

  public static SelectCityActivityPresenterRE newInstance(DataManager dataManager) {
    return new SelectCityActivityPresenterRE(dataManager);
  }

  private final Provider<DataManager> provideDataManagerProvider;

  private SelectCityActivityPresenterRE_Factory(
      Provider<DataManager> provideDataManagerProvider) {
    this.provideDataManagerProvider = provideDataManagerProvider;
  }
}
