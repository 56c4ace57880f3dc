/*
 * A Dagger member injector for SelectCityFragmentRE. It holds one provider per injected field, and
 * injectMembers takes a value from each provider and assigns it to the fragment's presenter and
 * adapter fields. The static helpers write those fields directly, which works because the fields
 * are protected or package-private and this class is in the fragment's package.
 */
package ru.quasafen.android.ui.selectcityRE;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectCityFragmentRE_MembersInjector implements MembersInjector<SelectCityFragmentRE> {

  private final Provider<SelectCityFragmentPresenterRE> selectCityFragmentPresenter;

  private final Provider<SelectCityAdapterRE> selectCityAdapter;

  public SelectCityFragmentRE_MembersInjector(Provider<SelectCityFragmentPresenterRE> selectCityFragmentPresenter,
      Provider<SelectCityAdapterRE> selectCityAdapter) {
    this.selectCityFragmentPresenter = selectCityFragmentPresenter;
    this.selectCityAdapter = selectCityAdapter;
  }

  @Override
  public void injectMembers(SelectCityFragmentRE instance) {
    // get() is called on every injection, so the provider decides whether each fragment receives a
    // new or a shared instance.
    injectSelectCityFragmentPresenter(instance, (SelectCityFragmentPresenterRE) selectCityFragmentPresenter.get());
    injectSelectCityAdapter(instance, (SelectCityAdapterRE) selectCityAdapter.get());
  }

  public static void injectSelectCityFragmentPresenter(SelectCityFragmentRE instance, SelectCityFragmentPresenterRE selectCityFragmentPresenter) {
    instance.selectCityFragmentPresenter = selectCityFragmentPresenter;
  }

  public static void injectSelectCityAdapter(SelectCityFragmentRE instance, SelectCityAdapterRE selectCityAdapter) {
    instance.selectCityAdapter = selectCityAdapter;
  }
}
