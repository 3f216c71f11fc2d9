/*
 * Unchecked exception whose getMessage returns exactly the string given to its constructor.
 */
package app.validation;

public final class ValidationException extends RuntimeException {
    public final String message;

    public ValidationException(String str) {
        this.message = str;
    }

    @Override
    public final String getMessage() {
        return this.message;
    }
}
