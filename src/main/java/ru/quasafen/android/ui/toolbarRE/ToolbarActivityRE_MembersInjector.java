/*
 * Dagger members injector that fills the three @Inject fields of ToolbarActivityRE. create wraps
 * the presenter, analytics and navigation providers. injectMembers then pulls one value from each
 * provider into the matching field. The static inject methods each set a single field directly
 * from a given value without using a provider.
 */
package ru.quasafen.android.ui.toolbarRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.NavigationManager;

public final class ToolbarActivityRE_MembersInjector implements MembersInjector<ToolbarActivityRE> {
  private final Provider<CartQuantityPresenter> cartQuantityPresenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public ToolbarActivityRE_MembersInjector(
      Provider<CartQuantityPresenter> cartQuantityPresenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    // These asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later, when injectMembers calls get on it.
    assert cartQuantityPresenterProvider != null;
    this.cartQuantityPresenterProvider = cartQuantityPresenterProvider;
    assert analyticsManagerProvider != null;
    this.analyticsManagerProvider = analyticsManagerProvider;
    assert navigationManagerProvider != null;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<ToolbarActivityRE> create(
      Provider<CartQuantityPresenter> cartQuantityPresenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new ToolbarActivityRE_MembersInjector(
        cartQuantityPresenterProvider, analyticsManagerProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(ToolbarActivityRE instance) {
    // A null instance is rejected before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call gets a fresh get() from every provider, so whether instances are shared across
    // activities depends on the providers' scope.
    instance.cartQuantityPresenter = cartQuantityPresenterProvider.get();
    instance.analyticsManager = analyticsManagerProvider.get();
    instance.navigationManager = navigationManagerProvider.get();
  }

  public static void injectCartQuantityPresenter(
      ToolbarActivityRE instance, CartQuantityPresenter cartQuantityPresenter) {
    instance.cartQuantityPresenter = cartQuantityPresenter;
  }

  public static void injectAnalyticsManager(
      ToolbarActivityRE instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectNavigationManager(
      ToolbarActivityRE instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
