/*
 * Supplies the three collaborators, held from construction, to every ChatViewModel that
 * ViewModelProvider asks it to create. create ignores which class is requested and always builds a
 * ChatViewModel; Class.cast throws ClassCastException when modelClass cannot hold one.
 */
package ru.quasafen.android.ui.newChat;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

/**
 * Builds a ChatViewModel on the app's DataManager, AnalyticsManager and ChatManager.
 */
public class ChatViewModelFactory implements ViewModelProvider.Factory {

    private final DataManager dataManager;
    private final AnalyticsManager analyticsManager;
    private final ChatManager chatManager;

    public ChatViewModelFactory(DataManager dataManager, AnalyticsManager analyticsManager, ChatManager chatManager) {
        this.dataManager = dataManager;
        this.analyticsManager = analyticsManager;
        this.chatManager = chatManager;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // A fresh ChatViewModel is built on each call; the provider keeps it for its owner.
        return modelClass.cast(new ChatViewModel(dataManager, analyticsManager, chatManager));
    }
}
