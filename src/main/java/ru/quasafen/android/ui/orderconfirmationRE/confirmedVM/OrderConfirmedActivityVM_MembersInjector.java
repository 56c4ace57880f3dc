/*
 * Static helpers that write each dependency straight into a field of an OrderConfirmedActivityVM
 * instance. Each call only assigns, with no null check, so whatever value is passed is stored as
 * is.
 */
package ru.quasafen.android.ui.orderconfirmationRE.confirmedVM;

import dagger.MembersInjector;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.local.cache.RealmDataService;
import ru.quasafen.android.ui.NavigationManager;

public final class OrderConfirmedActivityVM_MembersInjector {
  /**
   * The field is written directly, so navigationManager must be visible from this package rather
   * than private; the other three methods follow the same pattern.
   */
  public static void injectNavigationManager(OrderConfirmedActivityVM instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectSubscriptionsAdapterVM(OrderConfirmedActivityVM instance,
      SubscriptionsAdapterVM subscriptionsAdapterVM) {
    instance.subscriptionsAdapterVM = subscriptionsAdapterVM;
  }

  public static void injectAnalyticsManager(OrderConfirmedActivityVM instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectRealmDataService(OrderConfirmedActivityVM instance,
      RealmDataService realmDataService) {
    instance.realmDataService = realmDataService;
  }
}
