/*
 * Wraps another Runnable so that both running it and printing it pass straight through to the
 * wrapped instance.
 */
package app.serialization;

public final class ForwardingRunnable implements Runnable {
    public final Runnable delegate;

    public ForwardingRunnable(Runnable runnable) {
        this.delegate = runnable;
    }

    @Override
    public final void run() {
        this.delegate.run();
    }

    @Override
    public final String toString() {
        return this.delegate.toString();
    }
}
