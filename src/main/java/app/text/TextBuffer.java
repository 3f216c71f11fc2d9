package app.text;

import java.util.Arrays;

/** A growable char array that CharSequenceBuilder appends to. */
public final class TextBuffer {
    public char[] chars = new char[16];
    public int size;

    /** Makes room for extra more chars after the first used ones. */
    public void ensureCapacity(int used, int extra) {
        if (used + extra > chars.length) {
            chars = Arrays.copyOf(chars, Math.max(chars.length * 2, used + extra));
        }
    }
}
