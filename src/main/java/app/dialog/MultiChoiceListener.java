/*
 * Keeps an AlertDialogFragment's positive button state in step with its checkboxes by refreshing
 * it on every check or uncheck.
 */
package app.dialog;

import android.content.DialogInterface;

public final class MultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {

    public final AlertDialogFragment fragment;

    public MultiChoiceListener(AlertDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        fragment.updatePositiveButtonState();
    }
}
