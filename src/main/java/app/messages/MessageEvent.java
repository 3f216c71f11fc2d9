package app.messages;

/** A message for the user with the way it is shown. */
public final class MessageEvent {

    public final String text;
    public final MessageType type;

    public MessageEvent(String text, MessageType type) {
        this.text = text;
        this.type = type;
    }
}
