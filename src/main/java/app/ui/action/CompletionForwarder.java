/*
 * Fields are loosely typed because each role reads them as different types. As a resolver they
 * hold a task executor, a String result and a Callback2. As a continuation they hold a TaskSource,
 * a shared AtomicBoolean and a CancellationSource. Build it with the types its role needs, or the
 * casts throw ClassCastException.
 */
package app.ui.action;

import app.tasks2.ActionTask;
import app.callbacks.Callback2;
import app.execution.WorkExecutor;
import app.executors.DefaultExecutor;
import app.future.FutureAdapter;
import app.future.ResolvableFuture;
import app.messages.db.CancellationSource;
import app.scheduling.TaskExecutor;
import app.serialization.CompleterRunnable;
import bolts.Continuation;
import bolts.Task;
import app.tasks.TaskSource;
import app.tasks.TaskUtils;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shared callback: as a resolver it runs work on an executor, as a continuation it forwards
 * the outcome of a task to a {@link TaskSource}.
 */
public final class CompletionForwarder implements Continuation, FutureAdapter.Resolver {
    public final Object executor;
    public final Serializable done;
    public final Object completer;


    public CompletionForwarder(Object executor, Serializable done, Object completer) {
        this.executor = executor;
        this.done = done;
        this.completer = completer;
    }

    @Override
    public Object attachCompleter(FutureAdapter.Completer task) {
        // The same flag goes to both the ActionTask listener and the CompleterRunnable, so both
        // act on one shared state.
        AtomicBoolean closed = new AtomicBoolean(false);
        final ActionTask task2 = new ActionTask(1, closed);

        DefaultExecutor worker = DefaultExecutor.INSTANCE;
        ResolvableFuture cancel = task.future;
        // A completer without a future gets no listener, but the work still runs.
        if (cancel != null) cancel.addListener(task2, worker);

        ((WorkExecutor) (TaskExecutor) executor).execute(new CompleterRunnable(closed, task, (Callback2) completer, 1));


        return (String) this.done;
    }

    @Override
    public Object then(Task task1) {
        boolean succeeded = task1.isSuccessful();
        TaskSource source = (TaskSource) executor;
        // Success and failure are forwarded directly. A task with neither result sets the shared
        // flag: the first such task only sets it, and a second task sharing the flag finds it set
        // and cancels the source.
        if (succeeded) {
            source.trySetResult(task1.getResult());

        } else if (task1.getException() != null) {
            source.trySetException(task1.getException());

        } else if (((AtomicBoolean) this.done).getAndSet(true)) {
            ((CancellationSource) completer).cancel();
        }
        // Always returns a completed null task; the outcome travels through the TaskSource
        // instead.
        return TaskUtils.forResult(null);
    }
}
