/*
 * Sets the injected analytics manager directly on the activity's package-visible field.
 */
package ru.quasafen.android.ui.progressRE;

import dagger.MembersInjector;

import ru.quasafen.android.analytics.AnalyticsManager;

public final class ProgressActivityRE_MembersInjector {

    public static void injectAnalyticsManager(ProgressActivityRE instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
