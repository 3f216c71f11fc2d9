/*
 * Resends "Delivered" status for a list of message ids from a WorkManager job. The constructor
 * copies server settings, the id-list string, a track-data string and a cloud value from input
 * data. doWork registers this worker with the shared RetrofitClient, then builds one request per
 * id and enqueues it with a callback bound to that id. Those callbacks call onStatusResponse or
 * onStatusFailure when the request finishes, which can be after doWork has returned. A successful
 * answer is written to the local cache.
 */
package org.melvirex.sdk.model.status.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.logging2.FileLogger;

import app.push.network.RetrofitClient;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.utils.SdkUtils;

import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.storage.LocalCache;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import pushsdk.core.StatusRepository;

import app.logs.LogEntry;

/**
 * Resends "Delivered" for every id in "unsent_ids". Requests are enqueued, so Success only means
 * every request was queued. It does not mean the server accepted them. Responses are handled later
 * by onStatusResponse / onStatusFailure.
 */
public class RetryDeliveredWorker extends Worker implements IServerData {
    private final static String TAG = RetryDeliveredWorker.class.toString();

    /**
     * Its context is what onStatusResponse passes to LocalCache. Its serverData is set to this
     * worker in the constructor.
     */
    public final StatusRepository requester;
    public final Context context;

    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;
    public final String address;
    public final String headers;
    /**
     * Raw "trackData" value. doWork parses it into a map and passes that map to every request of
     * the run.
     */
    public final String trackData;
    public final String unsentIds;
    /**
     * Raw "cloud" value, passed unchanged into each UpdateStatusParams.
     */
    public final String cloud;

    /**
     * Fields are filled once from input data. Absent keys leave them null.
     */
    public RetryDeliveredWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        headers = getInputData().getString("headers");
        trackData = getInputData().getString("trackData");
        unsentIds = getInputData().getString("unsent_ids");
        cloud = getInputData().getString("cloud");

        requester = new StatusRepository(context);
        requester.serverData = this;
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        SdkUtils.parseStringMap(headers);
        // The same trackMap instance is shared by all requests of this run.
        HashMap trackMap = SdkUtils.parseStringMap(trackData);
        List idList = SdkUtils.parseServerList(unsentIds);

        FileLogger startLogger = FileLogger.getInstance(context);
        LogEntry startEntry = new LogEntry();
        startEntry.event = "sendStatus";
        startEntry.level = "trace";
        startEntry.status = "success";
        startEntry.errorCode = null;
        startEntry.errorDescription = null;
        startEntry.attemptNumber = 1;
        startEntry.source = "retry-delivered-worker";
        // The detail shows the parsed list, for example "[a, b]". It shows "null" when parsing
        // gave null, because this entry is written before the empty check.
        startEntry.detail = "retrying to update status DELIVERED " + idList;
        startLogger.log(startEntry);

        // Runs before any request is built from client.apiService, so the client holds this
        // worker's server settings when the requests are made.
        RetrofitClient.getInstance(context).init(context, this);
        if (idList == null || idList.isEmpty()) {
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.event = "sendStatus";
            entry.level = "trace";
            entry.status = "success";
            entry.errorCode = null;
            entry.errorDescription = null;
            entry.attemptNumber = 1;
            entry.source = "retry-delivered-worker";
            entry.detail = "nothing to retry, not delivered message 0";
            logger.log(entry);
            // An empty or null list ends the run as Success without any request.
            return new ListenableWorker.Result.Success();
        }

        for (String id : (List<String>) idList) {
            try {
                UpdateStatusParams params = new UpdateStatusParams(context, address, id, "Delivered", cloud);
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "sendStatus";
                entry.level = "trace";
                entry.status = "success";
                entry.errorCode = null;
                entry.errorDescription = null;
                entry.attemptNumber = 1;
                entry.source = "retry-delivered-worker";
                entry.requestParameters = params.toString();
                logger.log(entry);
                RetrofitClient client = RetrofitClient.getInstance(context);
                // The callback captures this iteration's id and params. Each answer is therefore
                // matched to its own request, even when answers arrive out of order.
                Callback<StatusResponse> callback = new Callback<StatusResponse>() {
                    @Override
                    public void onResponse(Call<StatusResponse> call, Response<StatusResponse> apiResult) {
                        onStatusResponse(id, apiResult);
                    }

                    @Override
                    public void onFailure(Call<StatusResponse> call, Throwable throwable) {
                        onStatusFailure(id, params, throwable);
                    }
                };
                // An id whose params have a null status is skipped. It has already been logged,
                // but no request is enqueued and no callback will fire for it.
                if (params.getStatus() == null) {
                    continue;
                }
                // Asynchronous request, the result is handled by the callback
                client.apiService.updateStatusWithQuery(params, trackMap, client.buildHeaders(context, 2)).enqueue(callback);
            } catch (Exception e) {
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "sendStatus";
                entry.level = "error";
                entry.status = "error";
                entry.errorCode = null;
                entry.errorDescription = e.getMessage();
                entry.attemptNumber = 1;
                entry.messageId = id;
                entry.source = "retry-delivered-worker";
                logger.log(entry);
                // An exception while building or enqueuing stops the loop with Failure, so
                // WorkManager does not rerun the job. Ids already enqueued still get their
                // callbacks, and later ids are not sent.
                return new ListenableWorker.Result.Failure();
            }
        }
        return new ListenableWorker.Result.Success();
    }

    /**
     * Answer to one resent "Delivered". Non-successful responses do nothing here: they are
     * neither logged nor cached. Moved here out of the merged push.status.StatusUpdateCallback.
     */
    public void onStatusResponse(String messageId, Response<StatusResponse> apiResult) {
        // isSuccessful is true for HTTP codes 200 to 299. The log entry carries no message id, so
        // only the cached MessageStatus, stamped with the current time, records which id was
        // confirmed.
        if (apiResult.isSuccessful()) {
            FileLogger fileLogger = FileLogger.getInstance(this.context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "sendStatus";
            logEntry.level = "trace";
            logEntry.status = "success";
            logEntry.errorCode = null;
            logEntry.errorDescription = null;
            logEntry.attemptNumber = 1;
            logEntry.source = "retry-delivered-worker";
            logEntry.detail = "successfully updated status DELIVERED";
            fileLogger.log(logEntry);
            Date date = new Date();
            MessageStatus messageStatus = new MessageStatus(messageId, true, date, 1);
            LocalCache.getInstance(this.requester.context).settingsDao().insert(messageStatus);
        }
    }

    /**
     * A resent "Delivered" that got no answer is only logged, with the message id.
     */
    public void onStatusFailure(String messageId, UpdateStatusParams params, Throwable throwable) {
        // params.toString goes into the entry so the failed request can be matched to the one
        // logged in doWork. A throwable without a message leaves errorDescription null.
        FileLogger fileLogger = FileLogger.getInstance(this.context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "sendStatus";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.errorDescription = throwable.getMessage();
        logEntry.attemptNumber = 1;
        logEntry.messageId = messageId;
        logEntry.source = "retry-delivered-worker";
        logEntry.requestParameters = params.toString();
        fileLogger.log(logEntry);
    }

    /**
     * Getters for the IServerData given to RetrofitClient.init. They return the input-data fields,
     * or null for absent keys.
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
     * Neither an app version nor a logs url is supplied, so both getters always return null.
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
