package app.tasks;

import android.view.inputmethod.EditorInfo;
import app.ui.BaseFragment;

import android.view.KeyEvent;
import android.widget.TextView;

import renmerel.ui.RenmeRelFragment;

import com.evrevex.mobileagent.ui.feature.search.SearchFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose.ServiceChooseFragment;
import com.evrevex.mobileagent.util.ViewUtils;

/**
 * kind picks the fragment type: 0 is ServiceChooseFragment, 1 is RenmeRelFragment, and any
 * other value is SearchFragment. The cast runs on every editor action, so a target of the wrong
 * type fails even for actions that are ignored.
 */
public final class HideKeyboardOnDoneListener implements TextView.OnEditorActionListener {
    public final BaseFragment target;
    public final int kind;
    public HideKeyboardOnDoneListener(int kind, BaseFragment baseFragment) {
        this.kind = kind;
        this.target = baseFragment;
    }
    @Override // android.widget.TextView.OnEditorActionListener
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        BaseFragment fragment = this.target;
        switch (this.kind) {
            case 0:
                return ((ServiceChooseFragment) fragment).onEditorAction(actionId);
            case 1:
                RenmeRelFragment renmeRelFragment = (RenmeRelFragment)fragment;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(renmeRelFragment.getActivity());
                    return true;
                }
                return false;
            default:
                return ((SearchFragment) fragment).onEditorAction(textView, actionId, keyEvent);
        }
    }
}
