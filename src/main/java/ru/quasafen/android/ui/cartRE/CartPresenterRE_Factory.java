/*
 * Static factory that builds a CartPresenterRE by passing its two dependencies straight to the
 * constructor; it keeps no state.
 */
package ru.quasafen.android.ui.cartRE;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class CartPresenterRE_Factory {
  public static CartPresenterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new CartPresenterRE(dataManager, analyticsManager);
  }
}
