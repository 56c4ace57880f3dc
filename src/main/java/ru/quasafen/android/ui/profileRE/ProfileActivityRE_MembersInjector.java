/*
 * Dagger members injector for ProfileActivityRE that fills its presenter, navigation manager and
 * address adapter fields, in that order, from three providers. The static methods let each field
 * be assigned on its own.
 */
package ru.quasafen.android.ui.profileRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class ProfileActivityRE_MembersInjector implements MembersInjector<ProfileActivityRE> {
  private final Provider<ProfilePresenterRE> presenterProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private final Provider<ProfileHorizontalAddressesAdapterRE> listAddressAdapterProvider;

  public ProfileActivityRE_MembersInjector(Provider<ProfilePresenterRE> presenterProvider,
      Provider<NavigationManager> navigationManagerProvider,
      Provider<ProfileHorizontalAddressesAdapterRE> listAddressAdapterProvider) {
    this.presenterProvider = presenterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
    this.listAddressAdapterProvider = listAddressAdapterProvider;
  }

  @Override
  public void injectMembers(ProfileActivityRE instance) {
    // get() is called on each injection, so the providers decide whether instances are shared.
    injectPresenter(instance, presenterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
    injectListAddressAdapter(instance, listAddressAdapterProvider.get());
  }

  /**
   * The presenter arrives typed as Object and is cast, so any other type fails with
   * ClassCastException at runtime.
   */
  public static void injectPresenter(ProfileActivityRE instance, Object presenter) {
    instance.presenter = (ProfilePresenterRE) presenter;
  }

  public static void injectNavigationManager(
      ProfileActivityRE instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectListAddressAdapter(
      ProfileActivityRE instance,
      ProfileHorizontalAddressesAdapterRE listAddressAdapter) {
    instance.listAddressAdapter = listAddressAdapter;
  }
}
