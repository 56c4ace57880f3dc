/*
 * Builds a FavoritePresenterRE from its two dependencies with no other setup.
 */
package ru.quasafen.android.ui.favoriteRE;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class FavoritePresenterRE_Factory {

    public static FavoritePresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
        return new FavoritePresenterRE(dataManager, analyticsManager);
    }
}
