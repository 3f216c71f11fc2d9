/*
 * Collects validators in insertion order and checks them as one form. It either stops at the first
 * failure or checks them all and focuses the first failing view.
 */
package app.validation;

import android.view.View;

import java.util.Iterator;
import java.util.LinkedList;

public final class ValidatorGroup {
    public final LinkedList validators = new LinkedList<>();

    public final void add(Validator validator) {
        validators.add(validator);
    }

    public final void resetAll() {
        Iterator iterator = validators.iterator();
        while (iterator.hasNext()) {
            ((Validator) iterator.next()).reset();
        }
    }

    public final boolean isValid() {
        Iterator iterator = validators.iterator();
        while (iterator.hasNext()) {
            // Stops at the first failure, so isValid is not called on any later validator in this
            // mode.
            if (!((Validator) iterator.next()).isValid()) {
                return false;
            }
        }
        return true;
    }

    public final boolean validateAndFocus() {
        Iterator iterator = validators.iterator();
        boolean isValid = true;
        View failedView = null;

        while (iterator.hasNext()) {
            Validator validator = (Validator) iterator.next();
            boolean valid = validator.isValid();
            // Every validator is checked even after a failure. The focused view is the first
            // non-null getView among the failing ones: if B fails with a null view and C fails
            // with view V, V gets focus and false is returned.
            if (!valid) {
                if (failedView == null) {
                    failedView = validator.getView();
                }
                
                isValid = false;
            }
        }

        if (failedView != null) {
            failedView.requestFocus();
        }

        return isValid;
    }
}
