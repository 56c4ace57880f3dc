package ru.quasafen.android.ui.favoriteRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

/**
 * Builds the adapter by passing both dependencies straight to the constructor.
 */
public final class FavoriteAdapterRE_Factory implements Provider {
  public static FavoriteAdapterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new FavoriteAdapterRE(dataManager, analyticsManager);
  }
}
