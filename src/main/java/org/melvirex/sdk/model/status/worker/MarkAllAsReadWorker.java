/*
 * Marks a batch of messages as read from a WorkManager job. The constructor copies server settings
 * and an id-list string from the job's input data into fields. doWork parses the list, registers
 * this worker with the shared RetrofitClient through the IServerData getters, then sends one
 * synchronous "Read" update per id. Each id the server accepts is written to the local cache as a
 * MessageStatus. FileLogger entries are written at the start, before each request and for each
 * outcome.
 */
package org.melvirex.sdk.model.status.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.logging2.FileLogger;

import app.push.network.RetrofitClient;

import retrofit2.Response;

import java.util.Date;
import java.util.List;

import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.utils.SdkUtils;

import pushsdk.core.StatusRepository;

import app.logs.LogEntry;

public class MarkAllAsReadWorker extends Worker implements IServerData {
    private final static String TAG = MarkAllAsReadWorker.class.toString();

    /**
     * Created in the constructor with serverData set to this worker. doWork uses it only for its
     * context when reaching LocalCache.
     */
    public final StatusRepository requester;
    public final Context context;

    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;
    public final String address;
    public final String headers;
    public final String notReadIds;

    /**
     * Every field is read here once. WorkManager builds a new worker for each run, so the fields
     * hold that run's input data, and a key missing from the input leaves its field null.
     */
    public MarkAllAsReadWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;
        serverUrl = getInputData().getString("server_url");
        serverLogin = getInputData().getString("server_login");
        serverPassword = getInputData().getString("server_password");
        address = getInputData().getString("address");
        headers = getInputData().getString("headers");
        notReadIds = getInputData().getString("not_read_ids");

        requester = new StatusRepository(context);
        requester.serverData = this;
    }

    @NonNull
    @Override
    public final ListenableWorker.Result doWork() {
        SdkUtils.parseStringMap(headers);
        // A null result is handled by the check below in the same way as an empty list.
        List idList = SdkUtils.parseServerList(notReadIds);

        FileLogger startLogger = FileLogger.getInstance(context);
        LogEntry startEntry = new LogEntry();
        startEntry.event = "sendStatus";
        startEntry.level = "trace";
        startEntry.status = "success";
        // The list's toString goes into the text: two ids a and b give "marking messages as read:
        // [a, b]". A null list gives "...: null", because this entry is logged before the empty
        // check.
        startEntry.detail = "marking messages as read: " + idList;
        startEntry.attemptNumber = 1;
        startEntry.source = "mark-all-as-read-worker";
        startLogger.log(startEntry);

        // Registers this worker as the IServerData whose getters supply the server url, login and
        // password. It runs before the empty check, so it also happens when there is nothing to
        // send.
        RetrofitClient.getInstance(context).init(context, this);

        if (idList == null || idList.isEmpty()) {
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry entry = new LogEntry();
            entry.event = "sendStatus";
            entry.level = "trace";
            entry.status = "success";
            entry.detail = "nothing to mark as read, success";
            entry.attemptNumber = 1;
            entry.source = "mark-all-as-read-worker";
            logger.log(entry);
            // Nothing to send counts as success, so WorkManager does not run the job again.
            return new ListenableWorker.Result.Success();
        }
        // Ids are sent in list order. A thrown exception ends the run with Retry, so WorkManager
        // runs it again. A null answer ends the loop, and the remaining ids are not sent in this
        // run. The result is then still Success, so WorkManager does not run it again.
        for (String id : (List<String>) idList) {
            Response<StatusResponse> answer;
            try {
                // Each id is sent as status "Read" with a null last argument. updateStatus gets
                // null where SendDeliveredWorker passes its track map.
                UpdateStatusParams params = new UpdateStatusParams(context, address, id, "Read", null);
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "sendStatus";
                entry.level = "trace";
                entry.status = "success";
                entry.errorCode = null;
                entry.errorDescription = null;
                entry.attemptNumber = 1;
                entry.source = "mark-all-as-read-worker";
                entry.requestParameters = params.toString();
                logger.log(entry);
                // updateStatus returns the Retrofit Response directly, so each request completes
                // before the next id is sent.
                answer = RetrofitClient.getInstance(context).updateStatus(context, params, null);
            } catch (Exception e) {
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "sendStatus";
                entry.level = "error";
                entry.status = "error";
                entry.errorDescription = e.getMessage();
                entry.attemptNumber = 1;
                entry.source = "mark-all-as-read-worker";
                logger.log(entry);
                // WorkManager reruns the job with the same input data. A retried run therefore
                // sends every id again from the first, including ids already accepted and cached
                // in this run.
                return new ListenableWorker.Result.Retry();
            }
            // A non-null answer that is not successful ends the run with Retry, as a thrown
            // exception does.
            if (answer != null) {
                if (answer.isSuccessful()) {
                    FileLogger logger = FileLogger.getInstance(context);
                    LogEntry entry = new LogEntry();
                    entry.event = "sendStatus";
                    entry.level = "trace";
                    entry.status = "success";
                    entry.detail = "successfully updated status READ";
                    entry.attemptNumber = 1;
                    entry.messageId = id;
                    entry.source = "mark-all-as-read-worker";
                    logger.log(entry);
                    // Only ids that got a successful response are cached, stamped with the current
                    // time.
                    MessageStatus statusItem = new MessageStatus(id, true, new Date(), 2);
                    LocalCache.getInstance(requester.context).settingsDao().insert(statusItem);
                } else {
                    return new ListenableWorker.Result.Retry();
                }
            } else {
                FileLogger logger = FileLogger.getInstance(context);
                LogEntry entry = new LogEntry();
                entry.event = "sendStatus";
                entry.level = "trace";
                entry.status = "success";
                entry.detail = "response is NULL";
                entry.attemptNumber = 1;
                entry.source = "mark-all-as-read-worker";
                logger.log(entry);
                break;
            }
        }
        return new ListenableWorker.Result.Success();
    }

    /**
     * Getters for the IServerData passed to RetrofitClient.init. Each returns the field copied
     * from input data, or null if that key was absent.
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
     * This worker supplies no app version or logs url, so both getters always return null.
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
