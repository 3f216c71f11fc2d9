/*
 * Field validator that passes when the text holds at least minWords words, where the text is split
 * on single spaces and only pieces of two or more characters count as words.
 */
package app.ui.validation;

import android.text.Editable;
import android.widget.EditText;

import com.evrevex.mobileagent.util.JsonStringUtils;

public final class MinWordsValidator extends FieldValidator {
    public final int minWords;
    public final int errorMessageId;

    public MinWordsValidator(EditText editText, int minWords, int errorMessageId) {
        super(editText, null);
        this.minWords = minWords;
        this.errorMessageId = errorMessageId;
    }

    @Override
    public int getErrorMessageId() {
        return errorMessageId;
    }

    @Override
    public boolean validate(Editable text) {
        if (JsonStringUtils.isEmpty(text)) {
            return false;
        }

        // For example, "a  bc de" splits into "a", "", "bc" and "de"; only "bc" and "de" count, so
        // minWords 2 passes and 3 fails.
        final String[] strings = text.toString().split(" ");

        // Only words of at least two characters are counted.
        int count = 0;
        for (final String s : strings) {
            if (s.length() >= 2) {
                count++;
            }
        }

        return count >= minWords;
    }

}
