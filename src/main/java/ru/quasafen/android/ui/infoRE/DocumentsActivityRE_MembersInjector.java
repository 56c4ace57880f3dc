/*
 * Fills the NavigationManager field of a DocumentsActivityRE with an instance taken from a
 * provider.
 */
package ru.quasafen.android.ui.infoRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class DocumentsActivityRE_MembersInjector implements MembersInjector<DocumentsActivityRE> {
  private final Provider<NavigationManager> navigationManagerProvider;

  public DocumentsActivityRE_MembersInjector(Provider<NavigationManager> navigationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(DocumentsActivityRE instance) {
    // The provider is asked again on every injection, so whether activities share one manager
    // depends on the provider's scope.
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectNavigationManager(DocumentsActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
