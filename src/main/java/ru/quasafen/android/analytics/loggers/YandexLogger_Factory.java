/*
 * Builds YandexLogger instances for injection from a single PreferencesHelper provider. get reads
 * the helper and passes it to newInstance, so each call creates a new YandexLogger.
 */
package ru.quasafen.android.analytics.loggers;

import javax.inject.Provider;

import ru.quasafen.android.data.local.PreferencesHelper;

public final class YandexLogger_Factory implements Provider {
    private final Provider<PreferencesHelper> preferencesHelperProvider;

    public YandexLogger_Factory(Provider<PreferencesHelper> preferencesHelperProvider) {
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    @Override
    public YandexLogger get() {
        return newInstance(preferencesHelperProvider.get());
    }

    public static YandexLogger_Factory create(Provider<PreferencesHelper> preferencesHelperProvider) {
        return new YandexLogger_Factory(preferencesHelperProvider);
    }

    public static YandexLogger newInstance(PreferencesHelper preferencesHelper) {
        return new YandexLogger(preferencesHelper);
    }
}
