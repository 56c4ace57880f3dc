/*
 * Fills a ChatFragment's navigation manager and view-model factory fields for Dagger.
 * injectMembers takes one value from each provider and assigns it through the static helpers,
 * navigation manager first. The helpers can also be called directly with values already in hand.
 * The fields are assigned directly, so they must stay accessible from this package and cannot be
 * private.
 */
package ru.quasafen.android.ui.newChat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
    private final Provider<NavigationManager> navigationManagerProvider;
    private final Provider<ChatViewModelFactory> chatViewModelFactoryProvider;

    public ChatFragment_MembersInjector(Provider<NavigationManager> navigationManagerProvider,
                                        Provider<ChatViewModelFactory> chatViewModelFactoryProvider) {
        this.navigationManagerProvider = navigationManagerProvider;
        this.chatViewModelFactoryProvider = chatViewModelFactoryProvider;
    }

    @Override
    public void injectMembers(ChatFragment instance) {
        injectNavigationManager(instance, navigationManagerProvider.get());
        injectChatViewModelFactory(instance, chatViewModelFactoryProvider.get());
    }

    public static void injectNavigationManager(ChatFragment instance, NavigationManager navigationManager) {
        instance.navigationManager = navigationManager;
    }

    public static void injectChatViewModelFactory(ChatFragment instance, ChatViewModelFactory chatViewModelFactory) {
        instance.chatViewModelFactory = chatViewModelFactory;
    }
}
