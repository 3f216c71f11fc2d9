/*
 * Wraps a Runnable so that running it first decrements the owning RequestState's pending counter
 * and then runs the wrapped task.
 */
package app.ui;

public final class CountingRunnable implements Runnable {

    public final RequestState owner;
    public final Runnable task;

    public CountingRunnable(RequestState owner, Runnable task) {
        this.owner = owner;
        this.task = task;
    }

    @Override
    public void run() {
        // The decrement happens before the task, so the count drops even if task.run() throws.
        owner.pendingCount.decrementAndGet();
        task.run();
    }

}
