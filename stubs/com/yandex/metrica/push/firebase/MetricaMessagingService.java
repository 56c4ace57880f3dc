// Stand-in for com.yandex.metrica.push.firebase.MetricaMessagingService (AppMetrica Push Firebase
// provider): keeps the latest token and logs pushes locally, nothing is sent or shown.
package com.yandex.metrica.push.firebase;

import android.content.Context;
import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

/**
 * A plain class here; the library's one extends FirebaseMessagingService.
 */
public class MetricaMessagingService {

    private static final String TAG = "MetricaPush";

    private static volatile String token;

    public void processToken(Context context, String token) {
        MetricaMessagingService.token = token;
    }

    public void processPush(Context context, RemoteMessage message) {
        Log.d(TAG, "push " + message.getData());
    }
}
