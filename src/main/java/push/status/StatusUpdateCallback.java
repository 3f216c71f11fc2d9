/*
 * Serves either as a Retrofit callback that passes a status update's response or failure to a
 * RetryDeliveredWorker, or as a task completion listener that clears a pending timeout; the
 * constructor used decides the role. The three Object fields take different meanings per
 * constructor, and type records which one built the instance. Each callback method casts the
 * fields to the types its own constructor stored, so calling onResponse on an instance built with
 * a TimeoutRegistry fails with ClassCastException.
 */
package push.status;

import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Call;

import app.tasks4.CompletionListener;
import app.tasks4.TaskResult;

import callbacks.CallbackHandle;
import callbacks.CallbackTarget;

import java.util.concurrent.Future;
import java.util.concurrent.ScheduledFuture;

import org.melvirex.sdk.api.requestParams.UpdateStatusParams;
import org.melvirex.sdk.model.status.worker.RetryDeliveredWorker;

import timeouts.TimeoutRegistry;

public final class StatusUpdateCallback implements Callback, CompletionListener {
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
    public final void onResponse(Call call, Response apiResult) {
        ((RetryDeliveredWorker) this.worker).onStatusResponse((String) this.messageId, apiResult);
    }

    @Override
    public final void onFailure(Call call, Throwable throwable) {
        ((RetryDeliveredWorker) this.worker).onStatusFailure((String) this.messageId, (UpdateStatusParams) this.updateParams, throwable);
    }

    @Override
    public final void onComplete(TaskResult taskResult) {
        TimeoutRegistry timeoutRegistry = (TimeoutRegistry) this.updateParams;
        String str = (String) this.messageId;
        Future future = (ScheduledFuture) this.worker;
        // Removal is synchronized on the pending collection itself, and the id leaves the registry
        // before the timeout is cancelled.
        synchronized (timeoutRegistry.pending) {
            timeoutRegistry.pending.remove(str);
        }
        // Passing false lets a timeout task that is already running finish, while one that has not
        // started will not run.
        future.cancel(false);
    }

    public StatusUpdateCallback(TimeoutRegistry timeoutRegistry, String str, ScheduledFuture scheduledFuture) {
        this.type = 3;
        this.updateParams = timeoutRegistry;
        this.messageId = str;
        this.worker = scheduledFuture;
    }
}
