/*
 * Field validator that passes for any text that JsonStringUtils.isEmpty does not treat as empty;
 * it can take an external watcher, in which case isValid reports the result without setting an
 * error.
 */
package app.ui.validation;

import android.text.Editable;
import android.widget.EditText;

import com.evrevex.mobileagent.util.JsonStringUtils;

import watcher.SimpleTextWatcher;

public final class NotEmptyValidator extends FieldValidator {
    public NotEmptyValidator(EditText editText, SimpleTextWatcher watcher) {
        super(editText, watcher);
    }

    @Override
    public int getErrorMessageId() {
        return 2131821690;
    }

    @Override
    public boolean validate(Editable text) {
        return !JsonStringUtils.isEmpty(text);
    }
}
