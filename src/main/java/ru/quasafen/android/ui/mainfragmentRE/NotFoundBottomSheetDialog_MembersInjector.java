/*
 * Sets NotFoundBottomSheetDialog's analyticsManager field from a Dagger provider. injectMembers
 * takes one instance from the provider on each call and passes it to the static
 * injectAnalyticsManager. That method writes the field directly, so the field cannot be private.
 */
package ru.quasafen.android.ui.mainfragmentRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;

public final class NotFoundBottomSheetDialog_MembersInjector implements MembersInjector<NotFoundBottomSheetDialog> {
  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public NotFoundBottomSheetDialog_MembersInjector(Provider<AnalyticsManager> analyticsManagerProvider) {
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  @Override
  public void injectMembers(NotFoundBottomSheetDialog instance) {
    // get is called on every injection, so whether instances are shared depends on the provider's
    // scope.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectAnalyticsManager(NotFoundBottomSheetDialog instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
