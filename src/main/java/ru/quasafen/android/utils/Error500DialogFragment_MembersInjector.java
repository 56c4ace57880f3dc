/*
 * Static setters that each assign one manager to the matching field of a given
 * Error500DialogFragment. They write the fields directly, which works because those fields are
 * package-private and this class is in the same package.
 */
package ru.quasafen.android.utils;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.ui.NavigationManager;

public final class Error500DialogFragment_MembersInjector {
  public static void injectDataManager(Error500DialogFragment instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }

  public static void injectNavigationManager(Error500DialogFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectAnalyticsManager(Error500DialogFragment instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
