/*
 * Observes the unsubscribe HTTP call and reports its outcome to a SingleEmitter. On a 200 it logs
 * success, then starts UnsubscribeTask with the address and vendor keys and clears the shared
 * RequestSigner instance. When clearAll is true, it also deletes every preference except
 * server_data, headers and log_headers, runs AndroidIdTask and deletes all cached messages, and it
 * then emits an ApiResponse. Other codes fail through tryOnError, while transport errors are
 * logged and passed on through onError. The shared attempts counter is only read, to fill
 * attemptNumber.
 */
package pushsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.device.AndroidIdTask;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import signing.RequestSigner;

import app.unsubscribe.UnsubscribeTask;

import androidx.room.RxRoom;

import app.messages.MessageDao;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Response;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.melvirex.sdk.api.requestParams.UnsubscribeParams;
import org.melvirex.sdk.api.response.ApiResponse;
import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.SdkUtils;

public final class UnsubscribeCallback implements SingleObserver<Response> {
    public final String addressKey;

    /**
     * onSuccess unboxes this Boolean on a 200 reply, so it must be non-null there.
     */
    public final Boolean clearAll;

    public final SingleEmitter callback;

    public final AtomicInteger attempts;

    /**
     * Passed to RequestSigner.getInstance before the shared instance is cleared.
     */
    public final String cacheKey;

    public final UnsubscribeParams params;

    public final SubscribeRepository repository;

    public final String vendorKey;

    public UnsubscribeCallback(SubscribeRepository repository, AtomicInteger atomicInteger, String addressKey, String vendorKey, String cacheKey, Boolean clearAll, SingleEmitter callback, UnsubscribeParams params) {
        this.repository = repository;
        this.attempts = atomicInteger;
        this.addressKey = addressKey;
        this.vendorKey = vendorKey;
        this.cacheKey = cacheKey;
        this.clearAll = clearAll;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    @Override
    public final void onError(Throwable th) {
        FileLogger fileLogger = FileLogger.getInstance(this.repository.context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "unsubscribe";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.detail = null;
        logEntry.errorDescription = th.getMessage();
        logEntry.attemptNumber = this.attempts.get();
        logEntry.source = "subscribe-repository";
        logEntry.requestParameters = this.params.toString();
        fileLogger.log(logEntry);
        // Forwards the original throwable with onError, unlike the non-200 path in onSuccess.
        this.callback.onError(th);
    }

    @Override
    public final void onSuccess(Response apiResult) {
        Context context = this.repository.context;
        // Any code other than 200 goes to callback.tryOnError, not callback.onError. It also skips the success
        // log, the signer reset and the preference cleanup below.
        if (apiResult.code() != 200) {
            this.callback.tryOnError(new Throwable(apiResult.raw().toString()));
            return;
        }
        FileLogger fileLogger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "unsubscribe";
        logEntry.level = "info";
        logEntry.status = "success";
        logEntry.detail = null;
        logEntry.errorDescription = context.getString(2131821707);
        logEntry.attemptNumber = this.attempts.get();
        logEntry.source = "subscribe-repository";
        fileLogger.log(logEntry);
        // The task runs on the io scheduler and its outcome is ignored, so the emitter can succeed
        // before it finishes.
        UnsubscribeTask unsubscribeTask = new UnsubscribeTask(this.repository, this.addressKey, this.vendorKey);
        Single unsubscribeSingle = Single.fromCallable(unsubscribeTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        unsubscribeSingle.subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
        try {
            // Locks the current signer while RequestSigner.instance is set to null. An exception
            // here is only logged and does not stop the cleanup.
            synchronized (RequestSigner.getInstance(context, this.cacheKey)) {
                RequestSigner.instance = null;
            }
        } catch (Exception exception) {
            FileLogger errorLogger = FileLogger.getInstance(context);
            LogEntry errorEntry = new LogEntry();
            errorEntry.event = "unsubscribe";
            errorEntry.level = "error";
            errorEntry.status = "error";
            errorEntry.detail = null;
            errorEntry.errorDescription = exception.getMessage();
            errorEntry.attemptNumber = this.attempts.get();
            errorEntry.source = "subscribe-repository";
            errorLogger.log(errorEntry);
        }
        if (this.clearAll.booleanValue()) {
            // Remove all stored preferences except the server data and headers.
            SharedPreferences prefs = SharedPrefs.getInstance(context).prefs;
            // getAll returns a snapshot, so removing keys while iterating over it does not disturb
            // the loop, and each removal is applied on its own.
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (!SdkUtils.equalsNonEmpty(entry.getKey(), "server_data")
                        && !SdkUtils.equalsNonEmpty(entry.getKey(), "headers")
                        && !SdkUtils.equalsNonEmpty(entry.getKey(), "log_headers")) {
                    prefs.edit().remove(entry.getKey()).apply();
                }
            }
            LocalCache localCache = LocalCache.instance;
            // The device's ANDROID_ID goes to AndroidIdTask, whose result is observed by a newly
            // created FileLogger.
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            AndroidIdTask androidIdTask = new AndroidIdTask(context, androidId, 1);
            Single androidIdSingle = Single.fromCallable(androidIdTask);
            Scheduler ioScheduler = Schedulers.io();
            androidIdSingle.subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(new FileLogger(context, false));
            // Deletes all messages through MessageDao::deleteAll on the io scheduler. subscribe()
            // has no error handler, so a failure is sent to RxJavaPlugins.
            RxRoom.createSingle(LocalCache.getInstance(context).messageDao().database, false, true, MessageDao::deleteAll).subscribeOn(ioScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe();
        }
        // Emitted as soon as the background jobs have been started, without waiting for any of
        // them.
        this.callback.onSuccess(new ApiResponse(true, apiResult.raw().toString()));
    }
}
