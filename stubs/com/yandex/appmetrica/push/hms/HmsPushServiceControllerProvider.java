// Stand-in for com.yandex.appmetrica.push.hms.HmsPushServiceControllerProvider (AppMetrica Push HMS
// provider): marks Huawei Push Kit as the push service.
package com.yandex.appmetrica.push.hms;

import android.content.Context;

import com.yandex.metrica.push.PushServiceControllerProvider;

public class HmsPushServiceControllerProvider implements PushServiceControllerProvider {

    public HmsPushServiceControllerProvider(Context context) {
    }
}
