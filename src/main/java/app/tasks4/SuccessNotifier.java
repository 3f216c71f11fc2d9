/*
 * Listens for task completion and, for successful tasks only, forwards the result to a listener
 * through its executor; failed or canceled tasks are ignored.
 */
package app.tasks4;

import java.util.concurrent.Executor;

public final class SuccessNotifier implements CompleteListener {

    public final Executor executor;

    public final Object lock = new Object();

    public final ServicesViewModel listener;

    public SuccessNotifier(Executor executor, ServicesViewModel servicesViewModel) {
        this.executor = executor;
        this.listener = servicesViewModel;
    }

    @Override // app.tasks4.CompleteListener
    public final void onComplete(com.google.android.gms.tasks.Task task) {
        if (task.isSuccessful()) {
            // Skips dispatch when there is no listener; the dispatched runnable rechecks it under
            // the same lock.
            synchronized (this.lock) {
                if (this.listener == null) {
                    return;
                }
            }
            this.executor.execute(new DispatchRunnable(this, task));
        }
    }
}
