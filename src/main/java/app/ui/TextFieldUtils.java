package app.ui;

import android.widget.TextView;

/**
 * Reads a form field's value: its text without surrounding blanks, or null when nothing is left.
 */
public final class TextFieldUtils {

    public static String getText(TextView field) {
        String text = field.getText() == null ? "" : field.getText().toString().trim();
        return text.isEmpty() ? null : text;
    }
}
