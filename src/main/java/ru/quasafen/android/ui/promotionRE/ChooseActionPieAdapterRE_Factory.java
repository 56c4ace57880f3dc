/*
 * Returns a new adapter on every get, built through its injectable no-argument constructor.
 */
package ru.quasafen.android.ui.promotionRE;

import javax.inject.Provider;

public final class ChooseActionPieAdapterRE_Factory implements Provider<ChooseActionPieAdapterRE> {
  @Override
  public ChooseActionPieAdapterRE get() {
    return newInstance();
  }

  public static ChooseActionPieAdapterRE newInstance() {
    return new ChooseActionPieAdapterRE();
  }
}
