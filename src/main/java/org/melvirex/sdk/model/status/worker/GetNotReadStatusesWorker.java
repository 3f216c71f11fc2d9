/*
 * WorkManager worker that reads a list from the local status cache with GetNotReadQuery built with
 * the value 2. It logs the list and its size, then forwards the server settings as output. When
 * the list is non-empty, it is added to the output as JSON under not_read_ids. Unlike the
 * single-message check workers, it has no required inputs and never returns Failure itself.
 */
package org.melvirex.sdk.model.status.worker;

import app.database.query.GetNotReadQuery;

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
import java.util.List;

import org.melvirex.sdk.storage.LocalCache;

import pushsdk.core.StatusRepository;

public class GetNotReadStatusesWorker extends Worker {

    public static final String TAG = GetNotReadStatusesWorker.class.toString();

    public final String address;
    public final StatusRepository cacheHandle;
    public final Context appContext;
    public final String serverUrl;
    public final String serverLogin;
    public final String serverPassword;

    public GetNotReadStatusesWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        // Stores the context it was given rather than getApplicationContext(). That context is
        // used only to get the FileLogger instance.
        this.appContext = context;
        this.serverUrl = getInputData().getString("server_url");
        this.serverLogin = getInputData().getString("server_login");
        this.serverPassword = getInputData().getString("server_password");
        this.address = getInputData().getString("address");
        this.cacheHandle = new StatusRepository(context);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        StatusDao settingsDao = LocalCache.getInstance(this.cacheHandle.context).settingsDao();
        GetNotReadQuery query = new GetNotReadQuery(2);
        // Blocks on a read-only query outside a transaction. The result is cast to a raw List,
        // because its element type is set by GetNotReadQuery.
        List<?> notRead = (List<?>) DBUtil.performBlocking(settingsDao.db, true, false, query);
        Context context = this.appContext;
        String tag = TAG;
        FileLogger logger = FileLogger.getInstance(context);
        LogEntry entry = new LogEntry();
        entry.event = "statusWorker";
        entry.level = "trace";
        entry.status = "success";
        // The whole list is put into the trace message through its toString, for example "[a, b]",
        // so a long list makes a long log line.
        entry.detail = "obtaining unread messages from cache " + notRead;
        entry.attemptNumber = 1;
        entry.source = tag;
        logger.log(entry);
        LinkedHashMap<String, Object> values = new LinkedHashMap<>();
        values.put("server_url", this.serverUrl);
        values.put("server_login", this.serverLogin);
        values.put("server_password", this.serverPassword);
        values.put("address", this.address);
        FileLogger countLogger = FileLogger.getInstance(context);
        LogEntry countEntry = new LogEntry();
        countEntry.event = "statusWorker";
        countEntry.level = "info";
        countEntry.status = "success";
        countEntry.detail = "unread messages " + notRead.size();
        countEntry.attemptNumber = 1;
        countEntry.source = tag;
        countLogger.log(countEntry);
        // An empty list leaves the not_read_ids key out of the output rather than storing an empty
        // JSON array.
        if (notRead.size() <= 0) {
            Data outputData = new Data(values);
            Data.Companion.toByteArrayInternalV1(outputData);
            return new ListenableWorker.Result.Success(outputData);
        }
        // Gson writes the list as a JSON array string, for example ["a","b"] for two string ids. A
        // reader of this output must parse the JSON again.
        values.put("not_read_ids", new Gson().toJson(notRead));
        Data idsData = new Data(values);
        // Only the side effect matters here: the output is serialized and the bytes are thrown
        // away before Success is returned.
        Data.Companion.toByteArrayInternalV1(idsData);
        return new ListenableWorker.Result.Success(idsData);
    }
}
