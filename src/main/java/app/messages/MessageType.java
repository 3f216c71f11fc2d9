package app.messages;

/** How a message is shown: a short toast or an alert dialog. */
public enum MessageType {
    TOAST,
    ALERT
}
