/*
 * Declares application-wide bindings, all built from the Application handed to the constructor.
 * Methods marked Singleton are only single per component when the component caches them, as
 * DaggerApplicationComponent does with DoubleCheck. The Context and LocationManager bindings are
 * unscoped and are recomputed on each request. Firebase Remote Config is configured here before it
 * is handed out.
 */
package ru.quasafen.android.injection.module;

import android.app.Application;
import android.content.Context;
import android.location.LocationManager;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.huawei.hms.analytics.HiAnalytics;
import com.huawei.hms.analytics.HiAnalyticsInstance;

import dagger.Provides;

import javax.inject.Singleton;

import ru.quasafen.android.R;
import ru.quasafen.android.data.remote.ApiQuasafenService;
import ru.quasafen.android.data.remote.VKLoggerService;

@dagger.Module
public class ApplicationModule {

    public final Application mApplication;

    public ApplicationModule(Application app) {

        mApplication = app;
    }

    @Provides
    public Application provideApplication() {

        return mApplication;
    }

    @Provides
    public Context provideContext() {

        // Context consumers receive the Application itself, so its lifetime is the process rather
        // than any screen.
        return mApplication;
    }

    @Provides
    @Singleton
    public ApiQuasafenService provideApiIQuasafenService() {
        // Both remote services are created from the Application by their own Creator; scoping
        // keeps one instance of each per component.
        return ApiQuasafenService.Creator.newApiService(mApplication);
    }

    @Provides
    @Singleton
    public VKLoggerService provideVKLoggerService() {
        return VKLoggerService.Creator.newApiService(mApplication);
    }

    @Provides
    @Singleton
    public FirebaseRemoteConfig provideFirebaseRemoteConfig() {
        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // The minimum fetch interval is 4 * 60 * 60 = 14400 seconds, so fetches are throttled to
        // one per four hours; a single fetch is abandoned after 30 seconds.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(4 * 60 * 60)
                .setFetchTimeoutInSeconds(30)
                .build();
        // Both configuration calls return Tasks that are not awaited, so the instance is returned
        // before the settings and defaults are necessarily applied.
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // In-app default values come from the remote_config_defaults XML resource and apply to
        // keys that have no fetched value.
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        return firebaseRemoteConfig;
    }

    @Provides
    @Singleton
    public FirebaseAnalytics provideFirebaseAnalytics(Context context) {
        return FirebaseAnalytics.getInstance(context);
    }

    @Provides
    @Singleton
    public AppEventsLogger provideAppEventsLogger(Context context) {
        // Builds a new Facebook app-events logger from the given context; the Singleton scope is
        // what limits it to one per component.
        return AppEventsLogger.newLogger(context);
    }

    @Provides
    @Singleton
    public HiAnalyticsInstance provideHiAnalyticsInstance(Context context) {
        return HiAnalytics.getInstance(context);
    }

    @Provides
    public LocationManager provideLocationManager() {
        // Looks up the location system service through the Application; a null result makes the
        // factory's null check throw.
        return (android.location.LocationManager) mApplication.getSystemService(android.content.Context.LOCATION_SERVICE);
    }


}
