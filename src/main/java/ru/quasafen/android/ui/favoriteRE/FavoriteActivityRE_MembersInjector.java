/*
 * Sets FavoriteActivityRE's navigationManager field from a Provider. injectMembers asks the
 * provider for a value on each call and passes it to the static injectNavigationManager, which
 * assigns the package-private field directly.
 */
package ru.quasafen.android.ui.favoriteRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

/**
 * A {@link dagger.MembersInjector} implementation for {@link FavoriteActivityRE}.
 */
public final class FavoriteActivityRE_MembersInjector
    implements MembersInjector<FavoriteActivityRE> {
  private final Provider<NavigationManager> navigationManagerProvider;

  public FavoriteActivityRE_MembersInjector(Provider<NavigationManager> navigationManagerProvider) {
    this.navigationManagerProvider = navigationManagerProvider;
  }

  /**
   * Static factory equivalent to calling the constructor.
   */
  public static MembersInjector<FavoriteActivityRE> create(
      Provider<NavigationManager> navigationManagerProvider) {
    return new FavoriteActivityRE_MembersInjector(navigationManagerProvider);
  }

  @Override
  public void injectMembers(FavoriteActivityRE instance) {
    // A new provider.get() call is made for every injected instance; whether it returns a shared
    // object depends on the provider.
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectNavigationManager(FavoriteActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
