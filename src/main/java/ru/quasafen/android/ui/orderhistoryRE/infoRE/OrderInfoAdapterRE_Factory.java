/*
 * Supplies OrderInfoAdapterRE instances built from a DataManager provider. Each get() builds a new
 * adapter, while newInstance builds one directly from a given DataManager.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

public final class OrderInfoAdapterRE_Factory implements Provider<OrderInfoAdapterRE> {
  @Override
  public OrderInfoAdapterRE get() {
    // Reads the DataManager provider on every call.
    return newInstance(dataManagerProvider.get());
  }

  public static OrderInfoAdapterRE_Factory create(Provider<DataManager> dataManagerProvider) {
    return new OrderInfoAdapterRE_Factory(dataManagerProvider);
  }

  public static OrderInfoAdapterRE newInstance(DataManager dataManager) {
    return new OrderInfoAdapterRE(dataManager);
  }

  private final Provider<DataManager> dataManagerProvider;

  private OrderInfoAdapterRE_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }
}
