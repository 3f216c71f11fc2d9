package app.history;

import app.util.CommonUtils;
import app.util2.SqlTextBuilder;

import android.content.Context;

import app.logging2.FileLogger;
import app.messages.HistoryUpdateTask;
import app.messages.MessageDao;
import app.messages.StatusDao;
import app.services4.LazyServices;

import reactive.Scheduler;
import reactive.Single;
import reactive.SingleObserver;

import com.google.android.gms.internal.measurement.H9_2;

import disposables.Disposable;

import functions.TaskHandlers;

import java.io.Serializable;
import java.util.ArrayList;

import observers.ResultHandler;

import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.entities.Message;

import operators.MappedObservable;
import operators.Observable;

import sqlutil.SqlUtils;

import logs.LogEntry;

import mapping.ContextMapper;

import query.QueryTask;

/**
 * Handles the result of a history lookup. The result is an array of notification ids; the captured
 * context and message list are used once it arrives.
 */
public final class HistoryStatusUpdater implements SingleObserver {

    public final Object context;
    public final Serializable messages;

    public HistoryStatusUpdater(Object context, Serializable messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Failures are logged with the same method, source and code as per-message failures in
     * onSuccess.
     */
    @Override
    public void onError(Throwable th) {
        FileLogger logger = FileLogger.getInstance((Context) this.context);
        LogEntry entry = new LogEntry();
        entry.method = "getHistory";
        entry.type = "error";
        entry.level = "error";
        entry.message = th.getMessage();
        entry.code = 1;
        entry.source = "get-history-repository";
        logger.log(entry);
    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(Object obj) {
        long[] jArr = (long[]) obj;
        // An empty id array does nothing, which also avoids building an "IN ()" query with no
        // placeholders.
        if (jArr.length > 0) {
            ArrayList arrayList = new ArrayList();
            ArrayList messageList = (ArrayList) this.messages;
            int size = messageList.size();
            Context appContext = (Context) this.context;
            for (int i = 0; i < size; i++) {
                Message message = (Message) messageList.get(i);
                // A message that throws here, including one with a null status, is logged and
                // skipped; the rest are still written.
                try {
                    String status = message.getStatus();
                    // "Read" maps to status code 2; "Delivered" and any other value map to 1
                    int statusCode = status.equals("Read") ? 2 : 1;
                    arrayList.add(new MessageStatus(message.getMessageId(), true, message.getMessageDate(), statusCode));
                } catch (Exception e) {
                    FileLogger logger = FileLogger.getInstance(appContext);
                    LogEntry entry = new LogEntry();
                    entry.method = "getHistory";
                    entry.type = "error";
                    entry.level = "error";
                    entry.message = e.getMessage();
                    entry.code = 1;
                    entry.source = "get-history-repository";
                    logger.log(entry);
                }
            }
            // Statuses are written even if some messages were skipped; an empty list still starts
            // the task.
            StatusDao statusDao = LocalCache.getInstance(appContext).settingsDao();
            HistoryUpdateTask updateTask = new HistoryUpdateTask(0, statusDao, arrayList);
            Single single = CommonUtils.createSingle(statusDao.db, false, true, updateTask);
            Scheduler scheduler = LazyServices.secondService;
            single.subscribeOn(scheduler).observeOn(scheduler).subscribe(new H9_2(appContext, 1));
            MessageDao messageDao = LocalCache.getInstance(appContext).messageDao();
            // The placeholder count equals the id count, so the query binds the id array in order.
            StringBuilder start = SqlTextBuilder.start("SELECT * FROM messages WHERE notification_id IN (");
            SqlUtils.appendPlaceholders(jArr.length, start);
            String sb = start.append(")").toString();
            // Runs after the status write is started, but the two are not chained, so the read may
            // not see the new statuses.
            Observable observeOn = CommonUtils.createSingle((LocalCache) messageDao.database, true, false, new QueryTask(3, sb, jArr)).observeOn(scheduler);
            Single mapped = new MappedObservable(observeOn, new ContextMapper(20, appContext));
            mapped.subscribe(new ResultHandler(TaskHandlers.successHandler, TaskHandlers.errorHandler));
        }
    }
}
