/*
 * Runs a supplier for a Completer request unless a shared cancellation flag is already set,
 * passing the supplier's result to complete or any throwable to fail.
 */
package app.work2;

import java.util.concurrent.atomic.AtomicBoolean;

import functions.CallbackSupplier;
import future.Completer;

public final class CancellableTask
        implements Runnable {

    public final AtomicBoolean cancelled;
    public final Completer.Request callback;
    public final CallbackSupplier supplier;

    public CancellableTask(AtomicBoolean cancelled, Completer.Request callback, CallbackSupplier supplier) {
        this.cancelled = cancelled;
        this.callback = callback;
        this.supplier = supplier;
    }

    @Override
    public final void run() {

        Completer.Request callback = this.callback;
        CallbackSupplier supplier = this.supplier;

        // Check if the request was cancelled
        if (this.cancelled.get())
            return;

        // Require completer to complete/fail future
        try {
            // The flag is checked only once, before the supplier runs, so setting it later does
            // not stop a call already in progress. A cancelled task leaves the request neither
            // completed nor failed.
            Object result = supplier.get();
            callback.complete(result);
        } catch (Throwable t) {
            // Catches every Throwable, including one thrown by complete itself, so the request is
            // failed instead of left pending.
            callback.fail(t);
        }
    }
}
