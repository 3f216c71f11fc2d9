/*
 * Reports a task's error to the crash reporter when the garbage collector finalizes this object,
 * skipping network errors.
 */
package app.task2;

import app.internal.CrashReporter;
import app.work.NetworkErrors;

import java.util.Iterator;

public final class UnobservedErrorReporter {
    public Task<?> task;

    @Override
    public final void finalize() throws Throwable {
        try {
            Task<?> task = this.task;
            if (task != null && Task.UNOBSERVED_EXCEPTION_HANDLER != null) {
                // The task error becomes the cause of a new DetailedException, and the checks
                // below look at that cause.
                DetailedException exception = new DetailedException(task.getError());
                Throwable cause = exception.getCause();
                if (!NetworkErrors.isNetworkError(cause)) {
                    // A composite error is reported if at least one wrapped error is not a network
                    // error. A null list reports nothing.
                    if (cause instanceof CompositeException) {
                        CompositeException compositeException = (CompositeException) cause;
                        Iterable exceptions = compositeException.exceptions;
                        if (exceptions == null) {
                            return;
                        }
                        // Nothing is reported when every wrapped error is a network error
                        Iterator iterator = exceptions.iterator();
                        do {
                            if (!iterator.hasNext()) {
                                return;
                            }
                        } while (NetworkErrors.isNetworkError((Throwable) iterator.next()));
                    }
                    CrashReporter.getInstance().recordException(exception);
                }
            }
        } finally {
            // Runs in finally so the superclass finalizer runs even when reporting throws.
            super.finalize();
        }
    }
}
