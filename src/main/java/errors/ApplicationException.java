package errors;

import app.messages2.BaseMessage;

/**
 * A failure of the application's own rules (such as the documents' photos growing past their size
 * limit); its message is for the user, as ErrorMessageResolver shows a BaseMessage.
 */
public class ApplicationException extends BaseMessage {

    public ApplicationException(String message) {
        super(message);
    }
}
