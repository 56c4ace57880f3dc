/*
 * Writes the two injected dependencies straight into AuthActivityRE's fields, which is why those
 * fields are not private.
 */
package ru.quasafen.android.ui.authRE;

import dagger.MembersInjector;

import ru.quasafen.android.ui.NavigationManager;

public final class AuthActivityRE_MembersInjector {

  public static void injectAuthPresenter(AuthActivityRE instance, AuthPresenterRE authPresenter) {
    instance.authPresenter = authPresenter;
  }

  public static void injectNavigationManager(AuthActivityRE instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

}
