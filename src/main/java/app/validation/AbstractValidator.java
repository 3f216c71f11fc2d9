/*
 * Base for validators that supply only isValid. reset is a no-op and getView returns null, so no
 * view is focused for them.
 */
package app.validation;

import android.view.View;

public abstract class AbstractValidator implements app.validation.Validator {

    @Override
    public final void reset() {
        // ignored
    }

    public void onError(String msg) {
        // ignored
    }

    @Override
    public final View getView() {
        return null;
    }
}
