package org.melvirex.sdk.model.status.worker;

import okhttp3.ResponseBody;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.push.network.RetrofitClient;
import app.logging2.FileLogger;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import retrofit2.Response;

import java.io.IOException;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.utils.SdkUtils;

import pushsdk.core.StatusRepository;

import app.logs.LogEntry;

public class SendReadWorker extends Worker implements IServerData {
    public static final String TAG = SendReadWorker.class.toString();

    public final String serverLogin;
    public final String serverPassword;
    public final String address;
    public final String messageId;
    public final String headers;
    public final String serverUrl;

    public final Context context;
    public final StatusRepository statusHelper;

    public SendReadWorker(
            @NonNull Context appContext,
            @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);

        this.context = appContext;

        // Inputs are read once, here; a key missing from the input Data yields null, and that null
        // is passed on to the request and the output.
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        messageId = getInputData().getString("message-id");
        headers = getInputData().getString("headers");

        statusHelper = new StatusRepository(context);
        // The repository reads server URL and credentials back through this worker's IServerData
        // getters.
        statusHelper.serverData = this;
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        String tag = SendReadWorker.TAG;

        // WorkManager counts earlier runs from 0, so this is 1 on the first run; runs 1 to 5 try
        // the request and the sixth run fails for good.
        int runAttemptCount = getRunAttemptCount() + 1;

        Context ctx = this.context;
        LogEntry startEntry = new LogEntry();
        startEntry.event = "readWorker";
        startEntry.level = "trace";
        startEntry.status = "success";
        startEntry.detail = "updating status READ";
        startEntry.attemptNumber = 1;
        startEntry.messageId = messageId;
        startEntry.source = tag;
        FileLogger.getInstance(ctx).log(startEntry);

        // This check comes before the attempt limit, so a flagged run succeeds even when the
        // retries are used up.
        if (getInputData().getBoolean("is_need_update", false)) {
            LogEntry updatedEntry = new LogEntry();
            updatedEntry.event = "readWorker";
            updatedEntry.level = "info";
            updatedEntry.status = "success";
            updatedEntry.detail = "already updated READ";
            updatedEntry.attemptNumber = 1;
            updatedEntry.messageId = messageId;
            updatedEntry.source = tag;
            FileLogger.getInstance(ctx).log(updatedEntry);

            return new ListenableWorker.Result.Success();
        }

        // The input keys are copied into the output Data so every Success or Failure carries the
        // request it belonged to; the LinkedHashMap keeps their order.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("server_url", serverUrl);
        params.put("server_login", serverLogin);
        params.put("server_password", serverPassword);
        params.put("address", address);
        params.put("message-id", messageId);
        params.put("headers", headers);

        SdkUtils.parseStringMap(headers);

        if (runAttemptCount > 5) {
            String error = "tries exceeded";
            LogEntry exceededEntry = new LogEntry();
            exceededEntry.event = "readWorker";
            exceededEntry.level = "error";
            exceededEntry.status = "error";
            exceededEntry.errorDescription = error;
            exceededEntry.attemptNumber = 1;
            exceededEntry.messageId = messageId;
            exceededEntry.source = tag;
            FileLogger.getInstance(ctx).log(exceededEntry);
            params.put("errorDescription", error);
            Data failureData = new Data(params);
            Data.Companion.toByteArrayInternalV1(failureData);

            return new ListenableWorker.Result.Failure(failureData);
        }

        RetrofitClient client = RetrofitClient.getInstance(ctx);
        // The client is bound to this worker as its server data before any request is built.
        client.init(ctx, this);

        UpdateStatusParams updateStatusParams;
        Response<StatusResponse> apiResult;
        try {
            updateStatusParams = new UpdateStatusParams(context, address,
                    messageId, "Read", null);
            LogEntry requestEntry = new LogEntry();
            requestEntry.event = "sendStatus";
            requestEntry.level = "trace";
            requestEntry.status = "success";
            requestEntry.attemptNumber = 1;
            requestEntry.source = "send-read-worker";
            requestEntry.requestParameters = updateStatusParams.toString();
            FileLogger.getInstance(ctx).log(requestEntry);

            apiResult = RetrofitClient.getInstance(ctx)
                    .updateStatus(ctx, updateStatusParams, null);

        } catch (Exception ex) {
            LogEntry retryEntry = new LogEntry();
            retryEntry.event = "sendStatus";
            retryEntry.level = "trace";
            retryEntry.status = "success";
            retryEntry.errorDescription = ex.getMessage();
            retryEntry.attemptNumber = runAttemptCount;
            retryEntry.detail = "retrying to update status READ";
            retryEntry.messageId = messageId;
            retryEntry.source = "send-read-worker";
            FileLogger.getInstance(ctx).log(retryEntry);
            return new ListenableWorker.Result.Retry();
        }

        // A null result is logged and retried rather than failed.
        if (apiResult == null) {
            LogEntry nullEntry = new LogEntry();
            nullEntry.event = "sendStatus";
            nullEntry.level = "error";
            nullEntry.status = "error";
            nullEntry.errorDescription = "response is NULL";
            nullEntry.attemptNumber = runAttemptCount;
            nullEntry.messageId = messageId;
            nullEntry.source = "send-read-worker";
            nullEntry.requestParameters = updateStatusParams.toString();
            FileLogger.getInstance(ctx).log(nullEntry);
            LogEntry retryEntry = new LogEntry();
            retryEntry.event = "sendStatus";
            retryEntry.level = "trace";
            retryEntry.status = "success";
            retryEntry.attemptNumber = runAttemptCount;
            retryEntry.detail = "retrying to update status READ";
            retryEntry.messageId = messageId;
            retryEntry.source = "send-read-worker";
            FileLogger.getInstance(ctx).log(retryEntry);

            return new ListenableWorker.Result.Retry();
        }

        // On an HTTP success the local status row is written whether or not a body came back; the
        // body only decides whether the success line is logged.
        if (apiResult.isSuccessful()) {
            if (apiResult.body() != null) {
                LogEntry successEntry = new LogEntry();
                successEntry.event = "sendStatus";
                successEntry.level = "info";
                successEntry.status = "success";
                successEntry.attemptNumber = runAttemptCount;
                successEntry.detail = "updated status READ successfully";
                successEntry.messageId = messageId;
                successEntry.source = "send-read-worker";
                FileLogger.getInstance(ctx).log(successEntry);
            }

            MessageStatus messageStatus = new MessageStatus(messageId, true, new Date(), 2);

            LocalCache.getInstance(statusHelper.context).settingsDao().insert(messageStatus);

            Data successData = new Data(params);
            Data.Companion.toByteArrayInternalV1(successData);

            return new ListenableWorker.Result.Success(successData);
        }

        // A parsed error body leads to a retry, an unreadable one fails at once, and a missing one
        // fails with "unknown error".
        ResponseBody body = apiResult.errorBody();
        if (body != null) {
            try {
                Gson gson = new GsonBuilder().create();
                StatusResponse statusResponse = gson.fromJson(body.string(), StatusResponse.class);

                LogEntry errorEntry = new LogEntry();
                errorEntry.event = "sendStatus";
                errorEntry.level = "error";
                errorEntry.status = "error";
                errorEntry.errorDescription = String.valueOf(statusResponse);
                errorEntry.attemptNumber = runAttemptCount;
                errorEntry.messageId = messageId;
                errorEntry.source = "send-read-worker";
                errorEntry.requestParameters = updateStatusParams.toString();
                FileLogger.getInstance(ctx).log(errorEntry);
                LogEntry retryEntry = new LogEntry();
                retryEntry.event = "sendStatus";
                retryEntry.level = "trace";
                retryEntry.status = "success";
                retryEntry.attemptNumber = runAttemptCount;
                retryEntry.detail = "retrying to update status READ";
                retryEntry.messageId = messageId;
                retryEntry.source = "send-read-worker";
                FileLogger.getInstance(ctx).log(retryEntry);

                return new ListenableWorker.Result.Retry();
            } catch (IOException | JsonParseException ex) {
                LogEntry errorEntry = new LogEntry();
                errorEntry.event = "sendStatus";
                errorEntry.level = "error";
                errorEntry.status = "error";
                errorEntry.errorDescription = ex.getMessage();
                errorEntry.attemptNumber = runAttemptCount;
                errorEntry.messageId = messageId;
                errorEntry.source = "send-read-worker";
                errorEntry.requestParameters = updateStatusParams.toString();
                FileLogger.getInstance(ctx).log(errorEntry);

                Throwable cause = ex.getCause();
                // The cause's message is preferred because it is usually more specific than the
                // wrapping exception's.
                String message = (cause == null ? ex : cause).getMessage();
                params.put("errorDescription", message);
                Data outputData = new Data(params);
                Data.Companion.toByteArrayInternalV1(outputData);

                return new ListenableWorker.Result.Failure(outputData);
            }
        } else {
            LogEntry unknownEntry = new LogEntry();
            unknownEntry.event = "sendStatus";
            unknownEntry.level = "error";
            unknownEntry.status = "error";
            unknownEntry.errorDescription = "unknown error";
            unknownEntry.attemptNumber = runAttemptCount;
            unknownEntry.messageId = messageId;
            unknownEntry.source = "send-read-worker";
            unknownEntry.requestParameters = updateStatusParams.toString();
            FileLogger.getInstance(ctx).log(unknownEntry);

            String message = "unknown error";
            params.put("errorDescription", message);
            Data outputData = new Data(params);
            Data.Companion.toByteArrayInternalV1(outputData);

            return new ListenableWorker.Result.Failure(outputData);
        }
    }

    /**
     * Only the server URL and credentials come from this worker; app version and logs URL are
     * always null here.
     */
    @Override
    public final String getAppVersion() {
        return null;
    }

    @Override
    public final String getServerUrl() {
        return serverUrl;
    }

    @Override
    public final String getServerLogin() {
        return serverLogin;
    }

    @Override
    public final String getServerPassword() {
        return serverPassword;
    }

    @Override
    public final String getLogsUrl() {
        return null;
    }
}
