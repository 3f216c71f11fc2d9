package input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets only digits into a field: any other character typed or pasted is dropped.
 */
public final class DigitsInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isDigit(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        return kept.length() == end - start ? null : kept;
    }
}
