package app.ui.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.widget.EditText;

import com.evrevex.mobileagent.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The form fields' checks: an empty required field and too few words are refused on the field. */
@RunWith(RobolectricTestRunner.class)
public class FieldValidatorsTest {

    private static EditText field() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        TextInputLayout layout = new TextInputLayout(context);
        EditText editText = new EditText(context);
        layout.addView(editText);
        return editText;
    }

    @Test
    public void emptyRequiredFieldShowsItsError() {
        EditText editText = field();
        NotEmptyValidator validator = new NotEmptyValidator(editText, null);
        assertFalse(validator.isValid());
        assertEquals("Заполните поле", validator.layout.getError().toString());

        editText.setText("Иванов");
        assertTrue(validator.isValid());
        assertNull(validator.layout.getError());
    }

    @Test
    public void wordsShorterThanTwoLettersDoNotCount() {
        EditText editText = field();
        MinWordsValidator validator = new MinWordsValidator(editText, 2, R.string.error_field_required);
        editText.setText("г Москва");
        assertFalse(validator.isValid());
        editText.setText("город Москва");
        assertTrue(validator.isValid());
    }
}
