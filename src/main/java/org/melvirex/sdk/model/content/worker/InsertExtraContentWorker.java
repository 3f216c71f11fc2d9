/*
 * Runs as a WorkManager job that stores one piece of extra message content in the local cache's
 * content table, built from the message id, MIME type and value passed as input. The constructor
 * reads the three input strings. doWork logs a trace entry, performs a blocking insert, and
 * reports the outcome both in the file log and in the output Data under the key result. A DAO
 * result of zero or less yields a failure carrying an error description; otherwise the success
 * output repeats all three inputs.
 */
package org.melvirex.sdk.model.content.worker;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.logging2.FileLogger;

import app.messages.ContentDao;

import java.util.LinkedHashMap;

import app.logs.LogEntry;

import org.melvirex.sdk.model.content.ExtraContent;
import org.melvirex.sdk.storage.LocalCache;

import pushsdk.core.ContextHolderB;

import androidx.room.util.DBUtil;

public class InsertExtraContentWorker extends Worker {

    public final String messageId;
    public final String mimeType;
    public final String value;
    public final ContextHolderB contextHolder;

    public InsertExtraContentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        // A missing key leaves the field null, and nothing here checks for that before the values
        // go into ExtraContent.
        messageId = getInputData().getString("message-id");
        mimeType = getInputData().getString("mime_type");
        value = getInputData().getString("value");
        contextHolder =  new ContextHolderB(context);
    }

    @NonNull
    @Override
    public final Result doWork() {

        LinkedHashMap map = new LinkedHashMap<>();
        FileLogger logger = FileLogger.getInstance(getApplicationContext());
        LogEntry entry = new LogEntry();
        entry.event = "extraContentWorker";
        entry.level = "trace";
        entry.status = "success";
        entry.detail = "inserting extra content into cache";
        entry.attemptNumber = 1;
        String messageId = this.messageId;
        entry.messageId = messageId;
        entry.source = "insert-extra-content-worker";
        logger.log(entry);
        String mimeType = this.mimeType;
        String value = this.value;
        ExtraContent content = new ExtraContent(messageId, mimeType, value);
        ContentDao extraContentDao = LocalCache.getInstance(contextHolder.context).contentDao();
        // This is a blocking write inside a transaction on the worker thread, with the failure
        // branch first: a result of zero or below counts as not inserted. Exceptions thrown by the
        // insert are not caught and leave doWork.
        if (DBUtil.performBlocking(extraContentDao.database, false, true,
                connection -> extraContentDao.insert(connection, content)) <= 0L) {
            FileLogger errorLogger = FileLogger.getInstance(getApplicationContext());
            LogEntry errorEntry = new LogEntry();
            errorEntry.event = "extraContentWorker";
            errorEntry.level = "error";
            errorEntry.status = "error";
            errorEntry.detail = "couldn't insert extra content into cache";
            errorEntry.attemptNumber = 1;
            errorEntry.messageId = messageId;
            errorEntry.source = "insert-extra-content-worker";
            errorLogger.log(errorEntry);
            // On failure the output carries result false and a message naming the id; for example,
            // id m1 gives couldn't insert extraContent with messageId=m1.
            map.put("result", Boolean.FALSE);
            map.put("errorDescription", "couldn't insert extraContent with messageId=" + messageId);
            Data outputData = new Data(map);
            Data.Companion.toByteArrayInternalV1(outputData);
            return new Result.Failure(outputData);
        }
        FileLogger successLogger = FileLogger.getInstance(getApplicationContext());
        LogEntry successEntry = new LogEntry();
        successEntry.event = "extraContentWorker";
        successEntry.level = "info";
        successEntry.status = "success";
        successEntry.detail = "extra content inserted successfully";
        successEntry.attemptNumber = 1;
        successEntry.messageId = messageId;
        successEntry.source = "insert-extra-content-worker";
        successLogger.log(successEntry);
        // The success output mirrors the input keys plus result true, so the next worker in a
        // chain can reuse them.
        map.put("result", Boolean.TRUE);
        map.put("message-id", messageId);
        map.put("mime_type", mimeType);
        map.put("value", value);
        Data outputData = new Data(map);
        Data.Companion.toByteArrayInternalV1(outputData);
        return new Result.Success(outputData);
    }
}
