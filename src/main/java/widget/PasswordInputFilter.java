package widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only the characters a password may hold: printable ASCII without spaces. Other characters
 * typed or pasted are dropped.
 */
public final class PasswordInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean allowed = c > ' ' && c <= '~';
            if (!allowed && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (allowed && kept != null) {
                kept.append(c);
            }
        }
        // null keeps the source as it is
        return kept;
    }
}
