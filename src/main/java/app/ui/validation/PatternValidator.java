/*
 * Field validator that passes only when the entire text matches the given regular expression.
 */
package app.ui.validation;

import android.text.Editable;
import android.widget.EditText;

import java.util.regex.Pattern;

public class PatternValidator extends FieldValidator {
    public final Pattern pattern;

    public PatternValidator(EditText editText, Pattern pattern) {
        super(editText, null);
        this.pattern = pattern;
    }

    @Override
    public final int getErrorMessageId() {
        return 0;
    }

    @Override
    public final boolean validate(Editable text) {
        // matches() needs the whole text to fit the pattern, so "abc" fails against the pattern
        // "b" although it contains "b".
        return pattern.matcher(text).matches();
    }

}
