/*
 * Creates SelectCityFragmentPresenterRE instances for dependency injection. create wraps a
 * DataManager provider, and each get call takes a DataManager from it and builds a new presenter
 * through newInstance. newInstance can also be called directly with a ready DataManager.
 */
package ru.quasafen.android.ui.selectcityRE;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

public final class SelectCityFragmentPresenterRE_Factory implements Provider<SelectCityFragmentPresenterRE> {
  @Override
  public SelectCityFragmentPresenterRE get() {
    // Builds a new presenter on every call, and no instance is cached.
    return newInstance(provideDataManagerProvider.get());
  }

  public static SelectCityFragmentPresenterRE_Factory create(
      Provider<DataManager> provideDataManagerProvider) {
    return new SelectCityFragmentPresenterRE_Factory(provideDataManagerProvider);
  }

  public static SelectCityFragmentPresenterRE newInstance(DataManager dataManager) {
    return new SelectCityFragmentPresenterRE(dataManager);
  }

  private final Provider<DataManager> provideDataManagerProvider;

  private SelectCityFragmentPresenterRE_Factory(
      Provider<DataManager> provideDataManagerProvider) {
    this.provideDataManagerProvider = provideDataManagerProvider;
  }
}
