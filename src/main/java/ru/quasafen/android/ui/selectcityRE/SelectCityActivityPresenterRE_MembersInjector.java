/*
 * Sets the field-injected AnalyticsManager of SelectCityActivityPresenterRE. injectMembers
 * delegates to the static helper, which writes the value into the field.
 */
package ru.quasafen.android.ui.selectcityRE;

import dagger.MembersInjector;

import ru.quasafen.android.analytics.AnalyticsManager;

public final class SelectCityActivityPresenterRE_MembersInjector implements MembersInjector<SelectCityActivityPresenterRE> {
  @Override
  public void injectMembers(SelectCityActivityPresenterRE instance) {
    injectAnalyticsManager(instance, instance.analyticsManager);
  }

  /**
   * Must run before any selection completes, since onNext and applyCity log through this field.
   */
  public static void injectAnalyticsManager(SelectCityActivityPresenterRE instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
