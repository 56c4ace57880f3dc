/*
 * Fills InfoFragmentRE's presenter and NavigationManager fields from two providers, presenter
 * first. A fresh get on each provider runs for every injection.
 */
package ru.quasafen.android.ui.infoRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class InfoFragmentRE_MembersInjector implements MembersInjector<InfoFragmentRE> {
  private final Provider<InfoPresenterRE> infoPresenterProvider;
  private final Provider<NavigationManager> navigationManagerProvider;

  public InfoFragmentRE_MembersInjector(Provider<InfoPresenterRE> infoPresenterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.infoPresenterProvider = infoPresenterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(InfoFragmentRE instance) {
    injectInfoPresenter(instance, infoPresenterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  /**
   * Takes an Object and casts it, so passing anything other than an InfoPresenterRE throws
   * ClassCastException at injection time.
   */
  public static void injectInfoPresenter(InfoFragmentRE instance, Object infoPresenter) {
    instance.infoPresenter = (InfoPresenterRE) infoPresenter;
  }

  public static void injectNavigationManager(InfoFragmentRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
