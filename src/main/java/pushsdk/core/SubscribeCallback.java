/*
 * Retrofit callback for the subscribe request that reports the outcome to an RxJava SingleEmitter.
 * It carries the values to persist on success: the address, three push tokens, and the client and
 * device names. onResponse branches on the status code: 401 and 404 end with fixed errors, a
 * success writes the preferences and emits an ApiResponse, and any other code is read through the
 * repository's Gson before it is reported. onFailure handles transport failures. Each path writes
 * one LogEntry through FileLogger with source "subscribe-repository" and attempt number 1.
 */
package pushsdk.core;

import android.content.Context;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import com.google.gson.Gson;

import io.reactivex.SingleEmitter;

import okhttp3.ResponseBody;

import org.melvirex.sdk.api.requestParams.SubscribeParams;
import org.melvirex.sdk.api.response.ApiResponse;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.storage.SharedPrefs;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Every value the result needs is fixed at construction, so onResponse and onFailure can store or
 * log it without returning to the caller.
 */
public final class SubscribeCallback implements Callback<StatusResponse> {
    /**
     * Written to the "address" preference, and only after a successful response.
     */
    public final String address;

    /**
     * Receives the outcome: onSuccess with an ApiResponse, or tryOnError with a Throwable.
     */
    public final SingleEmitter callback;

    public final String clientName;

    public final String deviceName;

    /**
     * This token and the two after it are stored under googleToken, huaweiToken and xiaomiToken
     * only when the response is successful.
     */
    public final String googleToken;

    public final String huaweiToken;

    /**
     * Used for logging only: its toString fills requestParameters in every error entry, while the
     * success entry omits it.
     */
    public final SubscribeParams params;

    /**
     * Supplies the Context for logs, strings and preferences, and the Gson instance used to parse
     * error bodies.
     */
    public final SubscribeRepository repository;

    public final String xiaomiToken;

    public SubscribeCallback(SubscribeRepository repository, SubscribeParams params, SingleEmitter callback, String address, String googleToken, String huaweiToken, String xiaomiToken, String clientName, String deviceName) {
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

    @Override
    public final void onResponse(Call<StatusResponse> call, Response<StatusResponse> apiResult) {
        // A single Context from the repository serves FileLogger, the string resources and
        // SharedPrefs in every branch below.
        Context context = this.repository.context;
        // 401 and 404 are checked before apiResult.isSuccessful(), so these codes are always reported
        // through callback.tryOnError with a fixed message and never reach the success or body-parsing
        // branches.
        if (apiResult.code() == 401) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "subscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.errorCode = null;
            // The log takes its text from a string resource, while the Throwable passed on carries
            // the fixed text "401, unauthorized".
            logEntry.errorDescription = context.getString(2131821705);
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            logEntry.requestParameters = this.params.toString();
            fileLogger.log(logEntry);
            // tryOnError returns false when the emitter is already disposed, so a late result does
            // not reach the global RxJava error handler.
            this.callback.tryOnError(new Throwable("401, unauthorized"));
            return;
        }
        if (apiResult.code() == 404) {
            FileLogger fileLogger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "subscribe";
            logEntry.level = "error";
            logEntry.status = "error";
            logEntry.errorCode = null;
            logEntry.errorDescription = context.getString(2131821706);
            logEntry.attemptNumber = 1;
            logEntry.source = "subscribe-repository";
            logEntry.requestParameters = this.params.toString();
            fileLogger.log(logEntry);
            this.callback.tryOnError(new Throwable("404, not found"));
            return;
        }
        // The stored address, tokens, client and device are written before apiResult.body() is checked,
        // so they are saved even when no body follows.
        if (apiResult.isSuccessful()) {
            // SharedPrefs.getInstance is called again for each write, and the six values are
            // exactly the ones given to the constructor.
            SharedPrefs.getInstance(context).putString("address", this.address);
            SharedPrefs.getInstance(context).putString("googleToken", this.googleToken);
            SharedPrefs.getInstance(context).putString("huaweiToken", this.huaweiToken);
            SharedPrefs.getInstance(context).putString("xiaomiToken", this.xiaomiToken);
            SharedPrefs.getInstance(context).putString("client", this.clientName);
            SharedPrefs.getInstance(context).putString("device", this.deviceName);
            // Only a non-null body produces the success log, and the cast expects that body to be a
            // StatusResponse. A success without a body, such as 204, still ends in callback.onSuccess.
            Object obj = apiResult.body();
            if (obj != null) {
                StatusResponse statusResponse = (StatusResponse) obj;
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "subscribe";
                logEntry.level = "info";
                logEntry.status = "success";
                logEntry.errorCode = null;
                logEntry.errorDescription = null;
                logEntry.attemptNumber = 1;
                logEntry.source = "subscribe-repository";
                fileLogger.log(logEntry);
                // The text in the ApiResponse is the StatusResponse's toString.
                this.callback.onSuccess(new ApiResponse(true, statusResponse.toString()));
                return;
            }
            // With no body, the text is the toString of the raw OkHttp response, which lists the
            // protocol, code, message and URL.
            this.callback.onSuccess(new ApiResponse(true, apiResult.raw().toString()));
            return;
        }
        // Any other code: the error body is parsed as a StatusResponse so that its error
        // description can be logged and its text passed to callback.tryOnError.
        ResponseBody responseBody = apiResult.errorBody();
        if (responseBody != null) {
            try {
                // string() reads and closes the body, so it can be consumed only once. An empty
                // body makes Gson return null, and the call to getErrorDescription then throws
                // NullPointerException into the catch below.
                StatusResponse statusResponse = ((Gson) this.repository.gson).fromJson(responseBody.string(), StatusResponse.class);
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "subscribe";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.errorCode = null;
                logEntry.errorDescription = statusResponse.getErrorDescription();
                logEntry.attemptNumber = 1;
                logEntry.source = "subscribe-repository";
                logEntry.requestParameters = this.params.toString();
                fileLogger.log(logEntry);
                // The log keeps only the error description, but the emitted Throwable carries the
                // whole StatusResponse text.
                this.callback.tryOnError(new Throwable(statusResponse.toString()));
            } catch (Exception exception) {
                FileLogger fileLogger = FileLogger.getInstance(context);
                LogEntry logEntry = new LogEntry();
                logEntry.event = "subscribe";
                logEntry.level = "error";
                logEntry.status = "error";
                logEntry.errorCode = null;
                logEntry.errorDescription = exception.getMessage();
                logEntry.attemptNumber = 1;
                logEntry.source = "subscribe-repository";
                logEntry.requestParameters = this.params.toString();
                fileLogger.log(logEntry);
                // The message of the cause is preferred. For example, a Gson JsonSyntaxException
                // that wraps a malformed-JSON cause reports the inner message. Without a cause,
                // the exception's own message is used, and it may be null.
                this.callback.tryOnError(new Throwable((exception.getCause() != null ? exception.getCause() : exception).getMessage()));
            }
        }
    }

    /**
     * The request failed without a result. The throwable is logged and then passed to callback.tryOnError
     * unchanged.
     */
    @Override
    public final void onFailure(Call<StatusResponse> call, Throwable th) {
        FileLogger fileLogger = FileLogger.getInstance(this.repository.context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "subscribe";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.errorCode = null;
        logEntry.errorDescription = th.getMessage();
        logEntry.attemptNumber = 1;
        logEntry.source = "subscribe-repository";
        logEntry.requestParameters = this.params.toString();
        fileLogger.log(logEntry);
        // Unlike onResponse, this passes on the original throwable, so the subscriber can still
        // check its type, such as the IOException Retrofit reports for a network failure.
        this.callback.tryOnError(th);
    }
}
