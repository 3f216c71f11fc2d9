/*
 * Sends one "Delivered" status update for a single message id as a WorkManager job. The
 * constructor copies server settings, the id, a cloud value and a track-data string from input
 * data. doWork echoes them into output data. It then either returns at once when the input flag
 * is_need_update is set, or registers this worker with the shared RetrofitClient and makes one
 * synchronous request. The answer picks the result: Success for a successful response, Retry for
 * an exception, a null answer or a parsed error body, and Failure for an unparsable or missing
 * error body or after five attempts.
 */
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
import com.google.gson.JsonParseException;

import retrofit2.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.utils.SdkUtils;

import app.logs.LogEntry;

public class SendDeliveredWorker extends Worker implements IServerData {
    private final static String TAG = SendDeliveredWorker.class.toString();

    /**
     * Used for the logger, RetrofitClient, UpdateStatusParams and the error string resource.
     */
    public final Context context;

    public final String serverUrl;
    public final String serverLogin;

    public final String serverPassword;
    public final String address;
    /**
     * Read from the hyphenated key "message-id" and written back to output under the same key. The
     * enqueuing code must use that exact spelling.
     */
    public final String messageId;

    public final String cloud;
    public final String trackData;

    /**
     * Each run gets a new worker, so these fields hold that run's input data. Absent keys leave
     * them null.
     */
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
        // getRunAttemptCount is 0 on the first run and grows by one after each Retry. So attempt
        // is 1 on the first run and 3 after two retries.
        int attempt = getRunAttemptCount() + 1;

        // Output data repeats the input parameters
        LinkedHashMap<String, Object> outputValues = new LinkedHashMap<>();
        // Values are stored under the input keys, so output and input share names. "status" is
        // added only just before a Success.
        outputValues.put("server_url", serverUrl);
        outputValues.put("server_login", serverLogin);
        outputValues.put("server_password", serverPassword);
        outputValues.put("address", address);
        outputValues.put("message-id", messageId);
        outputValues.put("cloud", cloud);
        outputValues.put("trackData", trackData);

        FileLogger startLogger = FileLogger.getInstance(context);
        LogEntry startEntry = new LogEntry();
        startEntry.event = "sendStatus";
        startEntry.level = "trace";
        startEntry.status = "success";
        startEntry.errorCode = null;
        startEntry.errorDescription = null;
        // Start, request and retry entries always log attemptNumber 1. The real attempt appears
        // only in error and result entries.
        startEntry.attemptNumber = 1;
        startEntry.detail = "updating status DELIVERED";
        startEntry.cloud = cloud;
        startEntry.isSilent = null;
        startEntry.messageId = messageId;
        startEntry.source = "send-delivered-worker";
        startLogger.log(startEntry);

        // When is_need_update is true (false if the key is absent), no request is made and the
        // attempt cap is not checked. Output "status" is true here, while an update that got a
        // successful response yields false.
        if (getInputData().getBoolean("is_need_update", false)) {
            outputValues.put("status", Boolean.TRUE);
            Data outputData = new Data(outputValues);
            Data.Companion.toByteArrayInternalV1(outputData);
            return new ListenableWorker.Result.Success(outputData);
        }
        // Track data becomes the map handed to updateStatus with the request.
        HashMap trackMap = SdkUtils.parseStringMap(trackData);
        Response<StatusResponse> answer;
        // Stays null if the UpdateStatusParams constructor throws. The catch uses this to skip the
        // error entry, which needs params.
        UpdateStatusParams params = null;

        // Caps the job at five requests. The sixth run has getRunAttemptCount 5 and attempt 6, and
        // it ends with Failure before any network call, so WorkManager stops rerunning the job.
        if (attempt > 5) {
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.event = "error";
            entry.level = "error";
            entry.status = "success";
            entry.errorCode = null;
            entry.errorDescription = null;
            entry.attemptNumber = attempt;
            entry.detail = "tries exceeded";
            entry.cloud = cloud;
            entry.isSilent = null;
            entry.messageId = messageId;
            entry.source = "send-delivered-worker";
            logger.log(entry);
            return new ListenableWorker.Result.Failure();
        }

        // Registers this worker as the IServerData that supplies the server url, login and
        // password. It must come before updateStatus.
        RetrofitClient.getInstance(context).init(context, this);
        try {
            params = new UpdateStatusParams(context, address, messageId, "Delivered", cloud);
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.event = "sendStatus";
            entry.level = "trace";
            entry.status = "success";
            entry.attemptNumber = 1;
            entry.source = "send-delivered-worker";
            entry.requestParameters = params.toString();
            logger.log(entry);
            // updateStatus returns the Retrofit Response directly, so the answer is known within
            // this run. A null answer is handled after the catch.
            answer = RetrofitClient.getInstance(context).updateStatus(context, params, trackMap);
        } catch (Exception e) {
            if (params != null) {
                FileLogger errorLogger = FileLogger.getInstance(context);
                LogEntry errorEntry = new LogEntry();
                errorEntry.event = "error";
                errorEntry.level = "error";
                errorEntry.status = "error";
                errorEntry.errorCode = null;
                errorEntry.errorDescription = e.getMessage();
                errorEntry.attemptNumber = attempt;
                errorEntry.detail = null;
                errorEntry.cloud = cloud;
                errorEntry.isSilent = null;
                errorEntry.requestParameters = params.toString();
                errorEntry.messageId = messageId;
                errorEntry.source = "send-delivered-worker";
                errorLogger.log(errorEntry);
            }
            // Any exception, whether from building params, from logging or from the request, ends
            // the run with Retry. WorkManager reruns the job, and the attempt cap above stops it
            // after the fifth run.
            FileLogger retryLogger = FileLogger.getInstance(context);
            LogEntry retryEntry = new LogEntry();
            retryEntry.event = "sendStatus";
            retryEntry.level = "trace";
            retryEntry.status = "success";
            retryEntry.errorCode = null;
            retryEntry.errorDescription = "retrying to update status DELIVERED";
            retryEntry.attemptNumber = 1;
            retryEntry.detail = "retrying";
            retryEntry.cloud = cloud;
            retryEntry.isSilent = null;
            retryEntry.messageId = messageId;
            retryEntry.source = "send-delivered-worker";
            retryLogger.log(retryEntry);
            return new ListenableWorker.Result.Retry();
        }
        // Reaching here means the try completed, so params is not null when its toString is logged
        // below.
        if (answer == null) {
            FileLogger errorLogger = FileLogger.getInstance(context);
            LogEntry errorEntry = new LogEntry();
            errorEntry.event = "error";
            errorEntry.level = "error";
            errorEntry.status = "error";
            errorEntry.errorCode = null;
            errorEntry.errorDescription = "response is NULL";
            errorEntry.attemptNumber = attempt;
            errorEntry.detail = null;
            errorEntry.cloud = cloud;
            errorEntry.isSilent = null;
            errorEntry.requestParameters = params.toString();
            errorEntry.messageId = messageId;
            errorEntry.source = "send-delivered-worker";
            errorLogger.log(errorEntry);
            FileLogger retryLogger = FileLogger.getInstance(context);
            LogEntry retryEntry = new LogEntry();
            retryEntry.event = "sendStatus";
            retryEntry.level = "trace";
            retryEntry.status = "success";
            retryEntry.errorCode = null;
            retryEntry.errorDescription = "retrying to update status DELIVERED";
            retryEntry.attemptNumber = 1;
            retryEntry.detail = "retrying";
            retryEntry.cloud = cloud;
            retryEntry.isSilent = null;
            retryEntry.messageId = messageId;
            retryEntry.source = "send-delivered-worker";
            retryLogger.log(retryEntry);
            // A null answer is retried here, unlike in MarkAllAsReadWorker, where a null answer
            // ends the loop with Success.
            return new ListenableWorker.Result.Retry();
        }

        // A successful response still ends in Success when answer has a body. The error is only
        // logged, at info level.
        if (answer.isSuccessful()) {
            if (answer.body() != null) {
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "error";
                entry.level = "info";
                entry.status = "success";
                entry.errorCode = null;
                entry.errorDescription = null;
                entry.attemptNumber = attempt;
                entry.detail = "Delivered";
                entry.cloud = cloud;
                entry.isSilent = null;
                entry.messageId = messageId;
                entry.source = "send-delivered-worker";
                logger.log(entry);
            }
            // false marks a run whose update got a successful response, unlike the true returned
            // on the is_need_update path.
            outputValues.put("status", Boolean.FALSE);
            Data outputData = new Data(outputValues);
            Data.Companion.toByteArrayInternalV1(outputData);
            return new ListenableWorker.Result.Success(outputData);
        } else {
            // When an error response has a body, the body is read and parsed. A read or parse
            // failure ends the run with Failure. A readable body leads to Retry.
            if (answer.errorBody() != null) {
                StatusResponse statusResponse;
                try {
                    // string() reads the whole error body, which can be consumed only once, and
                    // Gson maps it to StatusResponse. An IOException while reading or a
                    // JsonParseException while mapping lands in the catch.
                    statusResponse = new GsonBuilder()
                        .create()
                        .fromJson(answer.errorBody().string(), StatusResponse.class);
                } catch (IOException | JsonParseException e) {
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.event = "error";
                    entry.level = "error";
                    entry.status = "error";
                    entry.errorCode = null;
                    entry.errorDescription = e.getMessage();
                    entry.attemptNumber = attempt;
                    entry.detail = null;
                    entry.cloud = cloud;
                    entry.isSilent = null;
                    entry.requestParameters = params.toString();
                    entry.messageId = messageId;
                    entry.source = "send-delivered-worker";
                    logger.log(entry);
                    // Failure means WorkManager will not rerun the job, even if attempts remain.
                    return new ListenableWorker.Result.Failure();
                }
                FileLogger errorLogger = FileLogger.getInstance(context);
                LogEntry errorEntry = new LogEntry();
                errorEntry.event = "error";
                errorEntry.level = "error";
                errorEntry.status = "error";
                errorEntry.errorCode = null;
                errorEntry.errorDescription = "response is NULL";
                errorEntry.attemptNumber = attempt;
                errorEntry.detail = null;
                errorEntry.cloud = cloud;
                errorEntry.isSilent = null;
                errorEntry.requestParameters = params.toString();
                errorEntry.messageId = messageId;
                errorEntry.source = "send-delivered-worker";
                errorLogger.log(errorEntry);
                FileLogger retryLogger = FileLogger.getInstance(context);
                LogEntry retryEntry = new LogEntry();
                retryEntry.event = "sendStatus";
                retryEntry.level = "trace";
                retryEntry.status = "success";
                retryEntry.errorCode = null;
                retryEntry.errorDescription = "retrying to update status DELIVERED";
                retryEntry.attemptNumber = 1;
                retryEntry.detail = "retrying";
                retryEntry.cloud = cloud;
                retryEntry.isSilent = null;
                retryEntry.messageId = messageId;
                retryEntry.source = "send-delivered-worker";
                retryLogger.log(retryEntry);
                // A parsed error body leads to Retry, and the job is rerun until the five-attempt
                // cap.
                return new ListenableWorker.Result.Retry();
            }
            // An error response without a body ends in Failure, with no further runs.
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.event = "error";
            entry.level = "error";
            entry.status = "error";
            entry.errorCode = null;
            // Error text from the app's string resources
            entry.errorDescription = context.getString(2131821713);
            entry.attemptNumber = attempt;
            entry.detail = null;
            entry.cloud = cloud;
            entry.isSilent = null;
            entry.requestParameters = params.toString();
            entry.messageId = messageId;
            entry.source = "send-delivered-worker";
            logger.log(entry);
            return new ListenableWorker.Result.Failure();
        }
    }

    /**
     * Getters for the IServerData given to RetrofitClient.init. Each returns the field copied from
     * input data, or null for an absent key.
     */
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

    /**
     * No app version or logs url is supplied, so both getters always return null.
     */
    @Override
    public final String getAppVersion() {
        return null;
    }

    @Override
    public final String getLogsUrl() {
        return null;
    }
}
