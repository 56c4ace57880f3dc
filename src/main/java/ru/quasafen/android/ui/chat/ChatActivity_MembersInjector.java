/*
 * Static setters that store a NavigationManager and a ChatManager into ChatActivity's
 * package-visible fields; they must run before initViews or onResume use those fields.
 */
package ru.quasafen.android.ui.chat;

import dagger.MembersInjector;

import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.newChat.ChatManager;

public final class ChatActivity_MembersInjector {
    public static void injectNavigationManager(ChatActivity instance, NavigationManager navigationManager) {
        instance.navigationManager = navigationManager;
    }

    public static void injectChatManager(ChatActivity instance, ChatManager chatManager) {
        instance.chatManager = chatManager;
    }
}
