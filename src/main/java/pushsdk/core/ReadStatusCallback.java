package pushsdk.core;

import android.content.Context;

import app.logging2.FileLogger;
import app.logs.LogEntry;

import io.reactivex.SingleEmitter;

import java.util.Date;

import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.response.ApiResponse;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.storage.LocalCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer to PushSDK.messageRead's "Read" status: an accepted status is stored in the local cache
 * (status name 2, as SendReadWorker does) and ends the caller's Single with success; a refused or
 * failed request ends it with the error.
 */
public final class ReadStatusCallback implements Callback<StatusResponse> {
    public final StatusRepository repository;
    public final UpdateStatusParams params;
    public final SingleEmitter emitter;
    public final String messageId;

    public ReadStatusCallback(StatusRepository repository, UpdateStatusParams params, SingleEmitter emitter, String messageId) {
        this.repository = repository;
        this.params = params;
        this.emitter = emitter;
        this.messageId = messageId;
    }

    @Override
    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> response) {
        Context context = this.repository.context;
        if (response.isSuccessful()) {
            LocalCache.getInstance(context).settingsDao().insert(new MessageStatus(this.messageId, true, new Date(), 2));
            log("info", "success", null);
            StatusResponse body = response.body();
            this.emitter.onSuccess(new ApiResponse(true, body != null ? body.toString() : response.raw().toString()));
            return;
        }
        String error;
        try {
            error = response.errorBody() != null ? response.errorBody().string() : response.raw().toString();
        } catch (Exception e) {
            error = e.getMessage();
        }
        log("error", "error", error);
        this.emitter.tryOnError(new Throwable(error));
    }

    @Override
    public void onFailure(Call<StatusResponse> call, Throwable th) {
        log("error", "error", th.getMessage());
        this.emitter.tryOnError(th);
    }

    private void log(String level, String status, String errorDescription) {
        LogEntry logEntry = new LogEntry();
        logEntry.event = "sendStatus";
        logEntry.level = level;
        logEntry.status = status;
        logEntry.errorDescription = errorDescription;
        logEntry.attemptNumber = 1;
        logEntry.messageId = this.messageId;
        logEntry.source = "status-repository";
        logEntry.requestParameters = this.params.toString();
        FileLogger.getInstance(this.repository.context).log(logEntry);
    }
}
