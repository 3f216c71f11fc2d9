/*
 * Receives a list of MessageData and trims stored messages by age and then by count, writing
 * results to a file log under the bd_cleanup event. Each message at least maxAgeDays old is
 * deleted one at a time through the message DAO's database. When maxMessageCount is set, a
 * deletion job built from it then runs on a background scheduler and reports to a CleanupObserver.
 * A value of -1 turns off the matching limit.
 */
package app.messages.db;

import android.content.Context;

import app.logging2.FileLogger;
import app.logs.LogEntry;
import app.messages.MessageDao;
import app.messages.OldMessagesDeleter;
import app.services4.LazyServices;

import dbutil.AppComponentHolder;

import disposables.Disposable;

import java.util.Date;
import java.util.List;

import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.storage.LocalCache;

import queries.DatabaseQuery;

import reactive.Scheduler;
import reactive.Single;
import reactive.SingleObserver;

import rxdb.RxQueries;

import textutil.TextFormat;

public final class StorageCleanupCallback implements SingleObserver {
    public final int maxAgeDays;
    public final Context context;
    public final int maxMessageCount;

    public StorageCleanupCallback(Context context, int maxAgeDays, int maxMessageCount) {
        this.maxAgeDays = maxAgeDays;
        this.context = context;
        this.maxMessageCount = maxMessageCount;
    }

    @Override // reactive.SingleObserver
    public final void onSubscribe(Disposable disposable) {
    }

    @Override // reactive.SingleObserver
    public final void onError(Throwable e) {
        // This only logs the failure; no deletion is attempted when the list could not be
        // produced.
        FileLogger fileLogger = FileLogger.getInstance(this.context);
        LogEntry data = new LogEntry();
        data.event = "bd_cleanup";
        data.level = "error";
        data.result = "error";
        data.errorDescription = e.getMessage();
        data.attemptNumber = 1;
        data.source = "storage-cleanup";
        fileLogger.log(data);
    }

    @Override // reactive.SingleObserver
    public final void onSuccess(Object obj) {
        List list = (List) obj;
        Context context = this.context;
        int maxAgeDays = this.maxAgeDays;
        // A value of -1 skips age-based deletion, but the count limit below is still applied.
        if (maxAgeDays != -1) {
            Date date = new Date();
            int deletedCount = 0;
            for (MessageData messageData : (List<MessageData>) list) {
                // Each message has its own try block, so a message whose date read or delete
                // throws is logged and the loop goes on. For example, with maxAgeDays 30, a
                // message dated 45 days ago gives 45 ≥ 30 and is deleted, while one dated 29.9
                // days ago truncates to 29 and is kept. The abs call makes future dates count by
                // their distance too.
                try {
                    // Age of the message in whole days
                    if (Math.abs(date.getTime() - messageData.getMessageDate().getTime()) / 86400000L >= maxAgeDays) {
                        // The count goes up before the delete runs, so it counts messages chosen
                        // for deletion.
                        deletedCount++;
                        MessageDao messageDao = LocalCache.getInstance(context).messageDao();
                        String messageId = messageData.getMessageId();
                        AppComponentHolder.executeWithoutListeners((LocalCache) messageDao.database, false, true, new DatabaseQuery(messageId, 4));
                    }
                } catch (Exception e) {
                    FileLogger fileLogger = FileLogger.getInstance(context);
                    LogEntry data = new LogEntry();
                    data.event = "bd_cleanup";
                    data.level = "error";
                    data.result = "error";
                    data.errorDescription = e.getMessage();
                    data.attemptNumber = 1;
                    data.source = "storage-cleanup";
                    fileLogger.log(data);
                }
            }
            // A success entry is written only when at least one message was chosen.
            if (deletedCount > 0) {
                FileLogger fileLogger2 = FileLogger.getInstance(context);
                LogEntry data2 = new LogEntry();
                data2.event = "bd_cleanup";
                data2.level = "info";
                data2.result = "success";
                data2.detail = TextFormat.formatCount(deletedCount, "day: deleted ", " messages");
                data2.attemptNumber = 1;
                data2.source = "storage-cleanup";
                fileLogger2.log(data2);
            }
        }
        int maxMessageCount = this.maxMessageCount;
        if (maxMessageCount != -1) {
            // The count-based deletion runs as a Single on the same database, subscribed and
            // observed on one scheduler, so onSuccess returns before it finishes.
            Single single = RxQueries.createSingle((LocalCache) LocalCache.getInstance(context).messageDao().database, false, true, new OldMessagesDeleter(maxMessageCount));
            Scheduler scheduler = LazyServices.secondService;
            single.subscribeOn(scheduler).observeOn(scheduler).subscribe(new CleanupObserver(context));
        }
    }
}
