/*
 * Unchecked injection failure built from a message, from an Exception under a fixed message, or
 * from any Throwable.
 */
package app.injection;

public final class InjectionException extends RuntimeException {

    public InjectionException(String detailMessage) {
        super(detailMessage);
    }

    public InjectionException(Exception e) {
        super("An exception was thrown by an Executor", e);
    }

    public InjectionException(Throwable error) {
        super(error);
    }
}
