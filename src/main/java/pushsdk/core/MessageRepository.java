/*
 * Turns an incoming push payload into a Message, records the attempt in the file log, and stores
 * normal messages and their custom data in the LocalCache database. buildMessage decides a type
 * for the message: log requests and silent pushes are returned without storage, while others are
 * inserted and their custom key/value pairs saved. buildQuery produces the SQL that finds stored
 * messages by those custom pairs. The JSON parser is the inherited gson field cast to Gson.
 */
package pushsdk.core;

import base.ComponentBase;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.RxRoom;
import androidx.sqlite.db.SimpleSQLiteQuery;

import app.messages.MessageDao;

import app.logging2.FileLogger;

import app.logs.LogEntry;

import app.messaging.CustomDataEntity;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.melvirex.sdk.storage.LocalCache;
import org.melvirex.sdk.storage.entities.Message;

import org.melvirex.sdk.utils.SdkUtils;

public final class MessageRepository extends ComponentBase {
    public final Context context;

    public MessageRepository(Context context) {
        super(1);
        this.context = context;
    }

    // Selects messages whose custom data contains every given key/value pair
    public static SimpleSQLiteQuery buildQuery(Map map) {
        StringBuilder sb = new StringBuilder("SELECT DISTINCT m.* FROM MessageData m ");
        sb.append("INNER JOIN custom_data_table d ON m.message_id = d.message_id");
        sb.append(" WHERE ");
        ArrayList args = new ArrayList();
        ArrayList clauses = new ArrayList();
        // Keys and values are bound as arguments rather than joined into the SQL text; only the
        // pair count is appended directly.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            clauses.add("(key = ? AND value = ?)");
            args.add(key);
            args.add(value);
        }
        sb.append(TextUtils.join(" OR ", clauses));
        sb.append(" GROUP BY m.message_id");
        // Rows matching any pair are grouped per message, and only messages matching as many
        // distinct keys as the map has entries are kept; for {a=1, b=2}, a message with only a=1
        // counts 1 and is dropped.
        sb.append(" HAVING COUNT(DISTINCT d.key) = ").append(map.size());
        return new SimpleSQLiteQuery(sb.toString(), args.toArray());
    }

    /**
     * Returns null when the payload is empty or has no message_id; otherwise the returned
     * message's type tells the caller how it was handled.
     */
    public final Message buildMessage(String from, Map data) {
        if (data.isEmpty()) {
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry logEntry = new LogEntry();
            logEntry.event = "getNotification";
            logEntry.level = "error";
            logEntry.cloud = from;
            logEntry.isSilent = null;
            logEntry.messageId = null;
            logEntry.source = "message-repository";
            logger.log(logEntry);
            return null;
        }
        String customData = (String) data.get("custom_data");
        JsonObject obj = ((Gson) this.gson).fromJson(customData, JsonObject.class);
        String isSilent = (String) data.get("is_silent");
        String messageId = (String) data.get("message_id");
        String title = (String) data.get("title");
        String subtitle = (String) data.get("subtitle");
        String body = (String) data.get("body");
        Date date = new Date();
        // Values are read via JsonElement.toString, so both a JSON true and the string "true" pass
        // the contains("true") checks below.
        JsonElement sendLogs = obj != null ? obj.get("sendLogs") : null;
        String sendLogsStr = sendLogs != null ? sendLogs.toString() : null;
        JsonElement content_available = obj != null ? obj.get("content_available") : null;
        String contentAvailableStr = content_available != null ? content_available.toString() : null;
        if (messageId == null) {
            FileLogger logger = FileLogger.getInstance(context);
            LogEntry logEntry2 = new LogEntry();
            logEntry2.event = "getNotification";
            logEntry2.level = "error";
            logEntry2.cloud = from;
            logEntry2.isSilent = isSilent != null ? isSilent.contains("true") : null;
            logEntry2.messageId = null;
            logEntry2.source = "message-repository";
            logger.log(logEntry2);
            return null;
        }
        FileLogger logger = FileLogger.getInstance(context);
        LogEntry logEntry3 = new LogEntry();
        logEntry3.event = "getNotification";
        logEntry3.level = "info";
        logEntry3.cloud = from;
        logEntry3.isSilent = isSilent != null ? isSilent.contains("true") : null;
        logEntry3.messageId = messageId;
        logEntry3.source = "message-repository";
        logger.log(logEntry3);
        // content_available is passed to the Message constructor as a flag.
        boolean z = contentAvailableStr != null && contentAvailableStr.contains("true");
        Message message = new Message(messageId, title, subtitle, body, null, customData, date, 1, z);
        // A log request takes precedence over the silent flag, and neither kind is written to the
        // message table.
        if (sendLogsStr != null && sendLogsStr.contains("true")) {
            message.setType(1);
        } else if (isSilent != null && isSilent.contains("true")) {
            message.setType(2);
        } else {
            MessageDao messageDao = LocalCache.getInstance(context).messageDao();
            Single<Long> insertResult = RxRoom.createSingle(messageDao.database, false, true, connection -> messageDao.insertAndReturnId(connection, message));
            Scheduler scheduler = Schedulers.io();
            // The insert runs on the io scheduler, but blockingGet makes the caller wait for the
            // new row id.
            long longValue = insertResult.subscribeOn(scheduler).observeOn(scheduler).blockingGet();
            // The row id becomes the notification id after a narrowing cast to int.
            message.setNotificationId((int) longValue);
            // An id below 1 is treated as a failed insert: type 3 is set and no custom data is
            // stored.
            if (longValue < 1L) {
                message.setType(3);
            } else {
                // The custom_data string is parsed again here into a flat string map, one
                // CustomDataEntity per entry tied to the message id.
                HashMap mp = SdkUtils.parseStringMap(customData);
                ArrayList dataList = new ArrayList();
                for (Map.Entry e : (Set<Map.Entry>) mp.entrySet()) {
                    String k = (String) e.getKey();
                    String v = (String) e.getValue();
                    CustomDataEntity customDataEntity = new CustomDataEntity(messageId, k, v);
                    dataList.add(customDataEntity);
                }
                Observable<List> observable = Observable.fromCallable(() -> LocalCache.getInstance(context).dataDao().insertAll(dataList)).subscribeOn(Schedulers.io());
                ErrorLogConsumer error = new ErrorLogConsumer(this, messageId);
                // doOnError logs a failed insert, but the error still reaches blockingFirst, which
                // throws it, so type 0 is reached only after the custom data is stored.
                List list = observable.doOnError(error).blockingFirst();
                message.setType(0);
            }
        }
        return message;
    }
}
