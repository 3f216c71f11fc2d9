/*
 * Receives Firebase Cloud Messaging pushes for a subclass and keeps only those whose
 * sending_system data value contains wcs. An accepted push registers a network monitor once and is
 * converted by PushMessageFactory into a PushMessage, then processed into a stored Message. It
 * then goes to deliverMessage, which calls modifyMessage and messageReceived for messages of type
 * 0. On devices whose brand is xiaomi or redmi, the pair is instead handed to DelayedDelivery
 * inside an RxJava Single delayed by a stored number of milliseconds. onCreate must run first to
 * create the notification processor, and onDestroy unregisters the monitor.
 */
package org.melvirex.sdk.model.messaging;

import org.melvirex.sdk.utils.NetworkMonitor;

import notification.NotificationChannels;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.collection.SimpleArrayMap;

import io.reactivex.Single;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.concurrent.TimeUnit;

import org.melvirex.sdk.model.push.PushMessage;
import org.melvirex.sdk.storage.SharedPrefs;
import org.melvirex.sdk.storage.entities.Message;
import org.melvirex.sdk.utils.NetworkStateCallback;
import org.melvirex.sdk.utils.PushMessageFactory;
import org.melvirex.sdk.utils.SdkUtils;

import io.reactivex.internal.operators.single.SingleDelay;
import io.reactivex.internal.operators.single.SingleCreate;

import delivery.DelayedDelivery;

import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.observers.ConsumerSingleObserver;

import io.reactivex.Scheduler;

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.schedulers.Schedulers;

import app.logging2.FileLogger;

import app.logs.LogEntry;

/**
 * Сервис, позволяющий получать Push уведомления.
 * Использование: создать в своем приложении класс-наследник с переопределением метода messageReceived
 */
public abstract class PushFcmService extends FirebaseMessagingService {

    private static final String TAG = PushFcmService.class.toString();
    /**
     * Created in onCreate and shared by every push this instance handles; deliverMessage reads its
     * channelId after processing.
     */
    public NotificationChannels messageProcessor;
    public NetworkMonitor networkMonitor;

    @Override
    public final void onCreate() {
        super.onCreate();
        messageProcessor = new NotificationChannels(this);
        // the SDK's own notification is opened through this service
        messageProcessor.pendingIntentClsName = getClass().getName();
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
     * Перегрузка метода для события создания нового токена Firebase
     * Пустая реализация
     *
     * @param s токен Firebase
     */
    @Keep
    @Override
    public void onNewToken(final String s) {
        // For keeping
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

        // Errors from upstream send attempts are only logged, with the message id from Firebase in
        // the entry.
        FileLogger logger = FileLogger.getInstance(this);
        LogEntry entry = new LogEntry();
        entry.event = "messageReceived";
        entry.level = "error";
        entry.status = "error";
        entry.errorDescription = e.getMessage();
        entry.attemptNumber = 1;
        entry.messageId = s;
        entry.source = "push-fcm-service";
        logger.log(entry);
    }

    /**
     * Перегрузка метода обработки события получения пуша
     *
     * @param remoteMessage полученное сообщение
     */
    @Override
    public final void onMessageReceived(@NonNull RemoteMessage remoteMessage) {

        // The cast assumes that the map returned by getData is an ArrayMap.
        final SimpleArrayMap data = (ArrayMap) remoteMessage.getData();
        // A missing sending_system key becomes the empty string, which contains no wcs, so such a
        // push is dropped below; a value of wcs, for example, passes the check.
        String keyName = (String) (data.get("sending_system") == null && !data.containsKey("sending_system") ? "" : data.get("sending_system"));

        if (!keyName.contains("wcs"))
            return; // Пуш без признака wcs - не обрабатываем

        // One monitor is registered per service instance, on the first accepted push,
        // and onDestroy unregisters it.
        if (networkMonitor == null) {
            networkMonitor = new NetworkMonitor((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE), this);
            networkMonitor.registerNetworkCallback();
        }

        // Conversion and processing happen before the brand check, so they are never delayed; only
        // what DelayedDelivery does with the result waits.
        PushMessage pushMessage = PushMessageFactory.fromFirebaseMessage(remoteMessage);
        Message message = new PushMessageFactory().processingMessage(this, messageProcessor, pushMessage, getDefaultAddress(), false);

        try {
            // Build.BRAND is lowercased so that, for example, Xiaomi and XIAOMI both match the
            // comparisons below.
            String brand = Build.BRAND.toLowerCase();
            if (!SdkUtils.equalsNonEmpty(brand, "xiaomi") && !SdkUtils.equalsNonEmpty(brand, "redmi")) {
                deliverMessage(remoteMessage, message);
                return;
            }
            SharedPrefs prefs = SharedPrefs.getInstance(this);
            // The delay is read from the stored setting on each push and used as milliseconds.
            int delay = prefs.getInt("xiaomi_clearing_delay");
            DelayedDelivery delayedDelivery = new DelayedDelivery(this, remoteMessage, message);
            SingleCreate source = new SingleCreate<>(delayedDelivery);
            TimeUnit unit = TimeUnit.MILLISECONDS;
            Scheduler scheduler = Schedulers.computation();
            ObjectHelper.requireNonNull(unit, "unit is null");
            ObjectHelper.requireNonNull(scheduler, "scheduler is null");
            // SingleDelay holds back the success signal of DelayedDelivery by the delay on the
            // computation scheduler; the source itself is subscribed on the io scheduler, and the
            // result is observed on the main thread.
            Single single = new SingleDelay<>(source, delay, unit, scheduler, false)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // The empty consumer discards the success value, and the returned subscription is not
            // kept, so onDestroy does not cancel it.
            single.subscribe(new ConsumerSingleObserver<>(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
        } catch (NoClassDefFoundError ignored) {
            deliverMessage(remoteMessage, message);
        }
    }

    public final void deliverMessage(RemoteMessage remoteMessage, Message message) {

        // A null message or one of a type other than 0 is dropped without a callback.
        if (message != null && message.getType() == 0) {
            RemoteMessage modifiedMessage = this.modifyMessage(remoteMessage);
            // A null from modifyMessage keeps the original push.
            if (modifiedMessage != null) remoteMessage = modifiedMessage;

            int notificationId = message.getNotificationId();
            String groupName = messageProcessor.channelId;
            // Channel id 1 is used when the processor set none.
            if (groupName == null) groupName = "1";
            messageReceived(remoteMessage, notificationId, groupName);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only the single monitor this instance registered needs unregistering; it stays null if
        // no push passed the wcs check.
        NetworkMonitor monitor = networkMonitor;
        if (monitor != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) monitor.connectivityManager;
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback((NetworkStateCallback) monitor.networkCallback);
            }
        }
    }

}
