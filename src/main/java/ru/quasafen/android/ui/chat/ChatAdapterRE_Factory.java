/*
 * Creates a new ChatAdapterRE on every get(), reading a DataManager from the wrapped provider each
 * time. create wraps a provider, and newInstance builds an adapter directly from an already
 * resolved DataManager.
 */
package ru.quasafen.android.ui.chat;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

public final class ChatAdapterRE_Factory implements Provider<ChatAdapterRE> {
  private final Provider<DataManager> dataManagerProvider;

  public ChatAdapterRE_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ChatAdapterRE get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ChatAdapterRE_Factory create(Provider<DataManager> dataManagerProvider) {
    return new ChatAdapterRE_Factory(dataManagerProvider);
  }

  public static ChatAdapterRE newInstance(DataManager dataManager) {
    return new ChatAdapterRE(dataManager);
  }
}
