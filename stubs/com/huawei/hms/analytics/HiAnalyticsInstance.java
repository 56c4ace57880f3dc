// Stand-in for com.huawei.hms.analytics.HiAnalyticsInstance (HMS hianalytics): events go to the
// local log, nothing is sent.
package com.huawei.hms.analytics;

import android.os.Bundle;
import android.util.Log;

public class HiAnalyticsInstance {

    private static final String TAG = "HiAnalytics";

    HiAnalyticsInstance() {
    }

    public void onEvent(String eventId, Bundle params) {
        Log.d(TAG, eventId + " " + params);
    }
}
