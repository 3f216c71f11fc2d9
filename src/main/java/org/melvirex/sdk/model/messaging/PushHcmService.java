package org.melvirex.sdk.model.messaging;

import org.melvirex.sdk.utils.NetworkMonitor;

import notification.NotificationChannels;

import android.content.Context;
import android.net.ConnectivityManager;

import androidx.annotation.Keep;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

import java.util.Map;

import org.melvirex.sdk.model.push.PushMessage;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.storage.entities.Message;
import org.melvirex.sdk.utils.NetworkStateCallback;
import org.melvirex.sdk.utils.PushMessageFactory;

import app.logging2.FileLogger;

import app.logs.LogEntry;

/**
 * Сервис, позволяющий получать Push уведомления через Huawei HMS
 * Использование: создать в своем приложении класс-наследник с переопределением метода messageReceived
 */
public abstract class PushHcmService extends HmsMessageService {

    private static final String TAG = PushHcmService.class.toString();
    public NotificationChannels messageProcessor;
    public NetworkMonitor networkMonitor;

    @Override
    public final void onCreate() {
        super.onCreate();
        messageProcessor = new NotificationChannels(this);
        // the SDK's own notification is opened through this service
        messageProcessor.pendingIntentClsName = getClass().getName();
    }

    @Override
    public final void onDestroy() {
        // Unregisters the network callback registered in onMessageReceived, if there was one. An
        // unregistered callback would make unregisterNetworkCallback throw
        // IllegalArgumentException.
        super.onDestroy();
        NetworkMonitor monitor = networkMonitor;
        if (monitor != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) monitor.connectivityManager;
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback((NetworkStateCallback) monitor.networkCallback);
            }
        }
    }

    /**
     * Преобразует полученное от сервера сообщение
     *
     * @param data полученное сообщение
     * @return преобразованное сообщение
     */
    @Keep
    public abstract RemoteMessage modifyMessage(RemoteMessage data);

    /**
     * Возвращает значение адреса клиента, использующего Push
     *
     * @return адрес клиента
     */
    @Keep
    public abstract String getDefaultAddress();

    /**
     * Метод получения сообщений
     *
     * @param remoteMessage полученное адрессату сообщение
     * @param notificationId идентификатор созданной нотификации
     * @param nc_tid ид канала
     */
    @Keep
    public abstract void messageReceived(final RemoteMessage remoteMessage, final int notificationId, final String nc_tid);

    /**
     * Перегрузка метода обработки события получения нового токена Huawei
     *
     * @param s токен Huawei
     */
    @Override
    public final void onNewToken(String s) {
        super.onNewToken(s);
        // Stores the token under "huaweiToken". The base class call runs first.
        SharedPrefs.getInstance(this).putString("huaweiToken", s);
    }

    /**
     * Перегрузка метода обработки ошибки отправки пуша.
     *
     * @param s ид сообщения
     * @param e исключение
     */
    @Keep
    @Override
    public void onSendError(String s, Exception e) {
        // The base handler runs before logging. The message id s is recorded with the error.
        super.onSendError(s, e);

        FileLogger logger = FileLogger.getInstance(this);
        LogEntry entry = new LogEntry();
        entry.event = "messageReceived";
        entry.level = "error";
        entry.status = "error";
        entry.errorDescription = e.getMessage();
        entry.attemptNumber = 1;
        entry.messageId = s;
        entry.source = "push-hcm-service";
        logger.log(entry);
    }

    /**
     * Перегрузка метода обработки события получения пуша
     *
     * @param remoteMessage полученное сообщение
     */
    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {

        final Map data = remoteMessage.getDataOfMap();
        // A missing "sending_system" key becomes "", which the substring check below rejects.
        String keyName = (String) (data.get("sending_system") == null && !data.containsKey("sending_system") ? "" : data.get("sending_system"));

        if (!keyName.contains("wcs"))
            return; // Пуш без признака wcs - не обрабатываем

        // Each accepted push replaces the monitor. The previous one is unregistered first; the last one in onDestroy.
        NetworkMonitor previous = networkMonitor;
        if (previous != null && previous.connectivityManager != null) {
            ((ConnectivityManager) previous.connectivityManager).unregisterNetworkCallback((NetworkStateCallback) previous.networkCallback);
        }
        networkMonitor = new NetworkMonitor((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE), this);
        networkMonitor.registerNetworkCallback();

        PushMessage pushMessage = PushMessageFactory.fromHuaweiMessage(remoteMessage);
        // The result can be null. Unlike the Firebase service, delivery is never delayed.
        Message message = new PushMessageFactory().processingMessage(this, messageProcessor, pushMessage, getDefaultAddress(), false);

        // Only type 0 messages reach messageReceived. A null from modifyMessage keeps the
        // original, and the channel id defaults to "1".
        if (message != null && message.getType() == 0) {
            RemoteMessage modifiedMessage = this.modifyMessage(remoteMessage);
            if (modifiedMessage != null) remoteMessage = modifiedMessage;

            int notificationId = message.getNotificationId();
            String groupName = messageProcessor.channelId;
            if (groupName == null) groupName = "1";
            messageReceived(remoteMessage, notificationId, groupName);
        }
    }
}
