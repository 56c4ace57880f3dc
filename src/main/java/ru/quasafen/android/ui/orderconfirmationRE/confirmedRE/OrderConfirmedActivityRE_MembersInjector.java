/*
 * Dagger member injector for OrderConfirmedActivityRE. injectMembers takes one value from each
 * provider and writes it into the activity's presenter and navigation-manager fields. The static
 * helpers each set a single field and can be called directly.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class OrderConfirmedActivityRE_MembersInjector implements MembersInjector<OrderConfirmedActivityRE> {
  private final Provider<OrderConfirmedPresenterRE> orderConfirmedPresenterProvider;
  private final Provider<NavigationManager> navigationManagerProvider;

  public OrderConfirmedActivityRE_MembersInjector(Provider<OrderConfirmedPresenterRE> orderConfirmedPresenterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.orderConfirmedPresenterProvider = orderConfirmedPresenterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(OrderConfirmedActivityRE instance) {
    // Each call asks the provider again; whether this yields a new object depends on the
    // provider's scope.
    injectOrderConfirmedPresenter(instance, orderConfirmedPresenterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectOrderConfirmedPresenter(OrderConfirmedActivityRE instance,
      OrderConfirmedPresenterRE orderConfirmedPresenter) {
    instance.orderConfirmedPresenter = orderConfirmedPresenter;
  }

  public static void injectNavigationManager(OrderConfirmedActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
