/*
 * Builds a PromotionPresenterRE from a DataManager and an AnalyticsManager by calling its
 * constructor directly.
 */
package ru.quasafen.android.ui.promotionRE;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class PromotionPresenterRE_Factory {
    public static PromotionPresenterRE newInstance(DataManager dataManager, AnalyticsManager analyticsManager) {
        return new PromotionPresenterRE(dataManager, analyticsManager);
    }
}
