/*
 * Runs the held MinWordsValidator whenever the watched view loses focus. Gaining focus does
 * nothing, and the boolean from isValid is discarded.
 */
package subscriberdata;

import android.view.View;

import app.ui.validation.MinWordsValidator;

public final class FocusLostListener implements View.OnFocusChangeListener {

    public final MinWordsValidator callback;

    public FocusLostListener(final MinWordsValidator callback) {
        this.callback = callback;
    }

    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        if (!hasFocus) {
            callback.isValid();
        }
    }
}
