/*
 * Bridges a completed task to a continuation run on the given executor, and routes success,
 * failure and cancel callbacks into the matching setter on target.
 */
package app.tasks4;

import app.continuations.ContinuationRunnable;

import java.util.concurrent.Executor;

public final class TaskForwarder<TResult, TContinuationResult> implements ServicesViewModel<TContinuationResult>, ApplicationChangeListener, PresenterFactoryImpl, CompleteListener {

    public final Executor executor;
    public final TaskContinuation continuation;
    public final ObjectUtils target;

    public TaskForwarder(Executor executor, TaskContinuation viewModel, ObjectUtils presenter) {
        this.executor = executor;
        this.continuation = viewModel;
        this.target = presenter;
    }

    @Override
    public final void onFailure(Exception e10) {
        this.target.setException(e10);
    }

    @Override
    public final void onSuccess(TContinuationResult obj) {
        this.target.setResult(obj);
    }

    @Override
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        // Continuation work is wrapped with this forwarder and the task and handed to the
        // executor, which decides its thread; DirectExecutor would run it inline.
        executor.execute(new ContinuationRunnable(this, task));
    }

    @Override
    public final void onCanceled() {
        target.setCanceled();
    }
}
