/*
 * Builds a new, dependency-free AuthPresenterRE on every get call.
 */
package ru.quasafen.android.ui.authRE;

import javax.inject.Provider;

public final class AuthPresenterRE_Factory implements Provider<AuthPresenterRE> {
  @Override
  public AuthPresenterRE get() {
    return newInstance();
  }

  public static AuthPresenterRE newInstance() {
    return new AuthPresenterRE();
  }
}
