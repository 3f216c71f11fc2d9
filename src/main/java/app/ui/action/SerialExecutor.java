/*
 * submit and submitTask append to the same chain under one lock, so work from both methods runs in
 * call order. execute skips the chain.
 */
package app.ui.action;

import app.dispatch.DispatchingCallback;
import app.suppliers.TaskSupplier;
import bolts.Continuation;
import bolts.Task;
import app.tasks.TaskUtils;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

/**
 * A serial task queue: each submitted task is chained after the previous one on the provided
 * {@link ExecutorService}.
 */
public final class SerialExecutor implements Executor {
    public final Object lock = new Object();
    /**
     * Starts as a completed task, so the first submission can start at once. It is always the last
     * task appended.
     */
    public Task<?> tail;
    public final ExecutorService executor;


    public SerialExecutor(ExecutorService service) {
        this.tail = TaskUtils.forResult(null);
        this.executor = service;
    }

    public final Task<Void> submit(Runnable runnable) {
        synchronized (this.lock) {
            ExecutorService exe = this.executor;

            Continuation cNext = new ForwardingHandler(0, runnable);
            // continueWithTask waits for the previous task whatever its outcome, so a failed job
            // does not stop later ones.
            Task<Void> submit = this.tail.continueWithTask(exe, cNext);
            this.tail = submit;
            return submit;
        }
    }

    public final Task submitTask(TaskSupplier t1) {
        synchronized (this.lock) {

            ExecutorService exe = this.executor;
            Continuation t2 = new DispatchingCallback(3, t1);

            Task<?> submit = this.tail.continueWithTask(exe, t2);

            this.tail = submit;
            return submit;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        // Runs straight on the service, with no ordering against queued work.
        this.executor.execute(runnable);
    }
}
