package app.callbacks;

import android.content.Context;

import app.logging2.FileLogger;
import app.logs.LogEntry;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicInteger;

import org.melvirex.sdk.api.response.ApiResponse;

import pushsdk.core.SubscribeRepository;

/**
 * Ends one subscriber update (SubscribeRepository.updateSubscriber): logs the outcome with the
 * caller's attempt count and passes the answer, or the error, to the caller's emitter.
 */
public final class UpdateSubscriberCallback implements SingleObserver<ApiResponse> {
    public final SubscribeRepository repository;
    public final AtomicInteger attempts;
    public final SingleEmitter callback;

    public UpdateSubscriberCallback(SubscribeRepository repository, AtomicInteger attempts, SingleEmitter callback) {
        this.repository = repository;
        this.attempts = attempts;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(ApiResponse response) {
        log("info", "success", null);
        this.callback.onSuccess(response);
    }

    @Override
    public void onError(Throwable th) {
        log("error", "error", th.getMessage());
        this.callback.tryOnError(th);
    }

    private void log(String level, String status, String errorDescription) {
        Context context = this.repository.context;
        LogEntry logEntry = new LogEntry();
        logEntry.event = "updateSubscriber";
        logEntry.level = level;
        logEntry.status = status;
        logEntry.errorDescription = errorDescription;
        logEntry.attemptNumber = this.attempts.incrementAndGet();
        logEntry.source = "subscribe-repository";
        FileLogger.getInstance(context).log(logEntry);
    }
}
