package selfcheck;

import android.content.Context;

import androidx.work.BackoffPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.logging2.FileLogger;
import app.history.HistoryRequest;
import app.logs.LogEntry;
import app.push.network.RetrofitClient;
import app.push.MiPushRegistrar;
import app.push.SubscriptionLogContext;
import app.push.TokenLogContext;

import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.messaging.PushCmService;
import org.melvirex.sdk.model.subscription.Subscription;
import org.melvirex.sdk.utils.SdkUtils;
import org.melvirex.sdk.worker.BackgroundWorker;

import push.network.PushServiceController;

import app.singleton.Singleton;

import pushsdk.core.ServiceLocator;

/**
 * State of PushSDK's self-check: which push clouds are on (set by PushSDK.clouds), the
 * repositories it runs through and the per-cloud token sources.
 */
public final class SelfCheckRequest {
    public final Context context;
    public final ServiceLocator locator;
    public final TokenLogContext tokenLogContext;
    public final SubscriptionLogContext subscriptionLogContext;
    public final MiPushRegistrar miPushRegistrar;
    public boolean googleEnabled;
    public boolean huaweiEnabled;
    public boolean xiaomiEnabled;
    public boolean udpEnabled;
    /**
     * Whether a successful self-check schedules the periodic background worker.
     */
    public boolean scheduleWorker;

    public SelfCheckRequest(Context context, ServiceLocator locator) {
        this.context = context;
        this.locator = locator;
        this.tokenLogContext = new TokenLogContext(context);
        this.subscriptionLogContext = new SubscriptionLogContext(context);
        this.miPushRegistrar = new MiPushRegistrar(context);
    }

    /**
     * Logs the checked subscription and, when asked for, reschedules the background worker and
     * starts the push services. Moved here out of the merged app.internal.ActionHandler (kind 12).
     */
    public void onSelfCheckSuccess(Subscription subscription) {
        Context context = this.context;
        FileLogger fileLogger = FileLogger.getInstance(context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "selfCheckSingle";
        logEntry.level = "info";
        logEntry.status = "success";
        logEntry.attemptNumber = 1;
        logEntry.source = "self-checker";
        fileLogger.log(logEntry);
        // The success entry is always logged; rescheduling happens only when a worker was
        // requested and exact alarms are allowed.
        if (this.scheduleWorker && SdkUtils.canScheduleExactAlarms(context)) {
            WorkManager.getInstance(context).cancelAllWorkByTag("background_worker");
            TimeUnit repeatUnit = TimeUnit.MINUTES;
            // 15 minutes is 900000 ms, exactly WorkManager's floor for periodic work.
            PeriodicWorkRequest.Builder periodicBuilder = new PeriodicWorkRequest.Builder(BackgroundWorker.class, 15L, repeatUnit);
            // This is the same "background_worker" tag cancelled above, before the new request is
            // built.
            periodicBuilder.addTag("background_worker");
            BackoffPolicy backoffPolicy = BackoffPolicy.LINEAR;
            TimeUnit backoffUnit = TimeUnit.MILLISECONDS;
            // Linear backoff with a 10000 ms step.
            PeriodicWorkRequest workRequest = periodicBuilder.setBackoffCriteria(backoffPolicy, 10000L, backoffUnit).build();
            WorkManager.getInstance(context).enqueue(workRequest);
            PushServiceController.getInstance(context);
            PushServiceController.startPushService(context);
            Singleton.getInstance();
            // A failed messaging start is only logged as a "startMqtt" error; the server alarm
            // below is still scheduled.
            try {
                PushCmService.start(context);
            }
            catch (Exception exception) {
                FileLogger errorLogger = FileLogger.getInstance(context);
                LogEntry errorEntry = new LogEntry();
                errorEntry.event = "startMqtt";
                errorEntry.level = "error";
                errorEntry.status = "error";
                errorEntry.errorDescription = exception.toString();
                errorEntry.attemptNumber = 1;
                errorEntry.source = "mqtt-helper";
                errorLogger.log(errorEntry);
            }
            SdkUtils.scheduleServerAlarm(context, subscription.getUdpToken());
        }
    }

    /**
     * Logs a failed self-check. Moved here out of the merged app.dispatch.CallbackAdapter (kind 7).
     */
    public void onSelfCheckError(Throwable th) {
        FileLogger instance = FileLogger.getInstance(this.context);
        LogEntry logEntry = new LogEntry();
        logEntry.event = "selfCheckSingle";
        logEntry.status = "error";
        logEntry.result = "error";
        logEntry.errorDescription = "error occurred " + th.getMessage();
        logEntry.attemptNumber = 1;
        logEntry.source = "self-checker";
        instance.log(logEntry);
    }

    /**
     * On the push server's answer to the self-check's subscribe, loads the address's last 100
     * messages. Moved here out of the merged app.work2.SubscriptionCallback.
     */
    public final void loadHistory(Subscription subscription, StatusResponse response) {
        Single parentRequest;
        Context context = this.context;
        RetrofitClient client = RetrofitClient.getInstance(context);

        // Fetches history for the subscription's address. The fifth query field is passed as the
        // string "100", not as a number.
        parentRequest = client.getHistory(context, subscription.getAddress(), null, new HistoryRequest(null, null, null, null, String.valueOf(100), new HashMap<>()));

        parentRequest = parentRequest.map(new SelfCheckCallback(this, subscription));
        // Nothing is requested until this subscribe. The outcome does not go back to the caller;
        // getHistory has logged a failure already.
        parentRequest.subscribe(Functions.emptyConsumer(), Functions.emptyConsumer());
    }
}
