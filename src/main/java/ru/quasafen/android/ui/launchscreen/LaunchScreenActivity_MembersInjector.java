/*
 * Dagger members injector for LaunchScreenActivity. It takes one presenter and one navigation
 * manager from its providers for each injectMembers call and writes them straight into the
 * activity's fields.
 */
package ru.quasafen.android.ui.launchscreen;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.ui.NavigationManager;

public final class LaunchScreenActivity_MembersInjector implements MembersInjector<LaunchScreenActivity> {
  private final Provider<LaunchScreenPresenter> launchScreenPresenterProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public LaunchScreenActivity_MembersInjector(
      Provider<LaunchScreenPresenter> launchScreenPresenterProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.launchScreenPresenterProvider = launchScreenPresenterProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  @Override
  public void injectMembers(LaunchScreenActivity instance) {
    // The presenter is assigned before the navigation manager, and each is fetched anew on every
    // call.
    injectLaunchScreenPresenter(instance, launchScreenPresenterProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  /**
   * These static setters write the fields directly, so the activity fields must stay non-private
   * for them to compile.
   */
  public static void injectLaunchScreenPresenter(LaunchScreenActivity instance,
      LaunchScreenPresenter launchScreenPresenter) {
    instance.launchScreenPresenter = launchScreenPresenter;
  }

  public static void injectNavigationManager(LaunchScreenActivity instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
