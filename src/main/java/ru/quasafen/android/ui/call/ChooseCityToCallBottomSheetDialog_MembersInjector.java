/*
 * Sets ChooseCityToCallBottomSheetDialog's selectCityAdapter from a Provider. Each injectMembers
 * call draws a new value from the provider. Whether that is a new adapter or a shared one depends
 * on the binding's scope.
 */
package ru.quasafen.android.ui.call;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.selectcityRE.SelectCityAdapterRE;

public final class ChooseCityToCallBottomSheetDialog_MembersInjector implements MembersInjector<ChooseCityToCallBottomSheetDialog> {
  private final Provider<SelectCityAdapterRE> selectCityAdapterProvider;

  public ChooseCityToCallBottomSheetDialog_MembersInjector(Provider<SelectCityAdapterRE> selectCityAdapterProvider) {
    this.selectCityAdapterProvider = selectCityAdapterProvider;
  }

  @Override
  public void injectMembers(ChooseCityToCallBottomSheetDialog instance) {
    // The static setter can also be called directly with an adapter, bypassing the provider.
    injectSelectCityAdapter(instance, selectCityAdapterProvider.get());
  }

  public static void injectSelectCityAdapter(ChooseCityToCallBottomSheetDialog instance,
      SelectCityAdapterRE selectCityAdapter) {
    instance.selectCityAdapter = selectCityAdapter;
  }
}
