/*
 * Sets the two field-injected members of SelectCityActivityRE, its presenter and its
 * NavigationManager. Static helpers each write one value into its field, and injectMembers calls
 * both.
 */
package ru.quasafen.android.ui.selectcityRE;

import dagger.MembersInjector;

import ru.quasafen.android.ui.NavigationManager;

public final class SelectCityActivityRE_MembersInjector implements MembersInjector<SelectCityActivityRE> {
  @Override
  public void injectMembers(SelectCityActivityRE instance) {
    injectSelectCityActivityPresenter(instance, instance.selectCityActivityPresenter);
    injectNavigationManager(instance, instance.navigationManager);
  }

  /**
   * The presenter must be set before attachView runs, because attachView calls it.
   */
  public static void injectSelectCityActivityPresenter(SelectCityActivityRE instance,
      SelectCityActivityPresenterRE selectCityActivityPresenter) {
    instance.selectCityActivityPresenter = selectCityActivityPresenter;
  }

  public static void injectNavigationManager(SelectCityActivityRE instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
