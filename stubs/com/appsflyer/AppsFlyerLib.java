// Stand-in for com.appsflyer.AppsFlyerLib (AppsFlyer SDK): keeps its settings and logs events
// locally once started, nothing is sent, so no attribution callback ever fires.
package com.appsflyer;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Map;

public class AppsFlyerLib {

    private static final String TAG = "AppsFlyer";

    private static AppsFlyerLib instance;

    private String devKey;
    private AppsFlyerConversionListener conversionListener;
    private boolean started;
    private String customerUserId;
    private String uninstallToken;
    private boolean collectImei;
    private boolean collectAndroidId;

    private AppsFlyerLib() {
    }

    public static synchronized AppsFlyerLib getInstance() {
        if (instance == null) {
            instance = new AppsFlyerLib();
        }
        return instance;
    }

    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener conversionListener, Context context) {
        this.devKey = devKey;
        this.conversionListener = conversionListener;
        return this;
    }

    public void start(Context context) {
        started = true;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // Events logged before start() are dropped.
        if (started) {
            Log.d(TAG, eventName + " " + eventValues + " customer=" + customerUserId);
        }
    }

    public void setCustomerUserId(String id) {
        customerUserId = id;
    }

    public void performOnDeepLinking(Intent intent, Context context) {
        if (started && intent.getData() != null) {
            Log.d(TAG, "deep link " + intent.getData());
        }
    }

    /**
     * Unlike the AppsFlyer SDK, which passes the token on for uninstall measurement, this stub
     * only stores it.
     */
    public void updateServerUninstallToken(Context context, String token) {
        uninstallToken = token;
    }

    /**
     * Unlike the SDK, where this flag decides whether the IMEI is collected, this stub only stores
     * it and never reads it.
     */
    public void setCollectIMEI(boolean isCollect) {
        collectImei = isCollect;
    }

    public void setCollectAndroidID(boolean isCollect) {
        collectAndroidId = isCollect;
    }
}
