/*
 * Dagger member injector for the toolbar activity. It holds one provider per injected field, and
 * injectMembers pulls an instance from each provider and writes it straight into the activity's
 * fields. The static inject methods set a single field on its own, and create is the factory entry
 * point that builds the injector from the three providers.
 */
package ru.quasafen.android.ui.toolbarRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.NavigationManager;

public final class TransparentToolbarActivityRE_MembersInjector implements MembersInjector<TransparentToolbarActivityRE> {
  private final Provider<CartQuantityPresenter> cartQuantityPresenterProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public TransparentToolbarActivityRE_MembersInjector(
      Provider<CartQuantityPresenter> cartQuantityPresenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.cartQuantityPresenterProvider = cartQuantityPresenterProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<TransparentToolbarActivityRE> create(
      Provider<CartQuantityPresenter> cartQuantityPresenterProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new TransparentToolbarActivityRE_MembersInjector(cartQuantityPresenterProvider, analyticsManagerProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(TransparentToolbarActivityRE instance) {
    // get() is called afresh on every injection, so whether activities share an instance depends
    // on how each provider is scoped.
    injectCartQuantityPresenter(instance, cartQuantityPresenterProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  /**
   * These setters assign the fields directly, which is why the injected fields in the activity
   * cannot be private.
   */
  public static void injectCartQuantityPresenter(TransparentToolbarActivityRE instance,
      CartQuantityPresenter cartQuantityPresenter) {
    instance.cartQuantityPresenter = cartQuantityPresenter;
  }

  public static void injectAnalyticsManager(TransparentToolbarActivityRE instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectNavigationManager(TransparentToolbarActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
