/*
 * Appends single characters to a TextBuffer held in an untyped field; start and finish do nothing,
 * and reset only clears the active flag.
 */
package app.ui;

import app.text.TextBuffer;

public class CharSequenceBuilder {
    public boolean active;
    /** The rows of the screen that shows it. */
    public java.util.List items;
    public Object buffer;

    public void start() {
    }

    public void append(char c) {
        TextBuffer textBuffer = (TextBuffer) this.buffer;
        textBuffer.ensureCapacity(textBuffer.size, 1);
        char[] chars = textBuffer.chars;
        int i = textBuffer.size;
        textBuffer.size = i + 1;
        chars[i] = c;
    }

    public void finish() {
    }

    public void reset() {
        this.active = false;
    }
}
