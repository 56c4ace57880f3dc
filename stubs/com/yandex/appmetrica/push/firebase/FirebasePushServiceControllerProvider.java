// Stand-in for com.yandex.appmetrica.push.firebase.FirebasePushServiceControllerProvider (AppMetrica
// Push Firebase provider): marks Firebase as the push service.
package com.yandex.appmetrica.push.firebase;

import android.content.Context;

import com.yandex.metrica.push.PushServiceControllerProvider;

public class FirebasePushServiceControllerProvider implements PushServiceControllerProvider {

    public FirebasePushServiceControllerProvider(Context context) {
    }
}
