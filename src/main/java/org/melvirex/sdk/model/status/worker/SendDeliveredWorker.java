package org.melvirex.sdk.model.status.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.logging2.FileLogger;

import app.push.network.RetrofitClient;

import com.google.gson.GsonBuilder;

import db.ApiResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.utils.SdkUtils;

import logmodel.LogEntry;

/**
 * Sends "Delivered" for one message id with a blocking request and maps the outcome to a
 * WorkManager result. Retry follows a thrown exception, a null answer, or a readable error body.
 * Failure follows more than five attempts, an unreadable error body, or an error response without
 * a body. Success follows a successful response or the "is_need_update" shortcut.
 */
public class SendDeliveredWorker extends Worker implements IServerData {
    private final static String TAG = SendDeliveredWorker.class.toString();

    public final Context context;

    public final String serverUrl;
    public final String serverLogin;

    public final String serverPassword;
    public final String address;
    public final String messageId;

    public final String cloud;
    public final String trackData;

    public SendDeliveredWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        messageId = getInputData().getString("message-id");
        cloud = getInputData().getString("cloud");
        trackData = getInputData().getString("trackData");
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        // getRunAttemptCount is 0 on the first run, so attempt counts from 1. For example, the
        // third run gives 2 + 1 = 3.
        int attempt = getRunAttemptCount() + 1;

        // Output data repeats the input parameters
        LinkedHashMap<String, Object> outputValues = new LinkedHashMap<>();
        // The "status" key is added only on success. It is true when the request was skipped and
        // false after the server accepted it.
        outputValues.put("server_url", serverUrl);
        outputValues.put("server_login", serverLogin);
        outputValues.put("server_password", serverPassword);
        outputValues.put("address", address);
        outputValues.put("message-id", messageId);
        outputValues.put("cloud", cloud);
        outputValues.put("trackData", trackData);

        FileLogger startLogger = FileLogger.getInstance(context);
        LogEntry startEntry = new LogEntry();
        startEntry.action = "sendStatus";
        startEntry.level = "trace";
        startEntry.status = "success";
        startEntry.code = null;
        startEntry.errorMessage = null;
        startEntry.attempt = 1;
        startEntry.message = "updating status DELIVERED";
        startEntry.cloud = cloud;
        startEntry.extra = null;
        startEntry.messageId = messageId;
        startEntry.tag = "send-delivered-worker";
        startLogger.log(startEntry);

        // With "is_need_update" set, no request is sent, and the attempt limit below is never
        // checked.
        if (getInputData().a("is_need_update")) {
            outputValues.put("status", Boolean.TRUE);
            Data outputData = new Data(outputValues);
            Data.b_3.c(outputData);
            return new ListenableWorker.Result.Success(outputData);
        }
        // The tracking map is parsed only when a request will actually be sent.
        HashMap trackMap = SdkUtils.parseStringMap(trackData);
        ApiResult answer;
        UpdateStatusParams params = null;

        // This is checked before any request, so at most five requests are ever sent. Runs 1 to 5
        // send, and the sixth run (getRunAttemptCount 5) fails without sending.
        if (attempt > 5) {
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.action = "error";
            entry.level = "error";
            entry.status = "success";
            entry.code = null;
            entry.errorMessage = null;
            entry.attempt = attempt;
            entry.message = "tries exceeded";
            entry.cloud = cloud;
            entry.extra = null;
            entry.messageId = messageId;
            entry.tag = "send-delivered-worker";
            logger.log(entry);
            return new ListenableWorker.Result.Failure();
        }

        // The client must be initialised with this worker before updateStatus, so the request uses
        // this worker's URL and credentials.
        RetrofitClient.getInstance(context).init(context, this);
        try {
            params = new UpdateStatusParams(context, address, messageId, "Delivered", cloud);
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.action = "sendStatus";
            entry.level = "trace";
            entry.status = "success";
            entry.attempt = 1;
            entry.tag = "send-delivered-worker";
            entry.setDetails(params.toString());
            logger.log(entry);
            answer = RetrofitClient.getInstance(context).updateStatus(context, params, trackMap);
        } catch (Exception e) {
            // A null params means the constructor itself threw, so there are no details to log.
            // The run is retried in both cases.
            if (params != null) {
                FileLogger errorLogger = FileLogger.getInstance(context);
                LogEntry errorEntry = new LogEntry();
                errorEntry.action = "error";
                errorEntry.level = "error";
                errorEntry.status = "error";
                errorEntry.code = null;
                errorEntry.errorMessage = e.getMessage();
                errorEntry.attempt = attempt;
                errorEntry.message = null;
                errorEntry.cloud = cloud;
                errorEntry.extra = null;
                errorEntry.setDetails(params.toString());
                errorEntry.messageId = messageId;
                errorEntry.tag = "send-delivered-worker";
                errorLogger.log(errorEntry);
            }
            FileLogger retryLogger = FileLogger.getInstance(context);
            LogEntry retryEntry = new LogEntry();
            retryEntry.action = "sendStatus";
            retryEntry.level = "trace";
            retryEntry.status = "success";
            retryEntry.code = null;
            retryEntry.errorMessage = "retrying to update status DELIVERED";
            retryEntry.attempt = 1;
            retryEntry.message = "retrying";
            retryEntry.cloud = cloud;
            retryEntry.extra = null;
            retryEntry.messageId = messageId;
            retryEntry.tag = "send-delivered-worker";
            retryLogger.log(retryEntry);
            return new ListenableWorker.Result.Retry();
        }
        // params is non-null here because answer is assigned only after params was built.
        if (answer == null) {
            FileLogger errorLogger = FileLogger.getInstance(context);
            LogEntry errorEntry = new LogEntry();
            errorEntry.action = "error";
            errorEntry.level = "error";
            errorEntry.status = "error";
            errorEntry.code = null;
            errorEntry.errorMessage = "response is NULL";
            errorEntry.attempt = attempt;
            errorEntry.message = null;
            errorEntry.cloud = cloud;
            errorEntry.extra = null;
            errorEntry.setDetails(params.toString());
            errorEntry.messageId = messageId;
            errorEntry.tag = "send-delivered-worker";
            errorLogger.log(errorEntry);
            FileLogger retryLogger = FileLogger.getInstance(context);
            LogEntry retryEntry = new LogEntry();
            retryEntry.action = "sendStatus";
            retryEntry.level = "trace";
            retryEntry.status = "success";
            retryEntry.code = null;
            retryEntry.errorMessage = "retrying to update status DELIVERED";
            retryEntry.attempt = 1;
            retryEntry.message = "retrying";
            retryEntry.cloud = cloud;
            retryEntry.extra = null;
            retryEntry.messageId = messageId;
            retryEntry.tag = "send-delivered-worker";
            retryLogger.log(retryEntry);
            return new ListenableWorker.Result.Retry();
        }

        // A successful response still ends in Success when answer.error is set. The error is only
        // logged, at info level.
        if (answer.response.isSuccessful()) {
            if (answer.error != null) {
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.action = "error";
                entry.level = "info";
                entry.status = "success";
                entry.code = null;
                entry.errorMessage = null;
                entry.attempt = attempt;
                entry.message = "Delivered";
                entry.cloud = cloud;
                entry.extra = null;
                entry.messageId = messageId;
                entry.tag = "send-delivered-worker";
                logger.log(entry);
            }
            outputValues.put("status", Boolean.FALSE);
            Data outputData = new Data(outputValues);
            Data.b_3.c(outputData);
            return new ListenableWorker.Result.Success(outputData);
        } else {
            // When an error response has a body, the body is read and parsed. A read failure ends
            // the run with Failure. A readable body leads to Retry.
            if (answer.body != null) {
                StatusResponse statusResponse;
                try {
                    statusResponse = new GsonBuilder()
                        .create()
                        .fromJson(answer.body.string(), StatusResponse.class);
                } catch (IOException e) {
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.action = "error";
                    entry.level = "error";
                    entry.status = "error";
                    entry.code = null;
                    entry.errorMessage = e.getMessage();
                    entry.attempt = attempt;
                    entry.message = null;
                    entry.cloud = cloud;
                    entry.extra = null;
                    entry.setDetails(params.toString());
                    entry.messageId = messageId;
                    entry.tag = "send-delivered-worker";
                    logger.log(entry);
                    return new ListenableWorker.Result.Failure();
                }
                FileLogger errorLogger = FileLogger.getInstance(context);
                LogEntry errorEntry = new LogEntry();
                errorEntry.action = "error";
                errorEntry.level = "error";
                errorEntry.status = "error";
                errorEntry.code = null;
                errorEntry.errorMessage = "response is NULL";
                errorEntry.attempt = attempt;
                errorEntry.message = null;
                errorEntry.cloud = cloud;
                errorEntry.extra = null;
                errorEntry.setDetails(params.toString());
                errorEntry.messageId = messageId;
                errorEntry.tag = "send-delivered-worker";
                errorLogger.log(errorEntry);
                FileLogger retryLogger = FileLogger.getInstance(context);
                LogEntry retryEntry = new LogEntry();
                retryEntry.action = "sendStatus";
                retryEntry.level = "trace";
                retryEntry.status = "success";
                retryEntry.code = null;
                retryEntry.errorMessage = "retrying to update status DELIVERED";
                retryEntry.attempt = 1;
                retryEntry.message = "retrying";
                retryEntry.cloud = cloud;
                retryEntry.extra = null;
                retryEntry.messageId = messageId;
                retryEntry.tag = "send-delivered-worker";
                retryLogger.log(retryEntry);
                return new ListenableWorker.Result.Retry();
            }
            // An error response without a body is final, and WorkManager will not run it again.
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.action = "error";
            entry.level = "error";
            entry.status = "error";
            entry.code = null;
            // Error text from the app's string resources
            entry.errorMessage = context.getString(2131821713);
            entry.attempt = attempt;
            entry.message = null;
            entry.cloud = cloud;
            entry.extra = null;
            entry.setDetails(params.toString());
            entry.messageId = messageId;
            entry.tag = "send-delivered-worker";
            logger.log(entry);
            return new ListenableWorker.Result.Failure();
        }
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
    public final String getAppVersion() {
        return null;
    }

    @Override
    public final String getLogsUrl() {
        return null;
    }
}
