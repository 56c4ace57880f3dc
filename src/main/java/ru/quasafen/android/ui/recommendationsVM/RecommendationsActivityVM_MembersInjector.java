/*
 * Sets the two injected fields of RecommendationsActivityVM, its NavigationManager and its
 * RecommendedItemsAdapterVM. injectMembers calls the two static helpers, and each helper writes
 * one value straight into the matching field.
 */
package ru.quasafen.android.ui.recommendationsVM;

import dagger.MembersInjector;

import ru.quasafen.android.ui.NavigationManager;

public final class RecommendationsActivityVM_MembersInjector implements MembersInjector<RecommendationsActivityVM> {
  @Override
  public void injectMembers(RecommendationsActivityVM instance) {
    injectNavigationManager(instance, instance.navigationManager);
    injectRecommendedItemsAdapterVM(instance, instance.recommendedItemsAdapterVM);
  }

  /**
   * Writes the given value into the field without a null check, so the caller must pass an already
   * resolved dependency.
   */
  public static void injectNavigationManager(RecommendationsActivityVM instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectRecommendedItemsAdapterVM(RecommendationsActivityVM instance,
      RecommendedItemsAdapterVM recommendedItemsAdapterVM) {
    instance.recommendedItemsAdapterVM = recommendedItemsAdapterVM;
  }
}
