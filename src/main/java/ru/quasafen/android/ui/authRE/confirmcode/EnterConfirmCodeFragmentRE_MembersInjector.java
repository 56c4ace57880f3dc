/*
 * Sets the fragment's presenter field by casting the supplied object, so an object of any other
 * type throws ClassCastException.
 */
package ru.quasafen.android.ui.authRE.confirmcode;

import dagger.MembersInjector;

public final class EnterConfirmCodeFragmentRE_MembersInjector {

  public static void injectEnterConfirmCodePresenter(EnterConfirmCodeFragmentRE instance, Object enterConfirmCodePresenter) {
    instance.enterConfirmCodePresenter = (EnterConfirmCodePresenterRE) enterConfirmCodePresenter;
  }
}
