package app.messages2;

/**
 * A failure whose message is meant for the user as it is: ErrorMessageResolver shows its text.
 */
public class BaseMessage extends Exception {

    public BaseMessage(String message) {
        super(message);
    }
}
