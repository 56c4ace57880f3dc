/*
 * Static setters that fill the four injected fields of a PromoActionFragmentRE one by one; until
 * they run, those fields are null.
 */
package ru.quasafen.android.ui.promoactionsRE;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.ui.NavigationManager;

/**
 * Each method writes straight into the fragment's field, so those fields cannot be private. The
 * component hands the presenter over typed Object; it is cast here.
 */
public final class PromoActionFragmentRE_MembersInjector {

  /**
   * Any object that is not a PromoActionPresenterRE throws ClassCastException here, when injection
   * runs, not when the presenter is first used.
   */
  public static void injectPromoActionPresenter(PromoActionFragmentRE instance, Object promoActionPresenter) {
    instance.promoActionPresenter = (PromoActionPresenterRE) promoActionPresenter;
  }

  public static void injectPromoActionAdapter(PromoActionFragmentRE instance, PromoActionAdapterRE promoActionAdapter) {
    instance.promoActionAdapter = promoActionAdapter;
  }

  public static void injectAnalyticsManager(PromoActionFragmentRE instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectNavigationManager(PromoActionFragmentRE instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
