/*
 * Turns incoming push payloads from the Firebase, HMS and MiPush libraries, a raw JSON string or
 * an SDK message into PushMessage objects, then processes one through processingMessage. That
 * method shares one ServerData across freshly created repositories, checks for a subscription,
 * builds a Message and pulls tracking data from the custom_data JSON. It then branches on the
 * message type: it uploads logs, queues a WorkManager chain for status retries, or shows a
 * notification, reports delivery, stores classifier attributes and queues an icon download. Nearly
 * every step writes a LogEntry through FileLogger, and many failures end in a logged null return
 * rather than an exception.
 */
package org.melvirex.sdk.utils;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Keep;
import androidx.core.app.NotificationCompat;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.hms.push.RemoteMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import app.logs.LogEntry;

import java.util.Objects;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import app.logging2.FileLogger;

import notification.NotificationChannels;

import org.json.JSONObject;
import org.melvirex.sdk.api.IServerData;
import org.melvirex.sdk.model.content.worker.DownloadAndSaveIconWorker;
import org.melvirex.sdk.model.push.MessageData;
import org.melvirex.sdk.model.push.PushMessage;
import org.melvirex.sdk.model.status.worker.GetUnsentStatusesWorker;
import org.melvirex.sdk.model.status.worker.RetryDeliveredWorker;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.storage.entities.Message;
import org.melvirex.sdk.storage.entities.MessageAttributes;

import pushsdk.core.ContextHolderA;
import pushsdk.core.ContextHolderC;
import pushsdk.core.LogSender;
import pushsdk.core.MessageRepository;
import pushsdk.core.ContextHolderB;
import pushsdk.core.StatusRepository;
import pushsdk.core.SubscribeRepository;

import server.ServerData;

@Keep
public class PushMessageFactory {

    /**
     * Used as the source field of the log entries this class writes for itself; the
     * repository-style logging below uses fixed source strings instead.
     */
    private static final String LOGGER_NAME = PushMessageFactory.class.getCanonicalName();

    @Keep
    public static PushMessage fromFirebaseMessage(com.google.firebase.messaging.RemoteMessage message) {
        // Copies sender, id, ttl and data map straight from the message under the cloud name
        // "google"; both boolean arguments are false, and they sit in the mutable-content and
        // delivery-receipt positions that parsePushMessage fills.
        String from = message.getFrom();
        String messageId = message.getMessageId();
        int ttl = message.getTtl();

        return new PushMessage("google",
                from,
                messageId,
                false,
                ttl,
                false,
                message.getData());
    }

    @Keep
    public static PushMessage fromHuaweiMessage(RemoteMessage message) {
        // Same mapping as the Firebase case, using getDataOfMap as the data map and "huawei" as
        // the cloud name.
        return new PushMessage("huawei",
                message.getFrom(),
                message.getMessageId(),
                false,
                message.getTtl(),
                false,
                message.getDataOfMap());
    }

    public static PushMessage fromMessageData(MessageData message) {

        // Builds the data map that processingMessage reads: message_id, title, body and is_silent
        // set to the string "false". The sender is empty and ttl is 0 because no push service
        // delivered this message.
        Map<String, String> data = new HashMap<>();
        data.put("message_id", message.getMessageId());
        data.put("title", message.getTitle());
        data.put("body", message.getBody());
        data.put("is_silent", String.valueOf(false));

        return new PushMessage("sdk",
                "",
                message.getMessageId(),
                false,
                0,
                false,
                data);
    }

    @Keep
    public static PushMessage fromXiaomiMessage(MiPushMessage message) {
        // The id normally comes from getMessageId, but when the extras carry callback.param its
        // second colon-separated part wins, e.g. "a:42:b" gives "42".
        String messageId = message.getMessageId();
        if (message.getExtra().get("callback.param") != null) {
            String callbackPar = message.getExtra().get("callback.param");
            Objects.requireNonNull(callbackPar);
            messageId = callbackPar.split(":")[1];
        }

        // Writes the id, title and content into the extras map itself, under the keys that
        // processingMessage and the notification code read, so this mutated map becomes the
        // PushMessage data.
        message.getExtra().put("message_id", messageId);
        message.getExtra().put("title", message.getTitle());
        message.getExtra().put("body", message.getContent());
        message.getExtra().put("is_silent", message.getExtra().get("is_silent"));

        // The topic is used as the sender, the pass-through value fills the ttl position and
        // isArrivedMessage fills the delivery-receipt flag.
        return new PushMessage("xiaomi",
                message.getTopic(),
                messageId,
                false,
                message.getPassThrough(),
                message.isArrivedMessage(),
                message.getExtra());
    }

    /**
     * Expects a JSON envelope holding a nested data object plus to, message_id and time_to_live
     * fields. Null or empty input returns null, and so does any exception, such as a missing key
     * or a non-numeric ttl, because it is swallowed.
     */
    public static PushMessage parsePushMessage(String rawInput, String cloudName) {
        try {

            if (rawInput == null || rawInput.isEmpty()) {
                return null;
            }

            JSONObject inputJsonObject = new JSONObject(rawInput);
            JSONObject jsonData = inputJsonObject.getJSONObject("data");

            // LinkedHashMap keeps the data keys in the order the JSON iterator yields them.
            Map<String, String> data = new LinkedHashMap<>();
            Iterator<String> keys = jsonData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                data.put(key, jsonData.getString(key));
            }

            boolean isMutableContent = false;
            // Flags are read as strings and parsed with Boolean.parseBoolean, so only "true" in
            // any letter case gives true; "1" or "yes" give false, and an absent key leaves false.
            if (inputJsonObject.has("mutable_content")) {
                isMutableContent = Boolean.parseBoolean(inputJsonObject.getString("mutable_content"));
            }

            boolean isDeliveryReceiptRequested = false;
            if (inputJsonObject.has("delivery_receipt_requested")) {
                isDeliveryReceiptRequested = Boolean.parseBoolean(inputJsonObject.getString("delivery_receipt_requested"));
            }

            return new PushMessage(
                    cloudName,
                    inputJsonObject.getString("to"),
                    inputJsonObject.getString("message_id"),
                    isMutableContent,
                    Integer.parseInt(inputJsonObject.getString("time_to_live")),
                    isDeliveryReceiptRequested,
                    data);
        } catch (Exception exception) {
            // malformed input yields null
        }

        return null;
    }

    /**
     * Runs one received push through the pipeline and returns the built Message, or null when no
     * subscription is found, building throws, or building returns null. Each call creates its own
     * repositories. notifyManager is read only for the type 0 notification and defaultAddress only
     * in the no-subscription report. A true fromApp suppresses the notification, but delivery is
     * still reported.
     */
    public Message processingMessage(Context context,
                                     NotificationChannels notifyManager,
                                     PushMessage pushMessage,
                                     String defaultAddress,
                                     boolean fromApp) {

        ServerData serverData = SdkUtils.loadServerData(context);
        ContextHolderB offlineRequestsConverterProvider = new ContextHolderB(context);
        MessageRepository messageRepository = new MessageRepository(context);
        StatusRepository statusRepository = new StatusRepository(context);
        ContextHolderC iconRepository = new ContextHolderC(context);
        ContextHolderA classifierRepository = new ContextHolderA(context);
        LogSender logSender = new LogSender(context);
        SubscribeRepository subscribeRepository = new SubscribeRepository(context);

        // Every repository gets the same ServerData, so all calls made during one message use one
        // server configuration.
        offlineRequestsConverterProvider.serverData = serverData;
        messageRepository.serverData = serverData;
        statusRepository.serverData = serverData;
        iconRepository.serverData = serverData;
        classifierRepository.serverData = serverData;
        logSender.serverData = serverData;
        subscribeRepository.serverData = serverData;

        try {
            // The subscription lookup runs on a one-off single-thread executor, but future.get
            // blocks, so the caller still waits for it. Calling shutdown right after submit lets
            // the queued task finish and then frees the thread.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(
                    () -> offlineRequestsConverterProvider.findSubscription());
            service.shutdown();
            // without a subscription only the status is reported
            if (future.get() == null) {
                // Empty data or a null id returns null with no report. Otherwise a delivered
                // status is sent with defaultAddress, the raw data map and flag false, and null is
                // still returned.
                if (pushMessage.getData().isEmpty() || pushMessage.getMessageId() == null) {
                    return null;
                }

                LogEntry entry = new LogEntry();
                entry.event = "messageReceived";
                entry.level = "info";
                entry.status = "success";
                entry.detail = "no subscription found";
                entry.attemptNumber = 1;
                entry.messageId = pushMessage.getMessageId();
                entry.source = LOGGER_NAME;
                FileLogger.getInstance(context).log(entry);

                statusRepository.sendDelivered(
                        serverData, defaultAddress,
                        pushMessage.getMessageId(),
                        pushMessage.getCloud(),
                        pushMessage.getData(),
                        false);

                return null;
            }

        } catch (ExecutionException | InterruptedException exception) {
            // If the lookup throws or the wait is interrupted, the error is logged and processing
            // continues as though a subscription existed.
            LogEntry entry = new LogEntry();
            entry.event = "messageReceived";
            entry.level = "error";
            entry.status = "error";
            entry.errorDescription = exception.getMessage();
            entry.attemptNumber = 1;
            entry.messageId = pushMessage.getMessageId();
            entry.source = LOGGER_NAME;
            FileLogger.getInstance(context).log(entry);
        }

        // The stored address read here is used for every later delivered report and for the
        // duplicate work chain; it may be null.
        String address = SharedPrefs.getInstance(context).getString("address");

        Message messageData;
        try {
            // A RuntimeException from building is logged with the id taken from the raw data,
            // since no Message exists yet, and ends the call with null.
            messageData = messageRepository.buildMessage(
                    pushMessage.getCloud(),
                    pushMessage.getData());
        } catch (RuntimeException exception) {
            LogEntry entry = new LogEntry();
            entry.event = "messageReceived";
            entry.level = "error";
            entry.status = "error";
            entry.errorDescription = exception.getMessage();
            entry.attemptNumber = 1;
            entry.messageId = pushMessage.getData().get("message_id");
            entry.source = LOGGER_NAME;
            FileLogger.getInstance(context).log(entry);
            return null;
        }

        if (messageData == null) {
            LogEntry entry = new LogEntry();
            entry.event = "messageReceived";
            entry.level = "error";
            entry.status = "error";
            entry.errorDescription = "message is NULL";
            entry.attemptNumber = 1;
            entry.messageId = pushMessage.getData().get("message_id");
            entry.source = LOGGER_NAME;
            FileLogger.getInstance(context).log(entry);
            return null;
        }

        // Builds customDataMap from the trackData object inside the custom_data JSON. A null
        // Message id, missing custom_data, JSON that Gson reads as null, or a missing trackData
        // each log an info entry and leave the map null, and that null map is then passed to
        // sendDelivered.
        String trackMessageId = messageData.getMessageId();
        String trackCloud = pushMessage.getCloud();
        String trackCustomData = pushMessage.getData().get("custom_data");
        // These tracking entries are written through the message repository's context and carry
        // its source name.
        Context messageContext = messageRepository.context;
        Map<String, String> customDataMap;
        if (trackMessageId == null) {
            LogEntry entry = new LogEntry();
            entry.event = "trackData";
            entry.level = "info";
            entry.status = "success";
            entry.detail = trackCloud + " messageId is NULL";
            entry.attemptNumber = 1;
            entry.messageId = null;
            entry.source = "message-repository";
            FileLogger.getInstance(messageContext).log(entry);
            customDataMap = null;
        } else if (trackCustomData == null) {
            LogEntry entry = new LogEntry();
            entry.event = "trackData";
            entry.level = "info";
            entry.status = "success";
            entry.detail = trackCloud + " customData is NULL";
            entry.attemptNumber = 1;
            entry.messageId = trackMessageId;
            entry.source = "message-repository";
            FileLogger.getInstance(messageContext).log(entry);
            customDataMap = null;
        } else {
            JsonObject customDataJson = ((Gson) messageRepository.gson).fromJson(trackCustomData, JsonObject.class);
            if (customDataJson == null) {
                LogEntry entry = new LogEntry();
                entry.event = "trackData";
                entry.level = "info";
                entry.status = "success";
                entry.detail = trackCloud + " customDataJson is NULL";
                entry.attemptNumber = 1;
                entry.messageId = trackMessageId;
                entry.source = "message-repository";
                FileLogger.getInstance(messageContext).log(entry);
                customDataMap = null;
            } else {
                JsonObject trackDataJson = customDataJson.getAsJsonObject("trackData");
                if (trackDataJson != null) {
                    customDataMap = new HashMap<>();
                    // Each trackData value is flattened with getAsString, so
                    // {"trackData":{"a":"x","n":2}} yields a→"x" and n→"2".
                    for (String key : trackDataJson.keySet()) {
                        customDataMap.put(key, trackDataJson.get(key).getAsString());
                    }
                } else {
                    LogEntry entry = new LogEntry();
                    entry.event = "trackData";
                    entry.level = "info";
                    entry.status = "success";
                    entry.detail = trackCloud + " trackDataJson is NULL";
                    entry.attemptNumber = 1;
                    entry.messageId = trackMessageId;
                    entry.source = "message-repository";
                    FileLogger.getInstance(messageContext).log(entry);
                    customDataMap = null;
                }
            }
        }

        // Dispatches on the Message type. Types other than 0 to 3 skip every branch, so the
        // Message is returned without a delivered report.
        if (messageData.getType() == 1) {
            LogEntry entry = new LogEntry();
            entry.event = "messageReceived";
            entry.level = "info";
            entry.status = "success";
            entry.detail = "Type: send_logs";
            entry.messageId = pushMessage.getData().get("message_id");
            entry.source = LOGGER_NAME;
            FileLogger.getInstance(context).log(entry);

            // Uploads logs identified by the stored client and device values, then reports
            // delivery with the tracking map and the last flag true.
            logSender.sendLogs(
                    SharedPrefs.getInstance(context).getString("client"),
                    SharedPrefs.getInstance(context).getString("device"));
            statusRepository.sendDelivered(serverData, address,
                    messageData.getMessageId(),
                    pushMessage.getCloud(),
                    customDataMap,
                    true);
        }
        else if (messageData.getType() == 2) {

            // Handled the same way as type 1 apart from the logged detail.
            LogEntry entry = new LogEntry();
            entry.event = "messageReceived";
            entry.level = "info";
            entry.status = "success";
            entry.detail = "Type: silent";
            entry.messageId = pushMessage.getData().get("message_id");
            entry.source = LOGGER_NAME;
            FileLogger.getInstance(context).log(entry);

            logSender.sendLogs(
                    SharedPrefs.getInstance(context).getString("client"),
                    SharedPrefs.getInstance(context).getString("device"));
            statusRepository.sendDelivered(serverData, address,
                    messageData.getMessageId(),
                    pushMessage.getCloud(),
                    customDataMap,
                    true);
        }
        else if (messageData.getType() == 3) {

            LogEntry entry = new LogEntry();
            entry.event = "messageReceived";
            entry.level = "info";
            entry.status = "success";
            entry.detail = "Type: duplicate";
            entry.messageId = pushMessage.getData().get("message_id");
            entry.source = LOGGER_NAME;
            FileLogger.getInstance(context).log(entry);

            // A duplicate sends no delivered report directly. With a stored address it queues a
            // two-step chain instead; without one it only logs an error.
            String duplicateCloud = pushMessage.getCloud();
            Context statusContext = statusRepository.context;
            if (address == null) {
                LogEntry addressEntry = new LogEntry();
                addressEntry.event = "sendDelivered";
                addressEntry.level = "error";
                addressEntry.status = "error";
                addressEntry.detail = duplicateCloud + " address is NULL";
                addressEntry.attemptNumber = 1;
                addressEntry.source = "status-repository";
                FileLogger.getInstance(statusContext).log(addressEntry);
            } else {
                // The server credentials, address and cloud go to the first worker only; in a
                // WorkManager chain, a step's output data becomes the input of the next step.
                Data statusesInput = new Data.Builder()
                        .putString("server_url", ((IServerData) statusRepository.serverData).getServerUrl())
                        .putString("server_login", ((IServerData) statusRepository.serverData).getServerLogin())
                        .putString("server_password", ((IServerData) statusRepository.serverData).getServerPassword())
                        .putString("address", address)
                        .putString("cloud", duplicateCloud)
                        .build();
                OneTimeWorkRequest unsentStatusesRequest = new OneTimeWorkRequest.Builder(GetUnsentStatusesWorker.class)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                                .build())
                        .setInputData(statusesInput)
                        .build();
                // The retry step runs only after the first step succeeds, and it needs a
                // connection. Exponential backoff from 10000 ms waits about 10 s, 20 s and then 40
                // s between successive retries.
                OneTimeWorkRequest retryDeliveredRequest = new OneTimeWorkRequest.Builder(RetryDeliveredWorker.class)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 10000L, TimeUnit.MILLISECONDS)
                        .build();
                WorkManager.getInstance(statusContext)
                        .beginWith(unsentStatusesRequest)
                        .then(retryDeliveredRequest)
                        .enqueue();
            }
        }
        else if (messageData.getType() == 0) {

            LogEntry entry = new LogEntry();
            entry.event = "messageReceived";
            entry.level = "info";
            entry.status = "success";
            entry.detail = "Type: push";
            entry.messageId = pushMessage.getData().get("message_id");
            entry.source = LOGGER_NAME;
            FileLogger.getInstance(context).log(entry);

            // The notification is shown only when fromApp is false; the delivered report below is
            // sent either way.
            if (!fromApp) {
                Map<String, String> notificationData = pushMessage.getData();
                int notificationId = messageData.getNotificationId();
                if (notificationData != null) {
                    String packageName = notifyManager.packageName;
                    Context notifyContext = notifyManager.context;
                    // Each required notifier field that is null is logged and then thrown as a
                    // NullPointerException. Nothing here catches it, so that message gets no
                    // delivered report, no classifier insert and no icon download.
                    if (packageName == null) {
                        LogEntry errorEntry = new LogEntry();
                        errorEntry.event = "notifyManager";
                        errorEntry.level = "error";
                        errorEntry.status = "error";
                        errorEntry.errorDescription = "packageName is NULL";
                        errorEntry.attemptNumber = 1;
                        errorEntry.source = "notify-manager";
                        FileLogger.getInstance(notifyContext).log(errorEntry);
                        throw new NullPointerException("packageName is NULL");
                    }
                    String pendingIntentClsName = notifyManager.pendingIntentClsName;
                    if (pendingIntentClsName == null) {
                        LogEntry errorEntry = new LogEntry();
                        errorEntry.event = "notifyManager";
                        errorEntry.level = "error";
                        errorEntry.status = "error";
                        errorEntry.errorDescription = "pendingIntentClsName is NULL";
                        errorEntry.attemptNumber = 1;
                        errorEntry.source = "notify-manager";
                        FileLogger.getInstance(notifyContext).log(errorEntry);
                        throw new NullPointerException("pendingIntentClsName is NULL");
                    }
                    String channelId = notifyManager.channelId;
                    if (channelId == null) {
                        LogEntry errorEntry = new LogEntry();
                        errorEntry.event = "notifyManager";
                        errorEntry.level = "error";
                        errorEntry.status = "error";
                        errorEntry.errorDescription = "channelId is NULL";
                        errorEntry.attemptNumber = 1;
                        errorEntry.source = "notify-manager";
                        FileLogger.getInstance(notifyContext).log(errorEntry);
                        throw new NullPointerException("channelId is NULL");
                    }
                    String title = notificationData.get("title");
                    String body = notificationData.get("body");
                    String notificationMessageId = notificationData.get("message_id");
                    // The tap target is an explicit intent to a service, carrying the message id
                    // under the extra message-id.
                    NotificationCompat.Builder builder = new NotificationCompat.Builder(notifyContext, channelId);
                    Intent intent = new Intent("org.melvirex.sdk.SHOW_MESSAGE");
                    intent.setComponent(new ComponentName(packageName, pendingIntentClsName));
                    intent.putExtra("message-id", notificationMessageId);
                    // The notification id doubles as the PendingIntent request code, so each
                    // notification gets its own PendingIntent. From Android 12 on, a mutability
                    // flag is required; below that, FLAG_UPDATE_CURRENT replaces the extras of a
                    // matching pending intent.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        builder.setContentIntent(PendingIntent.getService(notifyContext, notificationId, intent,
                                PendingIntent.FLAG_MUTABLE));
                    } else {
                        builder.setContentIntent(PendingIntent.getService(notifyContext, notificationId, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT));
                    }
                    // The title is optional, while the body is set even when it is null.
                    if (title != null) {
                        builder.setContentTitle(title);
                    }
                    builder.setContentText(body);
                    builder.setPriority(NotificationCompat.PRIORITY_HIGH);
                    // With only-alert-once, reposting under the same id does not sound again while
                    // the notification is still showing; with auto-cancel, a tap dismisses it.
                    builder.setOnlyAlertOnce(true);
                    builder.setAutoCancel(true);
                    builder.setSmallIcon(notifyManager.iconResId);
                    builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

                    LogEntry notifyEntry = new LogEntry();
                    notifyEntry.event = "notifyManager";
                    notifyEntry.level = "info";
                    notifyEntry.status = "success";
                    notifyEntry.detail = "title: " + title + " notification id: " + notificationId;
                    notifyEntry.attemptNumber = 1;
                    notifyEntry.source = "notify-manager";
                    FileLogger.getInstance(notifyContext).log(notifyEntry);

                    NotificationManager notificationManager =
                            (NotificationManager) notifyContext.getSystemService(Context.NOTIFICATION_SERVICE);
                    // Posting with the Message's notification id replaces any notification already
                    // shown under that id.
                    notificationManager.notify(notificationId, builder.build());
                }
            }

            // Reports delivery with the stored address, the tracking map and flag false, before
            // the icon and classifier work starts.
            statusRepository.sendDelivered(serverData, address,
                    messageData.getMessageId(),
                    pushMessage.getCloud(),
                    customDataMap,
                    false);

            Map<String, String> data = pushMessage.getData();
            String iconCustomData = data.get("custom_data");
            Context iconContext = iconRepository.context;
            LogEntry iconEntry = new LogEntry();
            iconEntry.event = "iconData";
            iconEntry.level = "trace";
            iconEntry.status = "success";
            iconEntry.detail = "parsing icon data";
            iconEntry.attemptNumber = 1;
            iconEntry.messageId = data.get("message_id");
            iconEntry.source = "icon-repository";
            FileLogger.getInstance(iconContext).log(iconEntry);

            // The icon URL comes from icon-image-url in custom_data. Missing custom_data, or JSON
            // read as null, gives no URL silently, while a missing key is logged as an error.
            String iconUrl;
            if (iconCustomData != null) {
                JsonObject iconJson = ((Gson) iconRepository.gson).fromJson(iconCustomData, JsonObject.class);
                if (iconJson != null) {
                    JsonElement iconElement = iconJson.get("icon-image-url");
                    if (iconElement != null) {
                        iconUrl = iconElement.getAsString();
                    } else {
                        LogEntry iconErrorEntry = new LogEntry();
                        iconErrorEntry.event = "iconData";
                        iconErrorEntry.level = "error";
                        iconErrorEntry.status = "error";
                        iconErrorEntry.detail = "parsing icon data, icon url is NULL";
                        iconErrorEntry.attemptNumber = 1;
                        iconErrorEntry.messageId = data.get("message_id");
                        iconErrorEntry.source = "icon-repository";
                        FileLogger.getInstance(iconContext).log(iconErrorEntry);
                        iconUrl = null;
                    }
                } else {
                    iconUrl = null;
                }
            } else {
                iconUrl = null;
            }

            // Classifier attributes need a Message id plus custom_data holding classifierId,
            // classifier and isImportant; sentDate is optional.
            String classifierMessageId = messageData.getMessageId();
            String classifierData = pushMessage.getData().get("custom_data"); //Classifier Attributes should be in customData
            if (classifierMessageId != null && classifierData != null) {
                JsonObject classifierJson = ((Gson) classifierRepository.gson).fromJson(classifierData, JsonObject.class);
                if (classifierJson != null) {
                    JsonElement classifierIdElement = classifierJson.get("classifierId");
                    JsonElement classifierElement = classifierJson.get("classifier");
                    JsonElement isImportantElement = classifierJson.get("isImportant");
                    JsonElement sentDateElement = classifierJson.get("sentDate");
                    Context classifierContext = classifierRepository.context;
                    Date sentDate = null;
                    if (sentDateElement != null) {
                        try {
                            // The pattern separates the time fields with hyphens, so a time
                            // written with colons fails at the first colon. The failure is logged,
                            // and the attributes are still stored with a null date.
                            sentDate = new SimpleDateFormat("yyyy-MM-dd'T'HH-mm-ss", Locale.ENGLISH)
                                    .parse(sentDateElement.getAsString());
                        } catch (ParseException | IllegalStateException exception) {
                            LogEntry dateEntry = new LogEntry();
                            dateEntry.event = "parseData";
                            dateEntry.level = "error";
                            dateEntry.status = "error";
                            dateEntry.errorDescription = exception.getMessage();
                            dateEntry.attemptNumber = 1;
                            dateEntry.messageId = classifierMessageId;
                            dateEntry.source = "classifier-repository";
                            FileLogger.getInstance(classifierContext).log(dateEntry);
                        }
                    }
                    if (classifierIdElement != null && classifierElement != null && isImportantElement != null) {
                        String classifierId = classifierIdElement.getAsString();
                        String classifier = classifierElement.getAsString();
                        // Only the string "1" marks the message important: a JSON number 1 also
                        // reads as "1", but "true" gives 0.
                        int isImportant = isImportantElement.getAsString() != null
                                && isImportantElement.getAsString().equalsIgnoreCase("1") ? 1 : 0;
                        MessageAttributes attributes = new MessageAttributes(classifierMessageId, classifierId,
                                classifier, isImportant, sentDate);
                        LogEntry classifierEntry = new LogEntry();
                        classifierEntry.event = "parseData";
                        classifierEntry.level = "info";
                        classifierEntry.status = "success";
                        classifierEntry.detail = "inserting classifier data classifierId: " + classifierIdElement.getAsString();
                        classifierEntry.attemptNumber = 1;
                        classifierEntry.messageId = classifierMessageId;
                        classifierEntry.source = "classifier-repository";
                        FileLogger.getInstance(classifierContext).log(classifierEntry);
                        // The insert runs on a plain new thread, so the method returns without
                        // waiting for it and never sees its outcome.
                        new Thread(() -> classifierRepository.insertAttributes(attributes)).start();
                    }
                }
            }

            // The download worker is queued only for a non-empty URL and waits for a network
            // connection; it receives the Message id and the URL as input data.
            if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
                Data iconInput = new Data.Builder()
                        .putString("message-id", messageData.getMessageId())
                        .putString("icon-image-url", iconUrl)
                        .build();
                OneTimeWorkRequest downloadIconRequest = new OneTimeWorkRequest.Builder(DownloadAndSaveIconWorker.class)
                        .setConstraints(new Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build())
                        .setInputData(iconInput)
                        .build();
                WorkManager.getInstance(iconContext).enqueue(downloadIconRequest);
            }
        }

        // Every type that reaches the dispatch returns the built Message, including duplicates and
        // unknown types.
        return messageData;
    }
}
