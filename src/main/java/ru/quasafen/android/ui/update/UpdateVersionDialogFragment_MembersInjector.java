/*
 * Dagger member injector for the update-version dialog fragment. injectMembers takes one
 * DataManager and one NavigationManager from their providers and assigns them to the fragment's
 * fields. The static inject methods allow either field to be set on its own, and create builds the
 * injector from the two providers.
 */
package ru.quasafen.android.ui.update;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;
import ru.quasafen.android.ui.NavigationManager;

public final class UpdateVersionDialogFragment_MembersInjector implements MembersInjector<UpdateVersionDialogFragment> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<NavigationManager> navigationManagerProvider;

  public UpdateVersionDialogFragment_MembersInjector(Provider<DataManager> dataManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.navigationManagerProvider = navigationManagerProvider;
  }

  public static MembersInjector<UpdateVersionDialogFragment> create(
      Provider<DataManager> dataManagerProvider,
      Provider<NavigationManager> navigationManagerProvider) {
    return new UpdateVersionDialogFragment_MembersInjector(dataManagerProvider, navigationManagerProvider);
  }

  @Override
  public void injectMembers(UpdateVersionDialogFragment instance) {
    // The providers are queried on each call, data manager first and then navigation manager.
    injectDataManager(instance, dataManagerProvider.get());
    injectNavigationManager(instance, navigationManagerProvider.get());
  }

  public static void injectDataManager(UpdateVersionDialogFragment instance,
      DataManager dataManager) {
    // Direct field assignment means these fields must stay visible within the package.
    instance.dataManager = dataManager;
  }

  public static void injectNavigationManager(UpdateVersionDialogFragment instance,
      NavigationManager navigationManager) {
    instance.navigationManager = navigationManager;
  }
}
