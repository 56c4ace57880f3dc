/*
 * Injects the AnalyticsManager into TechInfoBottomSheetDialog: injectMembers takes one instance
 * from the provider, and the static helper writes it into the package-visible field.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;

public final class TechInfoBottomSheetDialog_MembersInjector implements MembersInjector<TechInfoBottomSheetDialog> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public TechInfoBottomSheetDialog_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(TechInfoBottomSheetDialog instance) {
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Can also be called on its own to set the field directly.
   */
  public static void injectAnalyticsManager(TechInfoBottomSheetDialog instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
