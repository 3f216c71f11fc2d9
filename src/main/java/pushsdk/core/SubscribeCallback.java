package pushsdk.core;

import Ba.D_2;

import android.content.Context;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import com.google.gson.Gson;

import db.C_2;

import org.melvirex.sdk.api.requestParams.SubscribeParams;
import org.melvirex.sdk.api.response.ApiResponse;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.storage.SharedPrefs;

/**
 * Handles the result of one subscribe request. Every log entry is written with attempt 1, since
 * this callback holds no retry counter.
 */
public final class SubscribeCallback implements db.f_2 {
    public final String address;

    public final p9.a_2.a_3 callback;

    public final String clientName;

    public final String deviceName;

    public final String googleToken;

    public final String huaweiToken;

    public final SubscribeParams params;

    public final SubscribeRepository repository;

    public final String xiaomiToken;

    /**
     * The address, tokens, client and device values are kept only so they can be written to
     * SharedPrefs once the request succeeds.
     */
    public SubscribeCallback(SubscribeRepository repository, SubscribeParams params, p9.a_2.a_3 callback, String address, String googleToken, String huaweiToken, String xiaomiToken, String clientName, String deviceName) {
        this.repository = repository;
        this.params = params;
        this.callback = callback;
        this.address = address;
        this.googleToken = googleToken;
        this.huaweiToken = huaweiToken;
        this.xiaomiToken = xiaomiToken;
        this.clientName = clientName;
        this.deviceName = deviceName;
    }

    @Override  // db.f_2
    public final void a(db.d_2 call, C_2 apiResult) {
        Context context = this.repository.context;
        // 401 and 404 are checked before apiResult.a.j(), so these codes are always reported
        // through callback.a with a fixed message and never reach the success or body-parsing
        // branches.
        if (apiResult.a.d == 401) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.method = "subscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.extra = null;
            logEntry.message = context.getString(2131821705);
            logEntry.attempt = 1;
            logEntry.source = "subscribe-repository";
            logEntry.setParams(this.params.toString());
            fileLogger.log(logEntry);
            this.callback.a(new Throwable("401, unauthorized"));
            return;
        }
        if (apiResult.a.d == 404) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.method = "subscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.extra = null;
            logEntry.message = context.getString(2131821706);
            logEntry.attempt = 1;
            logEntry.source = "subscribe-repository";
            logEntry.setParams(this.params.toString());
            fileLogger.log(logEntry);
            this.callback.a(new Throwable("404, not found"));
            return;
        }
        // The stored address, tokens, client and device are written before apiResult.b is checked,
        // so they are saved even when no body follows.
        if (apiResult.a.j()) {
            SharedPrefs.getInstance(context).putString("address", this.address);
            SharedPrefs.getInstance(context).putString("googleToken", this.googleToken);
            SharedPrefs.getInstance(context).putString("huaweiToken", this.huaweiToken);
            SharedPrefs.getInstance(context).putString("xiaomiToken", this.xiaomiToken);
            SharedPrefs.getInstance(context).putString("client", this.clientName);
            SharedPrefs.getInstance(context).putString("device", this.deviceName);
            // Only a non-null body produces the success log and callback.c, and the cast expects
            // that body to be a StatusResponse.
            Object obj = apiResult.b;
            if (obj != null) {
                StatusResponse statusResponse = (StatusResponse) obj;
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.method = "subscribe";
                logEntry.level = "info";
                logEntry.status = "success";
                logEntry.extra = null;
                logEntry.message = null;
                logEntry.attempt = 1;
                logEntry.source = "subscribe-repository";
                fileLogger.log(logEntry);
                this.callback.c(new ApiResponse(true, statusResponse.toString()));
                return;
            }
            return;
        }
        // Any other code: the error body is parsed as a StatusResponse so that its error
        // description can be logged and its text passed to callback.a.
        D_2 responseBody = apiResult.c;
        if (responseBody != null) {
            try {
                StatusResponse statusResponse2 = ((Gson) this.repository.gson).fromJson(responseBody.r(), StatusResponse.class);
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.method = "subscribe";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.extra = null;
                logEntry.message = statusResponse2.getErrorDescription();
                logEntry.attempt = 1;
                logEntry.source = "subscribe-repository";
                logEntry.setParams(this.params.toString());
                fileLogger.log(logEntry);
                this.callback.a(new Throwable(statusResponse2.toString()));
            } catch (Exception exception) {
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.method = "subscribe";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.extra = null;
                logEntry.message = exception.getMessage();
                logEntry.attempt = 1;
                logEntry.source = "subscribe-repository";
                logEntry.setParams(this.params.toString());
                fileLogger.log(logEntry);
                this.callback.a(new Throwable((exception.getCause() != null ? exception.getCause() : exception).getMessage()));
            }
        }
    }

    /**
     * The request failed without a result. The throwable is logged and then passed to callback.a
     * unchanged.
     */
    @Override  // db.f_2
    public final void b(db.d_2 call, Throwable th) {
        FileLogger fileLogger = FileLogger.getInstance(this.repository.context);
        LogEntry logEntry = new LogEntry();
        logEntry.method = "subscribe";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.extra = null;
        logEntry.message = th.getMessage();
        logEntry.attempt = 1;
        logEntry.source = "subscribe-repository";
        logEntry.setParams(this.params.toString());
        fileLogger.log(logEntry);
        this.callback.a(th);
    }
}
