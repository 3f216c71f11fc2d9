/*
 * Producer side of a Task. The task completes once, with a result, an error or cancellation, and
 * any second completion throws IllegalStateException.
 */
package app.task2;

public final class TaskCompleter<TResult> {
    public final Task<TResult> task = new Task<>();

    public final void cancel() {
        if (!task.trySetCancelled()) {
            throw new IllegalStateException("Cannot cancel a completed task.");
        }
    }

    public final void setException(Exception e) {
        Task<TResult> task = this.task;
        // Checking and setting the completed state under the task lock ensures only one caller can
        // complete the task.
        synchronized (task.lock) {
            if (!task.completed) {
                task.completed = true;
                task.error = e;
                // Reset before continuations run, so only observations made while they run count.
                task.errorHasBeenObserved = false;
                task.lock.notifyAll();
                task.runContinuations();
                // If no continuation observed the error and a global handler is installed, an
                // UnobservedErrorReporter is attached to report it when it is finalized.
                if (!task.errorHasBeenObserved && Task.UNOBSERVED_EXCEPTION_HANDLER != null) {
                    UnobservedErrorReporter reporter = new UnobservedErrorReporter();
                    reporter.task = task;
                    task.unobservedErrorNotifier = reporter;
                }
                return;
            }
        }
        throw new IllegalStateException("Cannot set the error on a completed task.");
    }

    public final void setResult(TResult result) {
        if (!task.trySetResult(result)) {
            throw new IllegalStateException("Cannot set the result of a completed task.");
        }
    }
}
