/*
 * WorkManager worker that records status 1, with the current time and the sent flag set, for one
 * message id in the local cache. If the boolean input "status" is true, it only logs and succeeds
 * without writing anything. Otherwise it inserts through the cache DAO. Any result of zero or
 * less, or any exception, ends in Failure.
 */
package org.melvirex.sdk.model.status.worker;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.logs.LogEntry;
import app.logging2.FileLogger;

import java.util.Date;

import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.storage.LocalCache;

import pushsdk.core.StatusRepository;

public class InsertStatusWorker extends Worker {

    public final StatusRepository cacheHandle;
    public final String cloud;
    public final String messageId;
    public final boolean status;

    public InsertStatusWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        this.messageId = getInputData().getString("message-id");
        this.cloud = getInputData().getString("cloud");
        // A missing "status" key reads as false, which takes the insert path.
        this.status = getInputData().getBoolean("status", false);
        this.cacheHandle = new StatusRepository(context);
    }

    @Override
    public final ListenableWorker.Result doWork() {
        boolean delivered = this.status;
        String cloudName = this.cloud;
        String id = this.messageId;
        try {
            // When the flag is true, the worker returns Success without touching the cache. Its
            // log text calls this case already DELIVERED.
            if (delivered) {
                FileLogger logger = FileLogger.getInstance(getApplicationContext());
                LogEntry entry = new LogEntry();
                entry.event = "sendStatusWorker";
                entry.level = "trace";
                entry.status = "success";
                entry.detail = "already DELIVERED. cloud: " + cloudName;
                entry.attemptNumber = 1;
                entry.messageId = id;
                entry.source = "insert-status-worker";
                logger.log(entry);
                return new ListenableWorker.Result.Success();
            }
            StatusRepository statusRepository = this.cacheHandle;
            // The status is built with the sent flag true, the time at which this line runs, and
            // code 1. The id may be null, because this worker does not check it.
            MessageStatus messageStatus = new MessageStatus(id, true, new Date(), 1);
            // The DAO's insert result is treated as a success signal: any value of 0 or below is
            // taken as a failed write.
            if (LocalCache.getInstance(statusRepository.context).settingsDao().insert(messageStatus) <= 0) {
                FileLogger logger = FileLogger.getInstance(getApplicationContext());
                LogEntry entry = new LogEntry();
                entry.event = "sendStatusWorker";
                entry.level = "error";
                entry.status = "error";
                entry.detail = "error inserting delivered status in cache. cloud: " + cloudName;
                entry.attemptNumber = 1;
                entry.messageId = id;
                entry.source = "insert-status-worker";
                logger.log(entry);
                return new ListenableWorker.Result.Failure();
            }
            FileLogger logger = FileLogger.getInstance(getApplicationContext());
            LogEntry entry = new LogEntry();
            entry.event = "sendStatusWorker";
            entry.level = "info";
            entry.status = "success";
            entry.detail = "successfully inserted in cache. cloud: " + cloudName;
            // getRunAttemptCount is 0 on the first run, so this logs 1, and 2 after one retry. The
            // other entries in this worker always log 1.
            entry.attemptNumber = getRunAttemptCount() + 1;
            entry.messageId = id;
            entry.source = "insert-status-worker";
            logger.log(entry);
            return new ListenableWorker.Result.Success();
        } catch (Exception exception) {
            exception.getMessage();
            return new ListenableWorker.Result.Failure();
        }
    }
}
