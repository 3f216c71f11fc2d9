/*
 * Base class for validators tied to one EditText. It finds the surrounding TextInputLayout if
 * there is one, and shows or clears the error there, or on the EditText itself when there is none.
 * Subclasses supply the check through validate and the message through getErrorMessageId.
 */
package app.ui.validation;

import android.text.Editable;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;

import watcher.SimpleTextWatcher;
import app.validation.Validator;

public abstract class FieldValidator implements Validator {
    public final EditText editText;
    public final TextInputLayout layout;

    public boolean watcherAttached;

    public FieldValidator(EditText editText, SimpleTextWatcher watcher) {
        this.editText = editText;

        // The TextInputLayout is either the parent or the grandparent of the field.
        ViewParent parent;
        // The parent is checked first and the grandparent second; if neither is a TextInputLayout,
        // errors go to the EditText directly.
        if (editText != null && (parent = editText.getParent()) instanceof TextInputLayout) {
            layout = (TextInputLayout) parent;
        } else if (editText != null && (parent = editText.getParent().getParent()) instanceof TextInputLayout) {
            layout = (TextInputLayout) parent;
        } else {
            layout = null;
        }

        if (layout != null) {
            // The clearing watcher goes on the layout's own field, so an edit removes an error
            // that isValid set on the layout.
            layout.getEditText().addTextChangedListener(new ErrorClearingWatcher(this));
        }

        // Passing an external watcher switches isValid to reporting the result only, without
        // setting any error.
        if (watcher != null) {
            watcherAttached = true;
            editText.addTextChangedListener(watcher);
        }
    }

    @Override
    public boolean isValid() {
        // With an external watcher attached, the error is not shown here.
        if (watcherAttached) {
            return validate(editText.getText());
        }

        if (validate(editText.getText())) {
            if (layout != null) layout.setError(null);
            else editText.setError(null);
            return true;
        } else {
            // The message is looked up only when validation fails.
            final String error = getErrorMessage();

            if (layout != null) layout.setError(error);
            else editText.setError(error);

            return false;
        }
    }

    @Override
    public void reset() {
        if (layout != null) layout.setError(null);
        else editText.setError(null);
    }

    public String getErrorMessage() {
        // Turns the subclass's string resource id into text through the field's context.
        return editText.getContext().getString(getErrorMessageId());
    }

    @Override
    public View getView() {
        return editText;
    }

    public abstract int getErrorMessageId();

    public abstract boolean validate(Editable text);
}
