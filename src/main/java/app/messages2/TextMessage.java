/*
 * Plain message holding only the given text.
 */
package app.messages2;

public final class TextMessage extends BaseMessage {
    public TextMessage(String text) {
        super(text);
    }
}
