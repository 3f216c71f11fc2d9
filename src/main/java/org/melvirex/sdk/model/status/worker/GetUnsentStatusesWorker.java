/*
 * WorkManager worker that finds up to five cached message ids that have no status-1 or status-2
 * row. It logs them and their count, and forwards the server settings and headers as output. When
 * any ids are found, they are added as a JSON array under unsent_ids. The query is in unsentIds
 * and runs through Room's blocking helper.
 */
package org.melvirex.sdk.model.status.worker;

import androidx.sqlite.SQLiteConnection;
import androidx.sqlite.SQLiteStatement;

import android.content.Context;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.messages.StatusDao;
import androidx.room.util.DBUtil;
import app.logs.LogEntry;
import app.logging2.FileLogger;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.ArrayList;
import java.util.List;

import org.melvirex.sdk.storage.LocalCache;

import pushsdk.core.StatusRepository;

public class GetUnsentStatusesWorker extends Worker {

    public final String address;
    public final StatusRepository cacheHandle;
    public final Context appContext;
    /**
     * Read from the "headers" input key and passed through to the output under the same key
     * without being parsed.
     */
    public final String headers;
    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;

    static {
        GetUnsentStatusesWorker.class.toString();
    }

    public GetUnsentStatusesWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.appContext = context;
        this.serverUrl = getInputData().getString("server_url");
        this.serverLogin = getInputData().getString("server_login");
        this.serverPassword = getInputData().getString("server_password");
        this.address = getInputData().getString("address");
        this.headers = getInputData().getString("headers");
        this.cacheHandle = new StatusRepository(context);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        StatusDao settingsDao = LocalCache.getInstance(this.cacheHandle.context).settingsDao();
        // The method reference receives the Room connection. The query runs read-only, outside a
        // transaction, and blocks the worker thread.
        List<?> withBasicStatusesQuery = (List<?>) DBUtil.performBlocking(settingsDao.db, true, false, GetUnsentStatusesWorker::unsentIds);
        Context context = this.appContext;
        FileLogger logger = FileLogger.getInstance(context);
        LogEntry entry = new LogEntry();
        entry.event = "statusWorker";
        entry.level = "trace";
        entry.status = "success";
        entry.detail = "obtaining not sent messages from cache " + withBasicStatusesQuery;
        entry.attemptNumber = 1;
        // A fixed source string is logged here, unlike the TAG from Class.toString that the check
        // workers use.
        entry.source = "get-unsent-statuses-worker";
        logger.log(entry);
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("server_url", this.serverUrl);
        values.put("server_login", this.serverLogin);
        values.put("server_password", this.serverPassword);
        values.put("address", this.address);
        values.put("headers", this.headers);
        FileLogger countLogger = FileLogger.getInstance(context);
        LogEntry countEntry = new LogEntry();
        countEntry.event = "statusWorker";
        countEntry.level = "info";
        countEntry.status = "success";
        countEntry.detail = "not sent messages " + withBasicStatusesQuery.size();
        countEntry.attemptNumber = 1;
        countEntry.source = "get-unsent-statuses-worker";
        countLogger.log(countEntry);
        // Zero ids means the unsent_ids key is absent from the output, not set to an empty array.
        if (withBasicStatusesQuery.size() <= 0) {
            Data outputData = new Data(values);
            Data.Companion.toByteArrayInternalV1(outputData);
            return new ListenableWorker.Result.Success(outputData);
        }
        // Example: ids m1 and m2 become the string ["m1","m2"] under unsent_ids.
        values.put("unsent_ids", new Gson().toJson(withBasicStatusesQuery));
        Data idsData = new Data(values);
        Data.Companion.toByteArrayInternalV1(idsData);
        return new ListenableWorker.Result.Success(idsData);
    }

    /**
     * The ids of up to five of the latest messages whose statuses were never sent. Moved here out
     * of the merged app.crypto.keys.MultiQueryFunction (kind 3).
     */
    public static ArrayList unsentIds(SQLiteConnection connection) {
        // The subquery removes every message id that has any row with status 1 or 2. The remaining
        // rows are sorted by status date, newest first, and cut to five. The query has no
        // DISTINCT, so an id with several remaining rows appears once for each row.
        SQLiteStatement statement = connection
                .prepare("SELECT message_id FROM message_status WHERE message_id NOT IN (SELECT message_id FROM message_status WHERE status_name_internal == 1 OR status_name_internal == 2) ORDER BY status_date_internal DESC LIMIT 5");
        ArrayList result;
        try {
            result = new ArrayList<>();
            while (statement.step()) {
                // A NULL message_id column becomes a null list entry rather than being skipped.
                result.add(statement.isNull(0) ? null : statement.getText(0));
            }
        } finally {
            // The statement is closed in finally, even if stepping or reading a column throws.
            statement.close();
        }
        return result;
    }
}
