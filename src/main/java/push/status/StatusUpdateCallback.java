package push.status;

import api.ApiCallback;
import api.ApiResult;
import api.Call;

import app.internal.AppHelper;
import app.logging2.FileLogger;
import app.messages.LogEntry;
import app.tasks4.CompletionListener;
import app.tasks4.TaskResult;

import android.content.Context;

import callbacks.CallbackHandle;
import callbacks.CallbackTarget;

import content.RequestSign;

import java.util.Date;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.api.response.StatusResponse;
import org.melvirex.sdk.model.status.MessageStatus;
import org.melvirex.sdk.model.status.worker.RetryDeliveredWorker;
import org.melvirex.sdk.storage.LocalCache;

import timeouts.TimeoutRegistry;

/**
 * The type set by each constructor decides what worker, messageId and updateParams hold. Each
 * callback method only works for the constructor whose field types it casts to.
 */
public final class StatusUpdateCallback implements ApiCallback, CompletionListener {
    public final int type;
    public final Object worker;
    public final Object messageId;
    public final Object updateParams;

    public StatusUpdateCallback(RetryDeliveredWorker retryDeliveredWorker, String str, UpdateStatusParams updateStatusParams) {
        this.type = 0;
        this.worker = retryDeliveredWorker;
        this.messageId = str;
        this.updateParams = updateStatusParams;
    }

    public StatusUpdateCallback(CallbackTarget callbackTarget, Object obj, CallbackHandle callbackHandle) {
        this.type = 2;
        this.messageId = callbackTarget;
        this.updateParams = obj;
        this.worker = callbackHandle;
    }

    @Override
    public final void onResponse(Call call, ApiResult apiResult) {
        // Non-successful responses do nothing here: they are neither logged nor cached.
        if (apiResult.raw.isSuccessful()) {
            StatusResponse statusResponse = (StatusResponse) apiResult.body;
            RetryDeliveredWorker retryDeliveredWorker = (RetryDeliveredWorker) this.worker;
            FileLogger fileLogger = FileLogger.getInstance(retryDeliveredWorker.context);
            LogEntry logEntry = new LogEntry();
            logEntry.action = "sendStatus";
            logEntry.level = "trace";
            logEntry.status = "success";
            logEntry.apiErrorCode = null;
            logEntry.message = null;
            logEntry.stage = 1;
            logEntry.workerName = "retry-delivered-worker";
            logEntry.result = "successfully updated status DELIVERED";
            fileLogger.log(logEntry);
            Date date = new Date();
            String statusMessageId = (String) this.messageId;
            MessageStatus messageStatus = new MessageStatus(statusMessageId, true, date, 1);
            // The DELIVERED status is cached per server login.
            LocalCache.getInstance(retryDeliveredWorker.requester.serverLogin).settingsDao().insert(messageStatus);
        }
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        // This assumes the type 0 constructor. Other types fail here with ClassCastException.
        FileLogger fileLogger = FileLogger.getInstance(((RetryDeliveredWorker) this.worker).context);
        LogEntry logEntry = new LogEntry();
        logEntry.action = "sendStatus";
        logEntry.level = "error";
        logEntry.status = "error";
        logEntry.apiErrorCode = null;
        logEntry.message = throwable.getMessage();
        logEntry.stage = 1;
        // The message id is stored in errorCode so the failure can be traced to one message.
        logEntry.errorCode = (String) this.messageId;
        logEntry.workerName = "retry-delivered-worker";
        logEntry.setData(((UpdateStatusParams) this.updateParams).toString());
        fileLogger.log(logEntry);
    }

    @Override
    public final void onComplete(TaskResult taskResult) {
        TimeoutRegistry timeoutRegistry = (TimeoutRegistry) this.updateParams;
        String str = (String) this.messageId;
        Future future = (ScheduledFuture) this.worker;
        // Locking pending keeps this removal from overlapping other code that locks the same map.
        synchronized (timeoutRegistry.pending) {
            timeoutRegistry.pending.remove(str);
        }
        // cancel(false) never interrupts a timeout task that is already running.
        future.cancel(false);
    }

    @Override
    public final String toString() {
        // Only type 1 has a custom format, built from the two strings given to its constructor.
        switch (this.type) {
            case 1:
                StringBuilder builder = new StringBuilder("{address:'");
                builder.append((String) this.messageId);
                builder.append("', messageId:'");
                return AppHelper.appendPair(builder, (String) this.updateParams, "'}");
            default:
                return super.toString();
        }
    }

    public StatusUpdateCallback(TimeoutRegistry timeoutRegistry, String str, ScheduledFuture scheduledFuture) {
        this.type = 3;
        this.updateParams = timeoutRegistry;
        this.messageId = str;
        this.worker = scheduledFuture;
    }

    public StatusUpdateCallback(Context context, String str, String str2) {
        this.type = 1;
        this.messageId = str;
        this.updateParams = str2;
        RequestSign requestSign = RequestSign.create(context, str);
        // The worker is resolved in the constructor from the two strings joined, e.g. "a" and "b"
        // give "ab".
        this.worker = requestSign.resolve(context, "content/download", str.concat(str2));
    }
}
