/*
 * Fills the three injected fields of OrderInfoActivityRE (presenter, adapter and navigation
 * manager) from providers. create stores the providers. Each injectMembers call then takes one
 * fresh value from every provider and assigns it through the static inject helpers, which can also
 * be used one field at a time.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

@SuppressWarnings("unchecked")
public final class OrderInfoActivityRE_MembersInjector implements MembersInjector<OrderInfoActivityRE> {
  @Override
  public void injectMembers(OrderInfoActivityRE instance) {
    injectOrderInfoPresenter(instance, orderInfoPresenterProvider.get());
    injectOrderInfoAdapter(instance, orderInfoAdapterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  /**
   * The providers are kept as given and not read until injectMembers runs.
   */
  public static MembersInjector<OrderInfoActivityRE> create(
      Provider<OrderInfoPresenterRE> orderInfoPresenterProvider,
      Provider<OrderInfoAdapterRE> orderInfoAdapterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new OrderInfoActivityRE_MembersInjector(orderInfoPresenterProvider, orderInfoAdapterProvider, navigationManagerProvider);
  }

  public static void injectOrderInfoPresenter(OrderInfoActivityRE instance,
      Object orderInfoPresenter) {
    instance.orderInfoPresenter = (OrderInfoPresenterRE) orderInfoPresenter;
  }

  public static void injectOrderInfoAdapter(OrderInfoActivityRE instance, Object orderInfoAdapter) {
    instance.orderInfoAdapter = (OrderInfoAdapterRE) orderInfoAdapter;
  }

  public static void injectNavigationManager(OrderInfoActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  private final Provider<OrderInfoPresenterRE> orderInfoPresenterProvider;

  private final Provider<OrderInfoAdapterRE> orderInfoAdapterProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  private OrderInfoActivityRE_MembersInjector(
      Provider<OrderInfoPresenterRE> orderInfoPresenterProvider,
      Provider<OrderInfoAdapterRE> orderInfoAdapterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.orderInfoPresenterProvider = orderInfoPresenterProvider;
    this.orderInfoAdapterProvider = orderInfoAdapterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }
}
