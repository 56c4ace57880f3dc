/*
 * Dagger members injector for MainActivityRE. It holds one provider per @Inject field, and
 * injectMembers calls get() on each provider and assigns the results to the activity's main
 * presenter, cart-quantity presenter and navigation manager fields. The static setters assign one
 * field each; they reach protected and package-private fields, so this class must stay in the
 * activity's package.
 */
package ru.quasafen.android.ui.mainactivityRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;
import ru.quasafen.android.ui.toolbarRE.CartQuantityPresenter;

public final class MainActivityRE_MembersInjector implements MembersInjector<MainActivityRE> {
  private final Provider<MainActivityPresenterRE> mainActivityPresenterProvider;
  private final Provider<CartQuantityPresenter> cartQuantityPresenterProvider;
  private final Provider<NavigationManager> navigationManagerProvider;

  public MainActivityRE_MembersInjector(Provider<MainActivityPresenterRE> mainActivityPresenterProvider,
      Provider<CartQuantityPresenter> cartQuantityPresenterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.mainActivityPresenterProvider = mainActivityPresenterProvider;
    this.cartQuantityPresenterProvider = cartQuantityPresenterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(MainActivityRE instance) {
    // The providers are read in field order; each get() call happens during this injection.
    injectMainActivityPresenter(instance, mainActivityPresenterProvider.get());
    injectCartQuantityPresenter(instance, cartQuantityPresenterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectMainActivityPresenter(MainActivityRE instance, MainActivityPresenterRE mainActivityPresenter) {
    instance.mainActivityPresenter = mainActivityPresenter;
  }

  public static void injectCartQuantityPresenter(MainActivityRE instance,
      CartQuantityPresenter cartQuantityPresenter) {
    instance.cartQuantityPresenter = cartQuantityPresenter;
  }

  public static void injectNavigationManager(MainActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
