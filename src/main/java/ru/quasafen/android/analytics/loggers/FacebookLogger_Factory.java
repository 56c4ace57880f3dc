/*
 * Supplies FacebookLogger instances for dependency injection, taking the AppEventsLogger from a
 * wrapped provider. create wraps a provider in a new factory, and newInstance builds a logger from
 * a logger instance directly.
 */
package ru.quasafen.android.analytics.loggers;

import com.facebook.appevents.AppEventsLogger;

import javax.inject.Provider;

public final class FacebookLogger_Factory implements Provider<FacebookLogger> {
    private final Provider<AppEventsLogger> loggerProvider;

    public FacebookLogger_Factory(Provider<AppEventsLogger> loggerProvider) {
        this.loggerProvider = loggerProvider;
    }

    @Override
    public FacebookLogger get() {
        // The factory keeps no instance, so each call asks the provider again and returns a new
        // FacebookLogger.
        return newInstance(loggerProvider.get());
    }

    public static FacebookLogger_Factory create(Provider<AppEventsLogger> loggerProvider) {
        return new FacebookLogger_Factory(loggerProvider);
    }

    public static FacebookLogger newInstance(AppEventsLogger logger) {
        return new FacebookLogger(logger);
    }
}
