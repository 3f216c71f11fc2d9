/*
 * WorkManager worker that checks whether the local cache holds a status-2 row for one message id,
 * then hands its server settings to the next work as output. The message id must be non-empty, and
 * the address and server URL must be non-null. A failed check is logged with the event name
 * "readWorker" and ends in Failure. The lookup is done by readStatus through Room's blocking
 * helper. A non-zero result adds is_need_update=true to the output.
 */
package org.melvirex.sdk.model.status.worker;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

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

public class CheckReadWorker extends Worker {

    /**
     * Class.toString prefixes the name with "class ", and that full text is what goes into the
     * source field of the log entries.
     */
    public static final String TAG = CheckReadWorker.class.toString();

    public final String address;
    public final StatusRepository cacheHandle;
    public final String cloud;
    public final Context appContext;
    public final String messageId;
    public final String serverLogin;
    public final String serverPassword;
    public final String serverUrl;

    public CheckReadWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.appContext = getApplicationContext();
        this.serverUrl = getInputData().getString("server_url");
        this.serverLogin = getInputData().getString("server_login");
        this.serverPassword = getInputData().getString("server_password");
        this.address = getInputData().getString("address");
        this.messageId = getInputData().getString("message-id");
        this.cloud = getInputData().getString("cloud");
        // Unlike CheckDeliveredWorker, this worker reads no trackData, so the trackData key is
        // absent from its output.
        this.cacheHandle = new StatusRepository(context);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        String tag = TAG;
        String id = this.messageId;
        // A null or empty id both fail here, because TextUtils.isEmpty also treats null as empty.
        if (id == null || TextUtils.isEmpty(id)) {
            FileLogger logger = FileLogger.getInstance(this.appContext);
            LogEntry entry = new LogEntry();
            entry.event = "readWorker";
            entry.level = "error";
            entry.status = "error";
            entry.detail = "messageId is NULL";
            entry.attemptNumber = 1;
            entry.messageId = id;
            entry.source = tag;
            logger.log(entry);
            return new ListenableWorker.Result.Failure();
        }
        String targetAddress = this.address;
        if (targetAddress == null) {
            FileLogger logger = FileLogger.getInstance(this.appContext);
            LogEntry entry = new LogEntry();
            entry.event = "readWorker";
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
            entry.event = "readWorker";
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
        // The lambda passes the checked id to readStatus. The query runs read-only and outside a
        // transaction, blocking this background thread until it returns.
        int intValue = ((Integer) DBUtil.performBlocking(settingsDao.db, true, false, connection -> readStatus(connection, id))).intValue();
        // Insertion order is kept, but WorkManager's Data is a key-value store, so the order
        // should not be relied on downstream.
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("message-id", id);
        values.put("cloud", this.cloud);
        values.put("address", targetAddress);
        values.put("server_url", url);
        values.put("server_login", this.serverLogin);
        values.put("server_password", this.serverPassword);
        // readStatus returns only 0 or 2. A result of 0 gives output without is_need_update, and 2
        // falls through to add it as true.
        if (intValue <= 0) {
            Data outputData = new Data(values);
            // The serialized bytes are discarded, so the call matters only for any exception the
            // serialization throws.
            Data.Companion.toByteArrayInternalV1(outputData);
            return new ListenableWorker.Result.Success(outputData);
        }
        values.put("is_need_update", Boolean.TRUE);
        Data updateData = new Data(values);
        Data.Companion.toByteArrayInternalV1(updateData);
        return new ListenableWorker.Result.Success(updateData);
    }

    /**
     * CheckReadWorker's query. Moved here out of the merged app.database.query.WorkDbUpdate.
     */
    public static int readStatus(SQLiteConnection connection, String id) {
        // Returns 2 when a matching row with status 2 exists, otherwise 0. A null id is
        // bound as SQL NULL, which = matches against no row, so the result is 0.
        SQLiteStatement statusStatement = connection.prepare("SELECT status_name_internal FROM message_status WHERE message_id = ? AND status_name_internal == 2");
        try {
            // Position 1 is the single ? placeholder. A null must go through bindNull, because
            // bindText takes a string value.
            if (id == null) {
                statusStatement.bindNull(1);
            } else {
                statusStatement.bindText(1, id);
            }
            // Only the first matching row is read. The WHERE clause pins the column to 2, so
            // getLong(0) yields 2 whenever any row matches.
            return statusStatement.step() ? (int) statusStatement.getLong(0) : 0;
        } finally {
            // Closing in finally releases the prepared statement even if binding or stepping
            // throws.
            statusStatement.close();
        }
    }
}
