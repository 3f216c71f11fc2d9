/*
 * Contract for a single checkable input; getType2 returns 0 unless overridden.
 */
package app.validation;

import android.view.View;

public interface Validator {
    View getView();

    boolean isValid();

    void reset();

    default int getType2() {
        return 0;
    }
}
