/*
 * Disposes any number of Rx subscriptions in one call, skipping nulls and ones already disposed.
 */
package ru.quasafen.android.utils;

import io.reactivex.disposables.Disposable;

/**
 * Rx helpers.
 */
public class RxUtils {

    /** Disposes each given subscription that is set and still running; nulls are skipped. */
    public static void dispose(Disposable... disposables) {
        // The whole array is null when the caller passes an explicit null.
        if (disposables == null) return;
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
