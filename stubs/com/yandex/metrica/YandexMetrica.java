// Stand-in for com.yandex.metrica.YandexMetrica (AppMetrica, mobmetricalib): reports go to the local
// log once activated with logs on, nothing is sent.
package com.yandex.metrica;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class YandexMetrica {

    private static final String TAG = "YandexMetrica";

    private static volatile YandexMetricaConfig config;

    private YandexMetrica() {
    }

    public static void activate(Context context, YandexMetricaConfig config) {
        YandexMetrica.config = config;
    }

    /**
     * Does nothing here; in AppMetrica this starts reporting activity sessions automatically.
     */
    public static void enableActivityAutoTracking(Application application) {
    }

    public static void reportEvent(String eventName, Map<String, Object> attributes) {
        report(eventName + " " + attributes);
    }

    public static void reportRevenue(Revenue revenue) {
        report(revenue.toString());
    }

    private static void report(String message) {
        YandexMetricaConfig current = config;
        // Before activation there is no reporter, so the report is dropped.
        if (current != null && current.logs) {
            Log.d(TAG, message);
        }
    }
}
