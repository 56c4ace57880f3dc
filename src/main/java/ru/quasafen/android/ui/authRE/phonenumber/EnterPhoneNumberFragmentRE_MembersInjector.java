/*
 * Fills a fragment's injected fields from providers. The constructor stores one Provider per
 * field. injectMembers asks each provider for a value at the moment it is called and writes it
 * into the matching field, presenter first and then analytics. The static inject methods each set
 * one field, so callers that already hold the values can skip the providers; they rely on the
 * fields being visible within the package.
 */
package ru.quasafen.android.ui.authRE.phonenumber;

import dagger.MembersInjector;

import javax.inject.Provider;

import ru.quasafen.android.analytics.AnalyticsManager;

public final class EnterPhoneNumberFragmentRE_MembersInjector implements MembersInjector<EnterPhoneNumberFragmentRE> {

    private final Provider<EnterPhoneNumberPresenterRE> enterPhoneNumberPresenterProvider;
    private final Provider<AnalyticsManager> analyticsManagerProvider;

    public EnterPhoneNumberFragmentRE_MembersInjector(Provider<EnterPhoneNumberPresenterRE> enterPhoneNumberPresenterProvider, Provider<AnalyticsManager> analyticsManagerProvider) {
        this.enterPhoneNumberPresenterProvider = enterPhoneNumberPresenterProvider;
        this.analyticsManagerProvider = analyticsManagerProvider;
    }

    @Override
    public void injectMembers(EnterPhoneNumberFragmentRE instance) {
        injectEnterPhoneNumberPresenter(instance, enterPhoneNumberPresenterProvider.get());
        injectAnalyticsManager(instance, analyticsManagerProvider.get());
    }

    public static void injectEnterPhoneNumberPresenter(EnterPhoneNumberFragmentRE instance, EnterPhoneNumberPresenterRE enterPhoneNumberPresenter) {
        instance.enterPhoneNumberPresenter = enterPhoneNumberPresenter;
    }

    public static void injectAnalyticsManager(EnterPhoneNumberFragmentRE instance, AnalyticsManager analyticsManager) {
        instance.analyticsManager = analyticsManager;
    }
}
