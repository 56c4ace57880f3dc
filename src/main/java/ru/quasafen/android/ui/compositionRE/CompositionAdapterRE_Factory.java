/*
 * Provider that builds a fresh CompositionAdapterRE through the empty constructor on each get
 * call. newInstance does the same without a factory object.
 */
package ru.quasafen.android.ui.compositionRE;

import javax.inject.Provider;

public final class CompositionAdapterRE_Factory implements Provider<CompositionAdapterRE> {
  @Override
  public CompositionAdapterRE get() {
    return newInstance();
  }

  public static CompositionAdapterRE newInstance() {
    return new CompositionAdapterRE();
  }
}
