/*
 * Builds a FavoriteAdapterRE by passing the given DataManager and AnalyticsManager straight to its
 * constructor.
 */
package ru.quasafen.android.ui.favoriteRE;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class FavoriteAdapterRE_Factory {
  public static FavoriteAdapterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new FavoriteAdapterRE(dataManager, analyticsManager);
  }
}
