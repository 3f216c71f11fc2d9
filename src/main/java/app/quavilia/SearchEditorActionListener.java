/*
 * Handles the action key of a search field on the package-offer fragment. On the search action it
 * hides the soft keyboard and consumes the event. Any other action is left to the editor's default
 * handling.
 */
package app.quavilia;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evrevex.mobileagent.ui.feature.quavilia.QuaviLiaFragment;
import com.evrevex.mobileagent.util.ViewUtils;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final QuaviLiaFragment fragment;

    public SearchEditorActionListener(QuaviLiaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ViewUtils.hideKeyboard(fragment.getActivity());
            // Returning true marks the search action as handled, so the editor skips its own
            // default action for it.
            return true;
        }

        return false;
    }

}
