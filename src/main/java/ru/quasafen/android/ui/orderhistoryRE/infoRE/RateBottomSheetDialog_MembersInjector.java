/*
 * Sets the package-visible dataManager field of RateBottomSheetDialog from the value the provider
 * returns on each injectMembers call.
 */
package ru.quasafen.android.ui.orderhistoryRE.infoRE;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.data.DataManager;

public final class RateBottomSheetDialog_MembersInjector
    implements MembersInjector<RateBottomSheetDialog> {
  private final Provider<DataManager> dataManagerProvider;

  public RateBottomSheetDialog_MembersInjector(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public void injectMembers(RateBottomSheetDialog instance) {
    injectDataManager(instance, dataManagerProvider.get());
  }

  /**
   * Assigns the field directly, letting callers inject a DataManager they already hold without
   * going through the provider.
   */
  public static void injectDataManager(RateBottomSheetDialog instance, DataManager dataManager) {
    instance.dataManager = dataManager;
  }
}
