/*
 * Text watcher that removes the error from its owner's TextInputLayout once the user edits the
 * field, leaving the error in place on the first change after the watcher is created.
 */
package app.ui.validation;

import android.text.Editable;

import watcher.SimpleTextWatcher;

public final class ErrorClearingWatcher extends SimpleTextWatcher {
    public final FieldValidator owner;
    // The first change after attaching leaves a shown error in place.
    public boolean skipFirstChange;

    public ErrorClearingWatcher(FieldValidator owner) {
        this.owner = owner;
        this.skipFirstChange = true;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.layout.getError() != null && !skipFirstChange) {
            owner.layout.setError(null);
            owner.layout.setErrorEnabled(false);
        }
        // The flag is cleared on every call, whether or not an error was showing, so only the very
        // first change is ignored.
        skipFirstChange = false;
    }
}
