/*
 * Turns an injected Provider of DataManager into adapters: get() asks that provider for a
 * DataManager at call time and hands it to newInstance, which calls the adapter's constructor.
 */
package ru.quasafen.android.ui.orderconfirmationRE;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

/**
 * Builds a delivery-types adapter from a DataManager, a new one on every call.
 */
public final class DeliveryTypesAdapterRE_Factory implements Provider<DeliveryTypesAdapterRE> {
    private final Provider<DataManager> dataManagerProvider;

    public DeliveryTypesAdapterRE_Factory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public DeliveryTypesAdapterRE get() {
        // The DataManager is fetched on each call, not cached in this factory.
        return newInstance(dataManagerProvider.get());
    }

    /**
     * Gives the same result as calling the constructor, which it only wraps.
     */
    public static DeliveryTypesAdapterRE_Factory create(Provider<DataManager> dataManagerProvider) {
        return new DeliveryTypesAdapterRE_Factory(dataManagerProvider);
    }

    public static DeliveryTypesAdapterRE newInstance(DataManager dataManager) {
        return new DeliveryTypesAdapterRE(dataManager);
    }
}
