/*
 * Builds the argument-free promo adapter; get() and newInstance() give the same result.
 */
package ru.quasafen.android.ui.promoactionsRE;

import javax.inject.Provider;

/**
 * No scope is applied here: every get() builds a new adapter.
 */
public final class PromoActionAdapterRE_Factory implements Provider<PromoActionAdapterRE> {
  @Override
  public PromoActionAdapterRE get() {
    return newInstance();
  }

  public static PromoActionAdapterRE newInstance() {
    return new PromoActionAdapterRE();
  }
}
