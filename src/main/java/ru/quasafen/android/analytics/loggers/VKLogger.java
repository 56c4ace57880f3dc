/*
 * Reports add-to-cart and purchase events through VKLoggerService, tagged with the device's
 * advertising id. Both public methods call fetchAdIdAndThen, which reads the id through Google
 * Play services' AdvertisingIdClient on an io thread. On the main thread it then passes the id and
 * the event name to eventVKLog, which sends them with the fixed tracker id. Only one id lookup is
 * held in disposable at a time.
 */
package ru.quasafen.android.analytics.loggers;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;
import javax.inject.Singleton;

import ru.quasafen.android.data.remote.VKLoggerService;
import ru.quasafen.android.utils.RxUtils;

@Singleton
public class VKLogger {
    private static final String trackerId = "VK_PIXEL_ID_PLACEHOLDER";

    private Disposable disposable;
    private VKLoggerService vkLoggerService;
    private Context context;


    @Inject
    public VKLogger(Context context, VKLoggerService vkLoggerService) {
        this.context = context;
        this.vkLoggerService = vkLoggerService;
    }

    public void logAddToCartEvent() {
        // If the injected service is null, no lookup starts and nothing is sent.
        if (vkLoggerService != null) {
            fetchAdIdAndThen("add_to_cart");
        }
    }

    public void logPurchaseEvent() {
        if (vkLoggerService != null) {
            fetchAdIdAndThen("ecommerce_purchase");
        }
    }

    // Resolves the advertising id off the main thread, then sends the event with it.
    private void fetchAdIdAndThen(String eventName) {
        // Disposing the previous lookup first means that when two events fire in quick succession,
        // the earlier one may never be sent.
        RxUtils.dispose(disposable);
        disposable =
                Observable.fromCallable(() -> AdvertisingIdClient.getAdvertisingIdInfo(context).getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(adId -> {
                            // A null id sends nothing. A failed lookup goes to the empty error
                            // handler, so it also sends nothing.
                            if (adId != null)
                                eventVKLog(eventName, adId);
                        }, throwable -> {
                        }, () -> RxUtils.dispose(disposable));
    }

    private void eventVKLog(String eventAction, String clientId) {
        // This subscription is not stored, so disposing disposable does not cancel a send already
        // in progress.
        vkLoggerService.logEvent(trackerId, eventAction, clientId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe();
    }
}
