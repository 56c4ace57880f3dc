/*
 * Turns the error stream into retries: each error before the limit waits retryDelayMillis and
 * re-subscribes, and the error that reaches the limit is passed on.
 */
package ru.quasafen.android.utils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
        public final int maxRetries;
        public final int retryDelayMillis;
        /**
         * Never reset, so the count is shared by every subscription using this instance.
         */
        public int retryCount;

        public RetryWithDelay(final int maxRetries, final int retryDelayMillis) {
            this.maxRetries = maxRetries;
            this.retryDelayMillis = retryDelayMillis;
            this.retryCount = 0;
        }

        @Override
        public Observable<?> apply(Observable<? extends Throwable> attempts) {
            return attempts.flatMap(new Function<Throwable, Observable<?>>() {
                @Override
                public Observable<?> apply(Throwable throwable) {
                    // The count is raised before the check. With maxRetries 3, errors one and two
                    // retry, and error three is emitted.
                    if (++retryCount < maxRetries) {
                        // When this Observable calls onNext, the original
                        // Observable will be retried (i.e. re-subscribed).
                        return Observable.timer(retryDelayMillis,
                                TimeUnit.MILLISECONDS);
                    }
                    // Max retries hit. Just pass the error along.
                    return Observable.error(throwable);
                }
            });
        }
    }
