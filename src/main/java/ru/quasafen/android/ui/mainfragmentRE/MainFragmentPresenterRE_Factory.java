/*
 * Builds a MainFragmentPresenterRE by passing the given DataManager and AnalyticsManager straight
 * to its constructor, with no other setup.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class MainFragmentPresenterRE_Factory  {
  public static MainFragmentPresenterRE newInstance(DataManager dataManager,
      AnalyticsManager analyticsManager) {
    return new MainFragmentPresenterRE(dataManager, analyticsManager);
  }
}
