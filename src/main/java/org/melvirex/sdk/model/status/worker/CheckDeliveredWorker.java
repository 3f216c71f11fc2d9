/*
 * WorkManager worker that looks up one message id in the local status cache and passes its server
 * settings on as output. It fails at once, after writing an error log entry, if the message id is
 * null or empty, or if the address or server URL is null. Otherwise it runs CountDeliveredQuery
 * for the id with the value 2. A positive count adds is_need_update=true to the output, so later
 * work in a chain can tell the two cases apart.
 */
package org.melvirex.sdk.model.status.worker;

import app.database.query.CountDeliveredQuery;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.messages.StatusDao;
import androidx.room.util.DBUtil;
import app.logs.LogEntry;
import app.logging2.FileLogger;

import java.util.LinkedHashMap;

import org.melvirex.sdk.storage.LocalCache;

import pushsdk.core.StatusRepository;

public class CheckDeliveredWorker extends Worker {

    /**
     * Class.toString adds a "class " prefix, so TAG becomes "class
     * org.melvirex.sdk.model.status.worker.CheckDeliveredWorker".
     */
    public static final String TAG = CheckDeliveredWorker.class.toString();

    /**
     * Each field is read once from the input Data in the constructor. A key missing from the input
     * leaves its field null.
     */
    public final String address;
    public final StatusRepository cacheHandle;
    public final String cloud;
    public final Context appContext;
    public final String messageId;
    public final String serverLogin;
    public final String serverPassword;
    public final String serverUrl;
    public final String trackData;

    public CheckDeliveredWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.appContext = getApplicationContext();
        this.serverUrl = getInputData().getString("server_url");
        this.serverLogin = getInputData().getString("server_login");
        this.serverPassword = getInputData().getString("server_password");
        this.address = getInputData().getString("address");
        this.messageId = getInputData().getString("message-id");
        this.cloud = getInputData().getString("cloud");
        this.trackData = getInputData().getString("trackData");
        // The repository is used here only for its context, which LocalCache.getInstance needs to
        // reach the DAO in doWork.
        this.cacheHandle = new StatusRepository(context);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        String tag = TAG;
        String id = this.messageId;
        // TextUtils.isEmpty is true for both null and "", so either one ends up in this failure
        // branch.
        if (id == null || TextUtils.isEmpty(id)) {
            FileLogger logger = FileLogger.getInstance(this.appContext);
            LogEntry entry = new LogEntry();
            entry.event = "deliveryWorker";
            entry.level = "error";
            entry.status = "error";
            entry.detail = "messageId is NULL";
            entry.attemptNumber = 1;
            entry.messageId = id;
            entry.source = tag;
            logger.log(entry);
            // Failure is final for this run: WorkManager does not retry it, and chained work that
            // depends on it does not run.
            return new ListenableWorker.Result.Failure();
        }
        String targetAddress = this.address;
        // Only null is rejected here. An empty address passes through to the output.
        if (targetAddress == null) {
            FileLogger logger = FileLogger.getInstance(this.appContext);
            LogEntry entry = new LogEntry();
            entry.event = "deliveryWorker";
            entry.level = "error";
            entry.status = "error";
            entry.detail = "address is NULL";
            entry.attemptNumber = 1;
            entry.messageId = id;
            entry.source = tag;
            logger.log(entry);
            return new ListenableWorker.Result.Failure();
        }
        String url = this.serverUrl;
        if (url == null) {
            FileLogger logger = FileLogger.getInstance(this.appContext);
            LogEntry entry = new LogEntry();
            entry.event = "deliveryWorker";
            entry.level = "error";
            entry.status = "error";
            entry.detail = "serverUrl is NULL";
            entry.attemptNumber = 1;
            entry.messageId = id;
            entry.source = tag;
            logger.log(entry);
            return new ListenableWorker.Result.Failure();
        }
        StatusDao settingsDao = LocalCache.getInstance(this.cacheHandle.context).settingsDao();
        // Blocks the worker's background thread on a read-only query run outside a transaction.
        // The Integer it returns is unboxed into the count tested below.
        int intValue = ((Integer) DBUtil.performBlocking(settingsDao.db, true, false, new CountDeliveredQuery(id, 2))).intValue();
        // Copies every input value into the output, including the trackData value, so the next
        // worker in a chain gets the same settings without re-reading them.
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("message-id", id);
        values.put("address", targetAddress);
        values.put("cloud", this.cloud);
        values.put("server_url", url);
        values.put("server_login", this.serverLogin);
        values.put("server_password", this.serverPassword);
        values.put("trackData", this.trackData);
        // With a count of 0 the is_need_update key is left out entirely, so it is never present as
        // false. A count of 3 takes the path below and sets it to true.
        if (intValue <= 0) {
            Data outputData = new Data(values);
            // Serializes the output and discards the bytes, so the only effect of this call is any
            // exception the serialization throws before Success is returned.
            Data.Companion.toByteArrayInternalV1(outputData);
            return new ListenableWorker.Result.Success(outputData);
        }
        values.put("is_need_update", Boolean.TRUE);
        Data updateData = new Data(values);
        Data.Companion.toByteArrayInternalV1(updateData);
        return new ListenableWorker.Result.Success(updateData);
    }
}
