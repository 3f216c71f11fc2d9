/*
 * Reacts to a Single of notification ids. On success with a non-empty array, it turns the held
 * Message list into MessageStatus records and writes them through the settings DAO. It then
 * queries the messages whose notification_id is in that array, and both jobs run on the RxJava IO
 * scheduler. Every failure path (a bad message, the write or the query) ends in the same
 * getHistory error entry in the file log.
 */
package app.history;

import android.content.Context;

import androidx.room.RxRoom;
import androidx.room.util.StringUtil;

import app.logging2.FileLogger;
import app.logs.LogEntry;
import app.messages.MessageDao;
import app.messages.StatusDao;

import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.entities.Message;

public final class HistoryStatusUpdater implements SingleObserver<long[]> {

    /**
     * Kept as Object and cast to Context on every use, for the logger and the local cache, so a
     * caller must pass a Context or a ClassCastException follows.
     */
    public final Object context;
    public final Serializable messages;

    public HistoryStatusUpdater(Object context, Serializable messages) {
        this.context = context;
        this.messages = messages;
    }

    /**
     * Also the error handler of both inner subscriptions, so write and query failures are logged
     * here with attempt number 1.
     */
    @Override
    public void onError(Throwable th) {
        FileLogger logger = FileLogger.getInstance((Context) this.context);
        LogEntry entry = new LogEntry();
        entry.event = "getHistory";
        entry.level = "error";
        entry.status = "error";
        entry.errorDescription = th.getMessage();
        entry.attemptNumber = 1;
        entry.source = "get-history-repository";
        logger.log(entry);
    }

    /**
     * No disposable is kept, here or from the inner subscriptions, so nothing can cancel this work
     * once started.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onSuccess(long[] jArr) {
        // An empty id array does nothing: no statuses are written and no query runs.
        if (jArr.length > 0) {
            ArrayList arrayList = new ArrayList();
            // The Serializable must really be an ArrayList of Message, or this cast or the one
            // inside the loop throws.
            ArrayList messageList = (ArrayList) this.messages;
            int size = messageList.size();
            Context appContext = (Context) this.context;
            for (int i = 0; i < size; i++) {
                Message message = (Message) messageList.get(i);
                // A message whose getStatus is null throws here; the catch logs it and skips only
                // that message, so the rest still get statuses.
                try {
                    String status = message.getStatus();
                    // "Read" maps to status code 2; "Delivered" and any other value map to 1
                    int statusCode = status.equals("Read") ? 2 : 1;
                    arrayList.add(new MessageStatus(message.getMessageId(), true, message.getMessageDate(), statusCode));
                } catch (Exception e) {
                    FileLogger logger = FileLogger.getInstance(appContext);
                    LogEntry entry = new LogEntry();
                    entry.event = "getHistory";
                    entry.level = "error";
                    entry.status = "error";
                    entry.errorDescription = e.getMessage();
                    entry.attemptNumber = 1;
                    entry.source = "get-history-repository";
                    logger.log(entry);
                }
            }
            StatusDao statusDao = LocalCache.getInstance(appContext).settingsDao();
            // The status write runs as its own Single, started on the IO scheduler and not awaited
            // before the query below.
            Single<long[]> single = RxRoom.createSingle(statusDao.db, false, true, connection -> statusDao.insertAll(connection, arrayList));
            Scheduler scheduler = Schedulers.io();
            // A failed status write is logged like the other history failures.
            single.subscribeOn(scheduler).observeOn(scheduler).subscribe(ids -> { }, this::onError);
            MessageDao messageDao = LocalCache.getInstance(appContext).messageDao();
            StringBuilder start = new StringBuilder("SELECT * FROM messages WHERE notification_id IN (");
            // One placeholder per id, so three ids give IN (?,?,?) and the ids are bound as
            // arguments.
            StringUtil.appendPlaceholders(start, jArr.length);
            String sb = start.append(")").toString();
            Single<List<Message>> observeOn = RxRoom.createSingle(messageDao.database, true, false, connection -> MessageDao.notificationMessages(connection, sb, jArr)).observeOn(scheduler);
            // The first commit maps the read messages with ContextMapper(20, appContext) before
            // subscribing; that mapper is in no file of the tree, so the messages go unmapped.
            observeOn.subscribe(list -> { }, this::onError);
        }
    }
}
