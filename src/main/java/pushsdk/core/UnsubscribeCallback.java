package pushsdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import app.crypto.keys.WorkSpecQueryFunction;

import app.data.CursorColumns;

import app.device.AndroidIdTask;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import signing.RequestSigner;

import app.unsubscribe.UnsubscribeTask;

import app.util.CommonUtils;

import db.C_2;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.melvirex.sdk.api.requestParams.UnsubscribeParams;
import org.melvirex.sdk.api.response.ApiResponse;
import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.utils.SdkUtils;

/**
 * Handles the result of one unsubscribe request. The attempts counter comes from the caller and is
 * only read here, so each log entry carries the caller's current count.
 */
public final class UnsubscribeCallback implements c9.l_2 {
    public final String addressKey;

    public final Boolean clearAll;

    public final p9.a_2.a_3 callback;

    public final AtomicInteger attempts;

    public final String cacheKey;

    public final UnsubscribeParams params;

    public final SubscribeRepository repository;

    public final String vendorKey;

    public UnsubscribeCallback(SubscribeRepository repository, AtomicInteger atomicInteger, String addressKey, String vendorKey, String cacheKey, Boolean clearAll, p9.a_2.a_3 callback, UnsubscribeParams params) {
        this.repository = repository;
        this.attempts = atomicInteger;
        this.addressKey = addressKey;
        this.vendorKey = vendorKey;
        this.cacheKey = cacheKey;
        this.clearAll = clearAll;
        this.callback = callback;
        this.params = params;
    }

    @Override  // c9.l_2
    public final void c(e9.b_2 disposable) {
    }

    @Override  // c9.l_2
    public final void onError(Throwable th) {
        FileLogger fileLogger = FileLogger.getInstance(this.repository.context);
        LogEntry logEntry = new LogEntry();
        logEntry.method = "unsubscribe";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.extra = null;
        logEntry.message = th.getMessage();
        logEntry.attempt = this.attempts.get();
        logEntry.source = "subscribe-repository";
        logEntry.setParams(this.params.toString());
        fileLogger.log(logEntry);
        this.callback.a(th);
    }

    @Override  // c9.l_2
    public final void onSuccess(Object obj) {
        C_2 apiResult = (C_2) obj;
        Context context = this.repository.context;
        // Any code other than 200 goes to callback.d, not callback.a. It also skips the success
        // log, the signer reset and the preference cleanup below.
        if (apiResult.a.d != 200) {
            this.callback.d(new Throwable(apiResult.a.toString()));
            return;
        }
        FileLogger fileLogger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.method = "unsubscribe";
        logEntry.level = "info";
        logEntry.status = "success";
        logEntry.extra = null;
        logEntry.message = context.getString(2131821707);
        logEntry.attempt = this.attempts.get();
        logEntry.source = "subscribe-repository";
        fileLogger.log(logEntry);
        // Started before the signer reset and the cleanup, and this method does not wait for its
        // result.
        UnsubscribeTask unsubscribeTask = new UnsubscribeTask(this.repository, this.addressKey, this.vendorKey);
        c9.k_2 unsubscribeSingle = new p9.j_2<>(unsubscribeTask).g(x9.a_2.b).d(d9.a_2.a());
        unsubscribeSingle.a(new k9.c_2<>(i9.a_2.c, i9.a_2.d));
        try {
            // Clears the static RequestSigner.instance while holding that signer's lock. A failure
            // here is only logged and does not stop the unsubscribe from completing.
            synchronized (RequestSigner.getInstance(context, this.cacheKey)) {
                RequestSigner.instance = null;
            }
        } catch (Exception exception) {
            FileLogger errorLogger = FileLogger.getInstance(context);
            LogEntry errorEntry = new LogEntry();
            errorEntry.method = "unsubscribe";
            errorEntry.level = "error";
            errorEntry.status = "error";
            errorEntry.extra = null;
            errorEntry.message = exception.getMessage();
            errorEntry.attempt = this.attempts.get();
            errorEntry.source = "subscribe-repository";
            errorLogger.log(errorEntry);
        }
        // clearAll must not be null, because booleanValue() on a null Boolean throws
        // NullPointerException.
        if (this.clearAll.booleanValue()) {
            // Remove all stored preferences except the server data and headers.
            SharedPreferences prefs = SharedPrefs.getInstance(context).prefs;
            // Every key except server_data, headers and log_headers is removed, and each removal
            // is applied with its own apply().
            for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
                if (!SdkUtils.equalsNonEmpty(entry.getKey(), "server_data")
                        && !SdkUtils.equalsNonEmpty(entry.getKey(), "headers")
                        && !SdkUtils.equalsNonEmpty(entry.getKey(), "log_headers")) {
                    prefs.edit().remove(entry.getKey()).apply();
                }
            }
            LocalCache localCache = LocalCache.instance;
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            AndroidIdTask androidIdTask = new AndroidIdTask(context, androidId, 1);
            c9.k_2 androidIdSingle = new p9.j_2<>(androidIdTask);
            c9.j_2 ioScheduler = x9.a_2.b;
            androidIdSingle.g(ioScheduler).d(d9.a_2.a()).a(new FileLogger(context, false));
            CommonUtils.createSingle((LocalCache) LocalCache.getInstance(context).messageDao().database, false, true, new WorkSpecQueryFunction(2)).g(ioScheduler).d(d9.a_2.a()).a(new CursorColumns(29));
        }
        // Reached on every 200 result, whether or not clearAll is set.
        this.callback.c(new ApiResponse(true, apiResult.a.toString()));
    }
}
