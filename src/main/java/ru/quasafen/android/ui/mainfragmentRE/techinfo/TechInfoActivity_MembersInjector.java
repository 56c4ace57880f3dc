/*
 * Fills TechInfoActivity's injected fields. injectMembers takes one TechInfoPresenter and one
 * NavigationManager from its providers and writes them straight into the activity's fields, so
 * those fields cannot be private. Each static helper sets one field.
 */
package ru.quasafen.android.ui.mainfragmentRE.techinfo;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class TechInfoActivity_MembersInjector implements MembersInjector<TechInfoActivity> {
  private final Provider<TechInfoPresenter> techInfoPresenterProvider;
  private final Provider<NavigationManager> navigationManagerProvider;

  public TechInfoActivity_MembersInjector(Provider<TechInfoPresenter> techInfoPresenterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.techInfoPresenterProvider = techInfoPresenterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(TechInfoActivity instance) {
    // The providers are asked on each call, so the instances follow whatever scoping those
    // providers have.
    injectTechInfoPresenter(instance, techInfoPresenterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectTechInfoPresenter(TechInfoActivity instance, TechInfoPresenter techInfoPresenter) {
    instance.techInfoPresenter = techInfoPresenter;
  }

  public static void injectNavigationManager(TechInfoActivity instance, NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
