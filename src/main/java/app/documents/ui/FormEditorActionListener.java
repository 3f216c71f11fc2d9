/*
 * Editor-action listener for form fields owned by a FormElementFragment. The fragment is used only
 * to reach its activity when closing the keyboard.
 */
package app.documents.ui;

import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import com.evrevex.mobileagent.ui.feature.common.FormElementFragment;
import com.evrevex.mobileagent.util.ViewUtils;

/**
 * Hides the keyboard when the editor reports the done action and consumes that event.
 */
public final class FormEditorActionListener implements TextView.OnEditorActionListener {
    public final FormElementFragment fragment;

    public FormEditorActionListener(FormElementFragment formElementFragment) {
        this.fragment = formElementFragment;
    }

    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        // Returning false for any other action leaves it to the default handling, so an action
        // such as next still moves focus.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }
        FormElementFragment formElementFragment = this.fragment;
        ViewUtils.hideKeyboard(formElementFragment.getActivity());
        return true;
    }
}
