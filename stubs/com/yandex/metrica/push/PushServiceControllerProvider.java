// Stand-in for the push-service provider type that YandexMetricaPush.init takes (AppMetrica Push,
// mobmetricapushlib): implemented by the Firebase and HMS providers.
package com.yandex.metrica.push;

public interface PushServiceControllerProvider {
}
