/*
 * Checks RetryWithDelay as a retryWhen handler on a source that fails a set number of times.
 * failing counts subscriptions in a shared counter and errors on each one until that count is
 * passed. With a limit of 3, ten failures end in the IOException after 3 subscriptions, while two
 * failures give the value on the third.
 */
package ru.quasafen.android.utils;

import static org.junit.Assert.assertEquals;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

/** The retry rule behind the device-token registration (RetryWithDelay(10, 3000) in DataManager). */
public class RetryWithDelayTest {

    private static Observable<String> failing(AtomicInteger attempts, int failures) {
        // defer makes each resubscription by retryWhen run the check again, so attempts counts
        // every subscription.
        return Observable.defer(() -> attempts.incrementAndGet() <= failures
                ? Observable.<String>error(new IOException("attempt " + attempts.get()))
                : Observable.just("ok"));
    }

    @Test
    public void retriesUntilMaxAttemptsThenPassesTheErrorOn() throws InterruptedException {
        AtomicInteger attempts = new AtomicInteger();
        TestObserver<String> result = failing(attempts, 10).retryWhen(new RetryWithDelay(3, 1)).test();
        // The retries wait between tries and may finish after test() returns, so the observer is
        // awaited before asserting.
        result.await(5, TimeUnit.SECONDS);
        result.assertError(IOException.class);
        // 3 attempts for a limit of 3: the first subscription counts too, so the limit bounds all
        // tries, not only the retries.
        assertEquals(3, attempts.get());
    }

    @Test
    public void succeedsWhenAnAttemptWithinTheLimitWorks() throws InterruptedException {
        AtomicInteger attempts = new AtomicInteger();
        TestObserver<String> result = failing(attempts, 2).retryWhen(new RetryWithDelay(3, 1)).test();
        result.await(5, TimeUnit.SECONDS);
        result.assertValue("ok");
        assertEquals(3, attempts.get());
    }
}
