/*
 * Builds MindboxLogger instances for injection. get reads a Context and a PreferencesHelper from
 * its providers on every call and passes them to newInstance, which constructs a new
 * MindboxLogger. create wraps the constructor, and no instance is kept between calls.
 */
package ru.quasafen.android.analytics.loggers;

import android.content.Context;

import javax.inject.Provider;

import ru.quasafen.android.data.local.PreferencesHelper;

public final class MindboxLogger_Factory implements Provider {
    private final Provider<Context> contextProvider;

    private final Provider<PreferencesHelper> preferencesHelperProvider;

    public MindboxLogger_Factory(Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
        this.contextProvider = contextProvider;
        this.preferencesHelperProvider = preferencesHelperProvider;
    }

    @Override
    public MindboxLogger get() {
        return newInstance(contextProvider.get(), preferencesHelperProvider.get());
    }

    public static MindboxLogger_Factory create(Provider<Context> contextProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
        return new MindboxLogger_Factory(contextProvider, preferencesHelperProvider);
    }

    public static MindboxLogger newInstance(Context context, PreferencesHelper preferencesHelper) {
        return new MindboxLogger(context, preferencesHelper);
    }
}
