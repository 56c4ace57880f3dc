/*
 * Assigns a NavigationManager directly into the package-visible field of an
 * OrderHistoryActivityRE, which initViews there needs.
 */
package ru.quasafen.android.ui.orderhistoryRE;

import dagger.MembersInjector;

import ru.quasafen.android.ui.NavigationManager;

public final class OrderHistoryActivityRE_MembersInjector {
  public static void injectNavigationManager(OrderHistoryActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
