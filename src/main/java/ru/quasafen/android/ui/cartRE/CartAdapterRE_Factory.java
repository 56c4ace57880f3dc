/*
 * Creates a new CartAdapterRE on every get(), using its no-argument constructor.
 */
package ru.quasafen.android.ui.cartRE;

import javax.inject.Provider;

public final class CartAdapterRE_Factory implements Provider<CartAdapterRE> {
  @Override
  public CartAdapterRE get() {
    return newInstance();
  }

  public static CartAdapterRE newInstance() {
    return new CartAdapterRE();
  }
}
