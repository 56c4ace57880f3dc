/*
 * Supplies OrderHistoryAdapterRE through javax.inject. Each get() takes a DataManager from
 * dataManagerProvider and builds a new adapter through newInstance, which can also be called
 * directly with any DataManager.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

public final class OrderHistoryAdapterRE_Factory implements Provider {
  private final Provider<DataManager> dataManagerProvider;

  public OrderHistoryAdapterRE_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public OrderHistoryAdapterRE get() {
    return newInstance(dataManagerProvider.get());
  }

  public static OrderHistoryAdapterRE newInstance(DataManager dataManager) {
    return new OrderHistoryAdapterRE(dataManager);
  }
}
