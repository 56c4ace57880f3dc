/*
 * Sets the injected fields of PromotionFragmentRE through static methods, one method per field.
 * Each method writes straight to the field and does not depend on the order of calls.
 */
package ru.quasafen.android.ui.promotionRE;

import dagger.MembersInjector;

import ru.quasafen.android.ui.NavigationManager;

public final class PromotionFragmentRE_MembersInjector {
  public static void injectPromotionPresenter(
      PromotionFragmentRE instance, PromotionPresenterRE promotionPresenter) {
    instance.promotionPresenter = promotionPresenter;
  }

  public static void injectNavigationManager(
      PromotionFragmentRE instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }

  public static void injectChooseActionPieAdapter(
      PromotionFragmentRE instance, ChooseActionPieAdapterRE chooseActionPieAdapter) {
    instance.chooseActionPieAdapter = chooseActionPieAdapter;
  }
}
