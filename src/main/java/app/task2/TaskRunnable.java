/*
 * Runnable that runs one continuation step for a task and forwards the outcome to a TaskCompleter.
 * It checks the cancellation token first, then calls the continuation, which returns another task
 * or null. When it returns a task, a second continuation is chained that copies that task's
 * cancellation, error or result into the completer.
 */
package app.task2;

import java.util.concurrent.CancellationException;

public final class TaskRunnable implements Runnable {
    public final CancellationSource token;
    public final TaskCompleter completer;
    public final TaskContinuation continuation;
    public final Task task;

    public TaskRunnable(CancellationSource token, TaskCompleter completer, TaskContinuation continuation, Task task) {
        this.token = token;
        this.completer = completer;
        this.continuation = continuation;
        this.task = task;
    }

    @Override
    public final void run() {
        TaskCompleter completer = this.completer;
        CancellationSource token = this.token;
        // A cancellation requested before starting skips the continuation entirely.
        if (token != null && ((CancellationToken) token.token).isCancellationRequested()) {
            completer.cancel();
            return;
        }
        try {
            Task next = (Task) continuation.collectResults(task);
            // A null returned task completes at once with a null result.
            if (next == null) {
                completer.setResult(null);
                return;
            }
            next.continueWith(new TaskContinuation() {
                @Override
                public final Object collectResults(Task task) throws Exception {
                    TaskRunnable runnable = TaskRunnable.this;
                    TaskCompleter completer = runnable.completer;
                    CancellationSource token = runnable.token;
                    // The token is checked again because cancellation can be requested while the
                    // returned task runs. It takes priority over that task's own outcome.
                    if (token != null && ((CancellationToken) token.token).isCancellationRequested()) {
                        completer.cancel();
                    } else if (task.isCancelled()) {
                        completer.cancel();
                    } else if (task.isFaulted()) {
                        completer.setException(task.getError());
                    } else {
                        completer.setResult(task.getResult());
                    }
                    return null;
                }
            });
            return;
        } catch (CancellationException e) {
            completer.cancel();
        } catch (Exception e) {
            completer.setException(e);
        }
    }
}
