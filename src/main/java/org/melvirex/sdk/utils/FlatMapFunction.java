package org.melvirex.sdk.utils;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * The retry handler of PushSDK.selfCheck (retryWhen): flat-maps the errors with unbounded
 * concurrency and the default buffer size, each into a delay or the error itself.
 */
public final class FlatMapFunction implements Function<Observable<Throwable>, Observable<?>> {
    public int retryCount;

    @Override
    public final Observable<?> apply(Observable<Throwable> source) throws Exception {
        return source.flatMap(this::retryOrFail);
    }

    /**
     * Retries up to three times with a 5 second delay, then re-emits the error.
     */
    public Observable<?> retryOrFail(Throwable e) {
        Observable<?> observable;
        // The counter rises before the check, so errors 1 to 3 get a delay and the fourth
        // passes through. The count lives on this object and is never reset here.
        retryCount++;
        if (retryCount <= 3) {
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            // Always 5000 ms; the max only keeps the delay from going below zero.
            long delay = Math.max(5000L, 0L);
            observable = Observable.timer(delay, unit, scheduler);
        } else {
            // Past the retry limit, the same Throwable is handed on unchanged.
            observable = Observable.error(e);
        }
        return observable;
    }
}
