/*
 * Carries one deferred action per instance, chosen by kind, with value and target holding its two
 * operands; run performs it on whatever thread the runnable is posted to. The typed constructors
 * fix kind 4 for task completion, 1 for a state update and 2 for a remote-service connection. The
 * general constructor can set any kind, including 0 for a font result, 3 for finishing a job, and
 * any other number for the reflective activity stop.
 */
package app.fonts;

import android.app.job.JobParameters;
import android.graphics.Typeface;

import app.callbacks2.RecreationReflection;
import app.tasks4.CompletionListenerHolder;
import bolts.Task;

import java.util.Objects;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;

import measurement.EventLogger;
import measurement.JobServiceCallbacks;
import measurement.JobTaskHolder;
import measurement.MeasurementHost;
import measurement.RemoteService;
import measurement.RemoteServiceClient;
import measurement.ServiceConnectionHandler;
import measurement.StateUpdater;

import resources.FontResources;

import typeface.TypefaceHelper;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object value;
    public final Object target;
    
    public DispatchRunnable(final CompletionListenerHolder holder, final Task task) {
        this.kind = 4;
        this.value = task;
        Objects.requireNonNull(holder);
        this.target = holder;
    }
    
    /**
     * Calls the listener while holding holder.lock, so delivery is serialized with other code
     * synchronizing on that lock.
     */
    private final void notifyResult() {
        final CompletionListenerHolder holder = (CompletionListenerHolder)this.target;
        synchronized (holder.lock) {
            holder.listener.onComplete((Task)this.value);
        }
    }
    
    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                final FontResources.FontCallback callback = ((TypefaceHelper.CallbackAdapter)this.value).fontCallback;
                if (callback != null) {
                    // Here value is the callback adapter and target the loaded Typeface, matching
                    // how FontResultDispatcher builds kind 0; with no callback the result is
                    // dropped.
                    final Typeface typeface = (Typeface)this.target;
                    callback.onFontRetrieved(typeface);
                }
                return;
            }
            case 1: {
                ((StateUpdater)this.target).updateEnabled((Boolean)this.value, true);
                return;
            }
            case 2: {
                final ServiceConnectionHandler handler = (ServiceConnectionHandler)this.target;
                // The connecting flag is cleared under the handler's lock, and installing the
                // service is skipped whenever client.isConnected() already reports true.
                synchronized (handler) {
                    handler.connecting = false;
                    final RemoteServiceClient client = handler.client;
                    if (!client.isConnected()) {
                        final EventLogger logger = client.host.logger;
                        MeasurementHost.ensureInitialized(logger);
                        logger.verbose.log("Connected to remote service");
                        final RemoteService service = (RemoteService)this.value;
                        client.checkOnWorkerThread();
                        client.service = service;
                        client.resetIdleTimer();
                        // The service is set before pending tasks run, so those tasks see it.
                        client.runPendingTasks();
                    }
                }
                // Runs after the lock is released: any executor on the client is stopped with
                // shutdownNow and cleared, whether or not the service was installed above.
                final RemoteServiceClient connectedClient = ((ServiceConnectionHandler)this.target).client;
                final ExecutorService executor = connectedClient.executor;
                if (executor != null) {
                    executor.shutdownNow();
                    connectedClient.executor = null;
                }
                return;
            }
            case 3: {
                ((JobServiceCallbacks)((JobTaskHolder)this.value).service).finishJob((JobParameters)this.target);
                return;
            }
            case 4: {
                this.notifyResult();
                return;
            }
            default: {
                try {
                    final Method method = RecreationReflection.stopWithReasonMethod;
                    final Object token = this.target;
                    final Object activityThread = this.value;
                    // The stop method taking a reason is preferred when present and gets the fixed
                    // reason text; otherwise the two-argument stop is used.
                    if (method != null) {
                        method.invoke(activityThread, token, Boolean.FALSE, "AppCompat recreation");
                        return;
                    }
                    RecreationReflection.stopMethod.invoke(activityThread, token, Boolean.FALSE);
                }
                catch (final RuntimeException ex) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown; subclasses are swallowed, so if both methods are null the
                    // NullPointerException from invoke is ignored.
                    if (ex.getClass() == RuntimeException.class && ex.getMessage() != null && ex.getMessage().startsWith("Unable to stop")) {
                        throw ex;
                    }
                }
                catch (final Throwable ignored) {
                    // Other reflection failures are ignored.
                }
                return;
            }
        }
    }
    
    public DispatchRunnable(final StateUpdater updater, final Boolean enabled) {
        this.kind = 1;
        this.value = enabled;
        Objects.requireNonNull(updater);
        this.target = updater;
    }
    
    public DispatchRunnable(final ServiceConnectionHandler handler, final RemoteService service) {
        this.kind = 2;
        this.value = service;
        Objects.requireNonNull(handler);
        this.target = handler;
    }
    
    public DispatchRunnable(final int kind, final Object value, final Object target) {
        this.kind = kind;
        this.value = value;
        this.target = target;
    }
}
