/*
 * Base type carrying a success flag and an optional exception. SUCCESS is one shared succeeded
 * instance, the failure factories build new instances, and run does nothing unless a subclass
 * overrides it.
 */
package app.util.parcel;

public class Task {
    public static final Task SUCCESS = new Task(true, null, null);
    public final boolean succeeded;
    public final Exception exception;

    public Task(boolean succeeded, String message, Exception e) {
        this.succeeded = succeeded;
        this.exception = e;
    }

    public void run() {
    }

    public static Task failure(String message) {
        return new Task(false, message, null);
    }

    public static Task failureWithException(String message, Exception e) {
        return new Task(false, message, e);
    }
}
