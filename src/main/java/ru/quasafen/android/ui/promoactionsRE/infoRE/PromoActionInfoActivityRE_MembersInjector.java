/*
 * Static setters that put the presenter and the two carousel adapters into the activity's @Inject
 * fields. Each one assigns its argument directly to a package-visible field, so those fields must
 * not be made private.
 */
package ru.quasafen.android.ui.promoactionsRE.infoRE;

import dagger.MembersInjector;

import ru.quasafen.android.ui.productRE.HorizontalProductAdapterRE;

public final class PromoActionInfoActivityRE_MembersInjector {

  public static void injectPromoActionInfoPresenter(PromoActionInfoActivityRE instance, PromoActionInfoPresenterRE promoActionInfoPresenter) {
    instance.promoActionInfoPresenter = promoActionInfoPresenter;
  }

  public static void injectParticipantsActionAdapter(PromoActionInfoActivityRE instance,
      HorizontalProductAdapterRE participantsActionAdapter) {
    instance.participantsActionAdapter = participantsActionAdapter;
  }

  public static void injectRecommendedAdapter(PromoActionInfoActivityRE instance,
      HorizontalProductAdapterRE recommendedAdapter) {
    instance.recommendedAdapter = recommendedAdapter;
  }
}
