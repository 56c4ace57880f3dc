/*
 * Application entry point. In the main process only, it sets up crash reporting, analytics, push,
 * attribution, maps and Mindbox, then listens to activity lifecycle events to log session start,
 * stop and end through the injected analytics manager. The dependency component is built lazily by
 * getComponent. registerThirdParties calls it first, and initMindbox and the lifecycle callbacks
 * then read mApplicationComponent directly. The SBP SDK is initialised in every process.
 */
package ru.quasafen.android;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationManagerCompat;
import androidx.multidex.MultiDexApplication;

import cloud.mindbox.mindbox_firebase.MindboxFirebase;
import cloud.mindbox.mindbox_huawei.MindboxHuawei;
import cloud.mindbox.mobile_sdk.Mindbox;
import cloud.mindbox.mobile_sdk.MindboxConfiguration;
import cloud.mindbox.mobile_sdk.inapp.presentation.InAppCallback;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.yandex.appmetrica.push.firebase.FirebasePushServiceControllerProvider;
import com.yandex.appmetrica.push.hms.HmsPushServiceControllerProvider;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;
import com.yandex.metrica.push.YandexMetricaPush;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import ru.quasafen.android.injection.component.ApplicationComponent;
import ru.quasafen.android.injection.component.DaggerApplicationComponent;
import ru.quasafen.android.injection.module.ApplicationModule;
import ru.quasafen.android.ui.launchscreen.LaunchScreenActivity;
import ru.quasafen.android.utils.PlatformUtils;
import ru.quasafen.android.utils.Utils;

import sbp.payments.sdk.SBP;

import timber.log.Timber;

public class QuasafenApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Stays null until getComponent first runs; the lifecycle callbacks guard against null,
     * initMindbox does not.
     */
    public ApplicationComponent mApplicationComponent;
    /**
     * Number of activities started and not yet stopped; a session begins when it rises to 1 and
     * stops when it falls back to 0.
     */
    public int activityReferences = 0;
    /**
     * Updated on every stop so that a configuration change, whose stop and start come in a pair,
     * neither stops nor starts a session.
     */
    public boolean isActivityChangingConfigurations = false;
    /**
     * Replaced by the stored value in registerThirdParties and passed unchanged to every session
     * event.
     */
    public Boolean isFirstRun = false;

    /**
     * The cast succeeds only when the application context is this class.
     */
    public static QuasafenApplication get(Context context) {
        return (QuasafenApplication) context.getApplicationContext();
    }

    @Override
    public void onCreate() {
        // Only the main process gets the SDKs and lifecycle tracking; secondary processes skip
        // straight to SBP.
        if (isMainProcess()) {
            registerThirdParties();
            try {
                // Removing any earlier registration first keeps lifecycle events from being
                // delivered twice to this object.
                unregisterActivityLifecycleCallbacks(this);
            } catch (Exception ignored) {
            }
            registerActivityLifecycleCallbacks(this);
        }
        SBP.INSTANCE.init(this);
        super.onCreate();
    }

    public final boolean isMainProcess() {
        // False whenever the process name differs from the package name, including when
        // getProcessString finds no match and returns null.
        return getPackageName().equals(getProcessString());
    }

    public final String getProcessString() {
        int pid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> processes = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)).getRunningAppProcesses();
        // Linear search of the running processes for the entry whose pid matches this process.
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    public final void registerThirdParties() {
        // Read first because the AppMetrica configuration below and every session event depend on
        // it.
        isFirstRun = getComponent().dataManager().isFirstRun();

        // This availability check decides the MapKit key, the push provider and the Mindbox plugin
        // below.
        PlatformUtils.setIsGoogleServicesAvailable(this);
        if (!PlatformUtils.isGoogleServicesAvailable()) {
            MapKitFactory.setApiKey("YOUR_MAPKIT_API_KEY");
        }

        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "debug")) {
            Timber.plant(new Timber.DebugTree());
        }

        FirebaseApp.initializeApp(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        YandexMetricaConfig config;
        // Three configurations: release sends statistics and crashes, internal adds logs, and any
        // other build type, including debug, uses a separate key with logs only. With isFirstRun
        // false, first activation is reported as an update.
        if (TextUtils.equals(BuildConfig.BUILD_TYPE, "release")) {
            config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                    .withStatisticsSending(true)
                    .withCrashReporting(true)
                    .handleFirstActivationAsUpdate(!isFirstRun)
                    .build();
        } else if (TextUtils.equals(BuildConfig.BUILD_TYPE, "internal")) {
            config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY")
                    .withStatisticsSending(true)
                    .withCrashReporting(true)
                    .withLogs()
                    .handleFirstActivationAsUpdate(!isFirstRun)
                    .build();
        } else {
            config = YandexMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_DEBUG_API_KEY")
                    .withLogs()
                    .handleFirstActivationAsUpdate(!isFirstRun)
                    .build();
        }
        YandexMetrica.activate(getApplicationContext(), config);
        YandexMetrica.enableActivityAutoTracking(this);
        // Firebase push is used when Google services are present, otherwise HMS push.
        if (PlatformUtils.isGoogleServicesAvailable()) {
            YandexMetricaPush.init(getApplicationContext(), new FirebasePushServiceControllerProvider(this));
        } else {
            YandexMetricaPush.init(getApplicationContext(), new HmsPushServiceControllerProvider(this));
        }

        // The conversion listener ignores every callback; IMEI collection is off and Android ID
        // collection is on before start is called.
        AppsFlyerLib.getInstance().init("YOUR_APPSFLYER_DEV_KEY", getConversionListener(), getApplicationContext());
        AppsFlyerLib.getInstance().setCollectIMEI(false);
        AppsFlyerLib.getInstance().setCollectAndroidID(true);
        AppsFlyerLib.getInstance().start(this);

        // Runs after the SDKs above, so any handler they installed becomes the fallback for
        // exceptions this wrapper does not swallow.
        handleGMSException();

        // RxJava errors that cannot be delivered are recorded in Crashlytics instead of reaching
        // the default handler.
        RxJavaPlugins.setErrorHandler(e -> FirebaseCrashlytics.getInstance().recordException(e));
        // Must come after getComponent has run, since initMindbox reads mApplicationComponent
        // directly.
        initMindbox();
    }

    public ApplicationComponent getComponent() {
        // Builds the component on the first call and returns the same instance afterwards.
        if (mApplicationComponent == null) {
            mApplicationComponent = DaggerApplicationComponent.builder()
                    .applicationModule(new ApplicationModule(this))
                    .build();
        }
        return mApplicationComponent;
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // On API 23 and above, the device counts as online when the active network has Wi-Fi,
        // cellular, Ethernet or Bluetooth transport; below that, when the active network info
        // reports connected.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();

            if (network == null)
                return false;

            NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(network);

            return networkCapabilities != null
                    && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                    || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
        } else {
            NetworkInfo netInfo = cm.getActiveNetworkInfo();

            return !(netInfo == null || !netInfo.isConnected());
        }
    }

    public String getSSAID() {
        // The Android ID, sent with session start and stop events.
        return Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public AppsFlyerConversionListener getConversionListener() {
        // Every callback is empty, so conversion and attribution data are discarded.
        return new AppsFlyerConversionListener() {
            @Override
            public void onConversionDataSuccess(Map<String, Object> map) {

            }

            @Override
            public void onConversionDataFail(String s) {

            }

            @Override
            public void onAppOpenAttribution(Map<String, String> map) {

            }

            @Override
            public void onAttributionFailure(String s) {

            }
        };
    }

    // Swallows known Google Play services and WebView crashes on background threads.
    public final void handleGMSException() {
        // Captured once, so later exceptions not matched below are forwarded to whatever handler
        // was default at this moment.
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();

        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
            if (isGMSException(thread, throwable) || isWebException(thread, throwable)) {
                return;
            }

            defaultHandler.uncaughtException(thread, throwable);
        });
    }

    /**
     * Example: an exception thrown on a worker thread whose top frame is in com.google.android.gms
     * and whose message contains "Results have already been set" is swallowed. The same exception
     * on thread id 1 is forwarded.
     */
    public final boolean isGMSException(Thread thread, Throwable throwable) {
        return throwable != null && thread.getId() != 1L && throwable.getStackTrace() != null && throwable.getStackTrace().length > 0 && throwable.getStackTrace()[0].toString().contains("com.google.android.gms") && throwable.getMessage() != null && throwable.getMessage().contains("Results have already been set");
    }

    public final boolean isWebException(Thread thread, Throwable throwable) {
        // Matches on the message text only; the stack trace just has to be non-empty.
        return throwable != null && thread.getId() != 1L && throwable.getStackTrace() != null && throwable.getStackTrace().length > 0 && throwable.getMessage() != null && throwable.getMessage().contains("com.google.android.webview");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Example of a rotation: the stop sets the flag and drops the count from 1 to 0 with no
        // event, and the following start raises it to 1 but sees the flag, so no new session is
        // logged.
        if (++activityReferences == 1 && !isActivityChangingConfigurations) {
            if (mApplicationComponent != null && mApplicationComponent.analyticsManager() != null) {
                // A new analytics UUID is generated for each session; the stop event reads it back
                // with getAnalyticsUUID.
                mApplicationComponent.analyticsManager().logStartSessionEvent(mApplicationComponent.preferencesHelper().newAnalyticsUUID(), getSSAID(), NotificationManagerCompat.from(this).areNotificationsEnabled(), isFirstRun);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Set before the decrement so the check below uses the state of the activity being
        // stopped.
        isActivityChangingConfigurations = activity.isChangingConfigurations();
        if (--activityReferences == 0 && !isActivityChangingConfigurations) {
            if (mApplicationComponent != null && mApplicationComponent.analyticsManager() != null) {
                mApplicationComponent.analyticsManager().logStopSessionEvent(mApplicationComponent.preferencesHelper().getAnalyticsUUID(), getSSAID(), isFirstRun);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // The end event fires only when nothing is started, the last stop was not a configuration
        // change, and this activity is finishing, for example when the user backs out of the last
        // screen.
        if (activityReferences == 0 && !isActivityChangingConfigurations && activity.isFinishing()) {
            if (mApplicationComponent != null && mApplicationComponent.analyticsManager() != null) {
                mApplicationComponent.analyticsManager().logApplicationEndEvent(isFirstRun);
            }
        }

        // Exact class comparison, so subclasses do not trigger it; the in-app callback is
        // registered again on each destruction of the launch screen.
        if (activity.getClass() == LaunchScreenActivity.class) {
            initMindboxInapps();
        }
    }

    public final void initMindbox() {
        // Domain and endpoint come from string resources.
        String domain = getString(R.string.mindbox_domain);
        String endPoint = getString(R.string.mindbox_endpoint);
        MindboxConfiguration mindboxConfiguration = new MindboxConfiguration.Builder(this, domain, endPoint)
                .shouldCreateCustomer(true)
                .subscribeCustomerIfCreated(true)
                .build();

        // A single-element plugin list chosen by the same Google services check used for push.
        List plugins = PlatformUtils.isGoogleServicesAvailable() ? Collections.singletonList(MindboxFirebase.INSTANCE) : Collections.singletonList(MindboxHuawei.INSTANCE);
        Mindbox mindbox = Mindbox.INSTANCE;
        mindbox.init(this, mindboxConfiguration, plugins);
        // The returned null satisfies the callback's return type; saving the device UUID is
        // deferred through performActionInForeground.
        mindbox.subscribeDeviceUuid(deviceUuid -> {
            Utils.performActionInForeground(this, () -> mApplicationComponent.dataManager().saveDeviceToken(deviceUuid));
            return null;
        });

        String token = mApplicationComponent.dataManager().getBradetroRegId();
        // An empty registration id is not sent as a push token.
        if (!token.isEmpty()) {
            mindbox.updatePushToken(this, token);
        }
    }

    public final void initMindboxInapps() {
        Mindbox.INSTANCE.registerInAppCallback(new InAppCallback() {

            @Override
            public void onInAppClick(@NonNull String inAppId, @NonNull String url, @NonNull String extra) {
                // Tapping an in-app reopens the launch screen with the URL as intent data.
                // NEW_TASK is required because the start comes from the application context, and
                // any exception is ignored.
                try {
                    Intent intent = LaunchScreenActivity.createStartIntent(getApplicationContext());
                    intent.setData(Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                }
            }

            @Override
            public void onInAppDismissed(@NonNull String inAppId) {

            }
        });
    }
}
