package app.departments;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evrevex.mobileagent.ui.feature.subscriber.departments.DepartmentsFragment;
import com.evrevex.mobileagent.util.ViewUtils;

/**
 * The search field's keyboard action: "search" closes the keyboard (the typed text is searched as
 * it changes); other actions are left to the field.
 */
public final class DepartmentsEditorActionListener implements TextView.OnEditorActionListener {
    public final DepartmentsFragment fragment;

    public DepartmentsEditorActionListener(DepartmentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId != EditorInfo.IME_ACTION_SEARCH) {
            return false;
        }
        ViewUtils.hideKeyboard(fragment.getActivity());
        return true;
    }
}
