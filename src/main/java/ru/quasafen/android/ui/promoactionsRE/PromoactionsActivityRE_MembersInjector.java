/*
 * Writes the NavigationManager into an already created PromoactionsActivityRE, overwriting
 * whatever the field held.
 */
package ru.quasafen.android.ui.promoactionsRE;

import ru.quasafen.android.ui.NavigationManager;

/**
 * Sets navigationManager directly, so that field must stay non-private.
 */
public final class PromoactionsActivityRE_MembersInjector {
  public static void injectNavigationManager(PromoactionsActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
