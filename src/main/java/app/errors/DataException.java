package app.errors;

/**
 * Thrown out of a continuation when the data the app got can't be used; its message is the text
 * shown to the user. Written from its callers (SearchTask, ResultHandler).
 */
public class DataException extends RuntimeException {

    public DataException(String message) {
        super(message);
    }
}
