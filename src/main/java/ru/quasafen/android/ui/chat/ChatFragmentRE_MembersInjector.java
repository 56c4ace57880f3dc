/*
 * Fills ChatFragmentRE's presenter, navigation manager and adapter fields from three providers.
 * injectMembers calls get() once on each provider per injection and hands the results to static
 * setters. Those setters can also be called on their own.
 */
package ru.quasafen.android.ui.chat;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class ChatFragmentRE_MembersInjector implements MembersInjector<ChatFragmentRE> {
  private final Provider<ChatPresenterRE> chatPresenterProvider;

  private final Provider<ChatAdapterRE> chatAdapterProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public ChatFragmentRE_MembersInjector(Provider<ChatPresenterRE> chatPresenterProvider,
      Provider<ChatAdapterRE> chatAdapterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.chatPresenterProvider = chatPresenterProvider;
    this.chatAdapterProvider = chatAdapterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(ChatFragmentRE instance) {
    // The assignment order here is presenter, navigation manager, then adapter, which differs from
    // the constructor's parameter order. Each field is independent, so the order only affects when
    // each provider's get() runs.
    injectChatPresenter(instance, chatPresenterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectChatAdapter(instance, chatAdapterProvider.get());
  }

  public static MembersInjector<ChatFragmentRE> create(Provider<ChatPresenterRE> chatPresenterProvider,
      Provider<ChatAdapterRE> chatAdapterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new ChatFragmentRE_MembersInjector(chatPresenterProvider, chatAdapterProvider,
        navigationManagerProvider);
  }

  /**
   * The parameter is typed Object and cast here, so a value of the wrong type fails with
   * ClassCastException at run time rather than at compile time.
   */
  public static void injectChatPresenter(ChatFragmentRE instance, Object chatPresenter) {
    instance.chatPresenter = (ChatPresenterRE) chatPresenter;
  }

  public static void injectNavigationManager(ChatFragmentRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  /**
   * Same Object-then-cast pattern as the presenter setter.
   */
  public static void injectChatAdapter(ChatFragmentRE instance, Object chatAdapter) {
    instance.chatAdapter = (ChatAdapterRE) chatAdapter;
  }
}
