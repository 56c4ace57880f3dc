/*
 * Dagger provider for ChatManager. get() takes a DataManager from its provider and builds a new
 * ChatManager on every call. newInstance builds one from a DataManager already in hand, and create
 * wraps a provider.
 */
package ru.quasafen.android.ui.newChat;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

public final class ChatManager_Factory implements Provider<ChatManager> {
    public final Provider<DataManager> dataManagerProvider;

    public ChatManager_Factory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ChatManager get() {
        return newInstance(dataManagerProvider.get());
    }

    public static ChatManager_Factory create(Provider<DataManager> dataManagerProvider) {
        return new ChatManager_Factory(dataManagerProvider);
    }

    public static ChatManager newInstance(DataManager dataManager) {
        return new ChatManager(dataManager);
    }
}
