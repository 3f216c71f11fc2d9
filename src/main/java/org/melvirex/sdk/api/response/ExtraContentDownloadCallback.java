package org.melvirex.sdk.api.response;

import android.content.Context;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.logging2.FileLogger;
import app.logs.LogEntry;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import org.melvirex.sdk.model.content.worker.InsertExtraContentWorker;

import pushsdk.core.ContextHolderB;

import request.ContentRequest;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Answer of PushSDK.downloadExtraContent's request: a downloaded content is stored in the local
 * cache (InsertExtraContentWorker) and reported to the caller's DownloadContentCallback; every
 * failure is logged and reported with success false.
 */
public final class ExtraContentDownloadCallback implements Callback<JsonElement> {
    public final ContextHolderB repository;
    public final String messageId;
    public final ContentRequest request;
    public final DownloadContentCallback apiCallback;

    public ExtraContentDownloadCallback(ContextHolderB repository, String messageId, ContentRequest request, DownloadContentCallback apiCallback) {
        this.repository = repository;
        this.messageId = messageId;
        this.request = request;
        this.apiCallback = apiCallback;
    }

    @Override
    public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
        Context context = this.repository.context;
        int code = response.code();
        if (code == 401) {
            fail(String.valueOf(code), context.getString(2131821705), "unauthorized");
            return;
        }
        if (code == 404) {
            fail(String.valueOf(code), context.getString(2131821706), "not found");
            return;
        }
        JsonElement body = response.body();
        if (!response.isSuccessful() || body == null) {
            String error;
            try {
                error = response.errorBody() != null ? response.errorBody().string() : "response is NULL";
            } catch (Exception e) {
                error = e.getMessage();
            }
            fail(String.valueOf(code), error, error);
            return;
        }
        ContentResponse content = new Gson().fromJson(body, ContentResponse.class);
        Data inputData = new Data.Builder()
                .putString("message-id", this.messageId)
                .putString("mime_type", content.getMimeType())
                .putString("value", content.getValue())
                .build();
        WorkManager.getInstance(context).enqueue(new OneTimeWorkRequest.Builder(InsertExtraContentWorker.class).setInputData(inputData).build());
        log("info", "success", null, null);
        this.apiCallback.getResponse(new ApiResponse(true, body.toString()));
    }

    @Override
    public void onFailure(Call<JsonElement> call, Throwable th) {
        fail(null, th.getMessage(), th.getMessage());
    }

    private void fail(String code, String description, String response) {
        log("error", "error", code, description);
        this.apiCallback.getResponse(new ApiResponse(false, response));
    }

    private void log(String level, String status, String code, String description) {
        LogEntry logEntry = new LogEntry();
        logEntry.event = "downloadContent";
        logEntry.level = level;
        logEntry.status = status;
        logEntry.errorCode = code;
        logEntry.errorDescription = description;
        logEntry.attemptNumber = 1;
        logEntry.messageId = this.messageId;
        logEntry.source = "extra-content-repository";
        logEntry.requestParameters = this.request.toString();
        FileLogger.getInstance(this.repository.context).log(logEntry);
    }
}
