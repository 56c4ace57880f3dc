/*
 * Dagger members injector for ToolbarFragmentRE, which has a single @Inject field. create wraps
 * the cart quantity presenter provider, and injectMembers assigns one value from it. A null
 * instance throws before the provider is used. The static method sets the field directly from a
 * given presenter.
 */
package ru.quasafen.android.ui.toolbarRE;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ToolbarFragmentRE_MembersInjector implements MembersInjector<ToolbarFragmentRE> {
  private final Provider<CartQuantityPresenter> cartQuantityPresenterProvider;

  public ToolbarFragmentRE_MembersInjector(
      Provider<CartQuantityPresenter> cartQuantityPresenterProvider) {
    // Checked only when assertions are enabled; otherwise a null provider fails at injectMembers.
    assert cartQuantityPresenterProvider != null;
    this.cartQuantityPresenterProvider = cartQuantityPresenterProvider;
  }

  public static MembersInjector<ToolbarFragmentRE> create(
      Provider<CartQuantityPresenter> cartQuantityPresenterProvider) {
    return new ToolbarFragmentRE_MembersInjector(cartQuantityPresenterProvider);
  }

  @Override
  public void injectMembers(ToolbarFragmentRE instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.cartQuantityPresenter = cartQuantityPresenterProvider.get();
  }

  public static void injectCartQuantityPresenter(ToolbarFragmentRE instance, CartQuantityPresenter cartQuantityPresenter) {
    instance.cartQuantityPresenter = cartQuantityPresenter;
  }
}
