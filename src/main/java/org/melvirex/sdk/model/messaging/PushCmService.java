/*
 * Acts as a started, non-bindable Android service that registers with a push backend and turns
 * each message it receives into a notification plus a callback for a subclass. Each start command
 * reads the stored token and address. On Android 8.0 or later with a token present, it subscribes
 * a registration task on the io scheduler, and onDirectMessage handles the task's emitted strings
 * on the main thread. There each real message is parsed, processed into a stored Message by
 * PushMessageFactory and, when its type is 0, passed through modifyMessage to messageReceived.
 * onCreate must run first to set up the context and the notification processor; onDestroy disposes
 * the registration subscriptions and unregisters the current network monitor.
 */
package org.melvirex.sdk.model.messaging;

import org.melvirex.sdk.utils.NetworkMonitor;

import org.melvirex.sdk.utils.PushMessageFactory;

import org.melvirex.sdk.storage.entities.Message;

import app.logging2.FileLogger;

import notification.NotificationChannels;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import io.reactivex.Flowable;
import io.reactivex.Scheduler;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.internal.operators.observable.ObservableObserveOn;
import io.reactivex.internal.operators.observable.ObservableSubscribeOn;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import io.reactivex.internal.functions.ObjectHelper;

import io.reactivex.disposables.CompositeDisposable;

import app.logs.LogEntry;

import org.melvirex.sdk.model.push.PushMessage;
import org.melvirex.sdk.storage.SharedPrefs;

import push.network.PushServiceController;
import push.network.RegistrationTask;

import io.reactivex.schedulers.Schedulers;

import org.melvirex.sdk.utils.NetworkStateCallback;

/**
 * Сервис, позволяющий получать Push уведомления.
 * Использование: создать в своем приложении класс-наследник с переопределением метода messageReceived
 */
public abstract class PushCmService extends Service {

    /**
     * Created in onCreate; its channelId is read after processing to pick the channel passed to
     * messageReceived.
     */
    public NotificationChannels messageProcessor;
    public Context appContext;
    /**
     * At most one monitor is registered at a time: onDirectMessage unregisters the previous one
     * before replacing it, and onDestroy unregisters the last one.
     */
    public NetworkMonitor networkMonitor;
    /**
     * Holds one subscription for each start command that passed the token and version checks; all
     * of them are disposed together in onDestroy.
     */
    private final CompositeDisposable registrations = new CompositeDisposable();

    @Keep
    public PushCmService() {
        // For keeping
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        messageProcessor = new NotificationChannels(appContext);
    }

    @Nullable
    @Override
    public final IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only started, through start or another
        // startService call.
        return null;
    }

    /**
     * Запуск сервиса не как Foreground.
     *
     * @param context контекст
     */
    public static void start(Context context) {
        // The action together with the app's own package makes the intent resolve only to a
        // service in this app that declares this action.
        Intent intent = new Intent("org.melvirex.sdk.MESSAGING_EVENT");
        intent.setPackage(context.getPackageName());
        context.startService(intent);
    }

    public final int handleStart(Intent intent, int flags, int startId) {

        try {
            // The stored values are read on every start, so a token saved after an earlier start
            // is picked up by the next one.
            SharedPrefs prefs = SharedPrefs.getInstance(this);
            String appId = prefs.getString("address");
            String dpToken = prefs.getString("dpToken");

            FileLogger logger = FileLogger.getInstance(this);
            LogEntry entry = new LogEntry();
            entry.event = "wingsService";
            entry.level = "info";
            entry.status = "success";
            // The token itself is never logged; the entry shows only null or a mask.
            entry.detail = "sdk token: " + (dpToken == null ? "null" : "***");
            entry.attemptNumber = 1;
            entry.source = "push-service";
            logger.log(entry);

            /* Запуск задачи с токеном и адресом */
            if (dpToken != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Registration runs only when a token is stored and the device is on API 26 or
                // later; otherwise the service just logs that it started.
                PushServiceController controller = PushServiceController.getInstance(this);
                RegistrationTask registrationTask = new RegistrationTask(controller, this, dpToken, appId);
                // RegistrationTask acts as the ObservableOnSubscribe, so its work starts only when
                // the chain below is subscribed.
                ObservableCreate source = new ObservableCreate<>(registrationTask);
                Scheduler scheduler = Schedulers.io();
                ObjectHelper.requireNonNull(scheduler, "scheduler is null");
                ObservableSubscribeOn subscribeOn = new ObservableSubscribeOn<>(source, scheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                int bufferSize = Flowable.bufferSize();
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                // The registration task runs on the io scheduler, and its result is observed on the
                // main thread through onDirectMessage.
                registrations.add(new ObservableObserveOn<>(subscribeOn, mainScheduler, false, bufferSize).subscribe(message -> onDirectMessage((String) message), error -> {
                    // A registration error ends that subscription and is only logged; no new
                    // attempt is made until the next start command.
                    FileLogger errorLogger = FileLogger.getInstance(this);
                    LogEntry errorEntry = new LogEntry();
                    errorEntry.event = "wingsService";
                    errorEntry.level = "error";
                    errorEntry.status = "error";
                    errorEntry.errorDescription = error.toString();
                    errorEntry.attemptNumber = 1;
                    errorEntry.source = "push-service";
                    errorLogger.log(errorEntry);
                }));
            }

            FileLogger cloudLogger = FileLogger.getInstance(this);
            LogEntry cloudEntry = new LogEntry();
            cloudEntry.event = "wingsService";
            cloudEntry.level = "info";
            cloudEntry.status = "success";
            cloudEntry.detail = "cloud started";
            cloudEntry.attemptNumber = 1;
            cloudEntry.source = "push-service";
            cloudLogger.log(cloudEntry);
        } catch (Exception ex) {

            // Any exception during setup is logged and swallowed, so the start command still
            // returns normally.
            FileLogger logger = FileLogger.getInstance(this);
            LogEntry entry = new LogEntry();
            entry.event = "wingsService";
            entry.level = "error";
            entry.status = "error";
            entry.errorDescription = ex.toString();
            entry.attemptNumber = 1;
            entry.source = "push-service";
            logger.log(entry);
        }
        // START_REDELIVER_INTENT asks the system to restart the service and redeliver the last
        // intent if its process is killed, which runs handleStart again.
        return START_REDELIVER_INTENT;
    }

    /**
     * A "register" message is ignored. Every other message replaces and re-registers the network
     * monitor before it is processed. Moved here out of the merged app.tasks4.PushAdapter.
     */
    public final void onDirectMessage(String str) {
        // str must not be null, since equals is called on it.
        if (str.equals("register")) {
            return;
        }
        PushMessage parsePushMessage = PushMessageFactory.parsePushMessage(str, "DP");
        PushCmService pushCmService = this;
        ConnectivityManager connectivityManager = (ConnectivityManager) pushCmService.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkMonitor previous = pushCmService.networkMonitor;
        if (previous != null && previous.connectivityManager != null) {
            ((ConnectivityManager) previous.connectivityManager).unregisterNetworkCallback((NetworkStateCallback) previous.networkCallback);
        }
        pushCmService.networkMonitor = new NetworkMonitor(connectivityManager, pushCmService.appContext);
        pushCmService.networkMonitor.registerNetworkCallback();
        PushMessageFactory pushMessageFactory = new PushMessageFactory();
        String serialNumber = pushCmService.getDefaultAddress();
        Message processingMessage = pushMessageFactory.processingMessage(pushCmService.appContext, pushCmService.messageProcessor, parsePushMessage, serialNumber, false);
        // Only a processed Message of type 0 reaches the subclass; a null result or any other type
        // stops here after processing.
        if (processingMessage != null && processingMessage.getType() == 0) {
            PushMessage modifyMessage = pushCmService.modifyMessage(parsePushMessage);
            // modifyMessage may return null to keep the parsed message unchanged.
            PushMessage pushMessage = modifyMessage != null ? modifyMessage : parsePushMessage;
            int notificationId = processingMessage.getNotificationId();
            String messageCategory = pushCmService.messageProcessor.channelId;
            if (messageCategory == null) {
                // Falls back to channel id 1 when the processor set none, so messageReceived never
                // gets null for the channel argument.
                messageCategory = "1";
            }
            pushCmService.messageReceived(pushMessage, notificationId, messageCategory);
        }
    }

    @Override
    public final int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        // The value from handleStart is ignored because both return START_REDELIVER_INTENT; the
        // intent is passed on, but handleStart does not read it.
        handleStart(intent, flags, startId);
        return START_REDELIVER_INTENT;
    }

    /**
     * Преобразует полученное от сервера сообщение
     *
     * @param data полученное сообщение
     * @return преобразованное сообщение
     */
    @Keep
    public abstract PushMessage modifyMessage(PushMessage data);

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
     * @param pushMessage полученное адрессату сообщение
     * @param notificationId идентификатор созданной нотификации
     * @param nc_tid ид канала
     */
    @Keep
    public abstract void messageReceived(final PushMessage pushMessage, final int notificationId, final String nc_tid);

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops every registration subscription that handleStart added.
        registrations.dispose();
        NetworkMonitor monitor = networkMonitor;
        if (monitor != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) monitor.connectivityManager;
            if (connectivityManager != null) {
                connectivityManager.unregisterNetworkCallback((NetworkStateCallback) monitor.networkCallback);
            }
        }
    }
}
