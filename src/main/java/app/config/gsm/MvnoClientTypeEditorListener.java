/*
 * Editor listener that starts a client search on the given fragment when the keyboard's search
 * action is pressed.
 */
package app.config.gsm;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evrevex.mobileagent.ui.feature.config.gsm.MvnoClientTypeFragment;

public final class MvnoClientTypeEditorListener implements TextView.OnEditorActionListener {
    public final MvnoClientTypeFragment fragment;

    public MvnoClientTypeEditorListener(MvnoClientTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            fragment.searchClient();
            // Returning true marks the action as handled; any other action returns false so the
            // default editor handling still runs.
            return true;
        }
        return false;
    }
}
