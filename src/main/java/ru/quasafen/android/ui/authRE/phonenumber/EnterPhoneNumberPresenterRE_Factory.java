/*
 * Builds presenters from two providers. get asks each provider for a value and passes both to
 * newInstance, which calls the injected constructor, so every get call creates a new presenter.
 * newInstance can also be called directly by code that already holds a DataManager and an
 * AnalyticsManager.
 */
package ru.quasafen.android.ui.authRE.phonenumber;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;
import ru.quasafen.android.data.DataManager;

public final class EnterPhoneNumberPresenterRE_Factory implements Provider<EnterPhoneNumberPresenterRE> {

    @Override
    public EnterPhoneNumberPresenterRE get() {
        return newInstance(provideDataManagerProvider.get(), analyticsManagerProvider.get());
    }

    private Provider<DataManager> provideDataManagerProvider;
    private Provider<AnalyticsManager> analyticsManagerProvider;

    public EnterPhoneNumberPresenterRE_Factory(Provider<DataManager> provideDataManagerProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.provideDataManagerProvider = provideDataManagerProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    public static EnterPhoneNumberPresenterRE newInstance(DataManager provideDataManager, AnalyticsManager analyticsManager) {
        return new EnterPhoneNumberPresenterRE(provideDataManager, analyticsManager);
    }
}
