/*
 * Builds VKLogger instances for injection. get reads a Context and a VKLoggerService from the
 * providers and passes them to newInstance, which constructs a new VKLogger on each call. create
 * is a static wrapper around the constructor.
 */
package ru.quasafen.android.analytics.loggers;

import android.content.Context;

import javax.inject.Provider;

import ru.quasafen.android.data.remote.VKLoggerService;

public final class VKLogger_Factory implements Provider {
    private final Provider<Context> contextProvider;

    private final Provider<VKLoggerService> vkLoggerServiceProvider;

    public VKLogger_Factory(Provider<Context> contextProvider, Provider<VKLoggerService> vkLoggerServiceProvider) {
        this.contextProvider = contextProvider;
        this.vkLoggerServiceProvider = vkLoggerServiceProvider;
    }

    @Override
    public VKLogger get() {
        return newInstance(contextProvider.get(), vkLoggerServiceProvider.get());
    }

    public static VKLogger_Factory create(Provider<Context> contextProvider, Provider<VKLoggerService> vkLoggerServiceProvider) {
        return new VKLogger_Factory(contextProvider, vkLoggerServiceProvider);
    }

    public static VKLogger newInstance(Context context, VKLoggerService vkLoggerService) {
        return new VKLogger(context, vkLoggerService);
    }
}
