// Stand-in for com.yandex.metrica.push.YandexMetricaPush (AppMetrica Push, mobmetricapushlib): keeps
// the push-service providers it is started with, nothing is sent.
package com.yandex.metrica.push;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class YandexMetricaPush {

    private static volatile List<PushServiceControllerProvider> providers = Collections.emptyList();

    private YandexMetricaPush() {
    }

    public static void init(Context context, PushServiceControllerProvider... providers) {
        YandexMetricaPush.providers = Collections.unmodifiableList(Arrays.asList(providers));
    }
}
