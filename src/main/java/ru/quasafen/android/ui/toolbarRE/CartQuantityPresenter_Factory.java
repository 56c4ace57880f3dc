/*
 * A Dagger provider for CartQuantityPresenter. create stores a DataManager provider, and each
 * get() builds a new presenter from a fresh call to that provider. newInstance builds a presenter
 * from a DataManager passed in directly.
 */
package ru.quasafen.android.ui.toolbarRE;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

public final class CartQuantityPresenter_Factory implements Provider<CartQuantityPresenter> {

  @Override
  public CartQuantityPresenter get() {
    return newInstance(((DataManager) dataManager.get()));
  }

  public static CartQuantityPresenter_Factory create(Provider<DataManager> dataManager) {
    return new CartQuantityPresenter_Factory(dataManager);
  }

  public static CartQuantityPresenter newInstance(DataManager dataManager) {
    return new CartQuantityPresenter(dataManager);
  }

  private final Provider<DataManager> dataManager;

  private CartQuantityPresenter_Factory(Provider<DataManager> dataManager) {
    this.dataManager = dataManager;
  }
}
