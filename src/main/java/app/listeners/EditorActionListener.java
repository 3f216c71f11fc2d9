/*
 * Routes the keyboard's editor action from a search field to one of three search screens. The
 * returned boolean tells the TextView whether the action was consumed.
 */
package app.listeners;

import android.view.inputmethod.EditorInfo;
import android.view.KeyEvent;
import android.widget.TextView;

import app.ui.BaseFragment;

import com.evrevex.mobileagent.ui.feature.equipment.search.LorvoLiaActionsFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.search.EquipmentEntitiesFragment;
import com.evrevex.mobileagent.ui.feature.tariffs.TariffsFragment;
import com.evrevex.mobileagent.util.ViewUtils;

/**
 * kind fixes the type target is cast to: 0 is EquipmentEntitiesFragment, 1 is TariffsFragment, and
 * any other value is LorvoLiaActionsFragment. A mismatched pair throws ClassCastException.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final BaseFragment target;

    public EditorActionListener(int kind, BaseFragment target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        BaseFragment target = this.target;
        switch (this.kind) {
            case 0: {
                // Both fragment branches return the fragment's own verdict, so those fragments
                // decide whether the action is consumed.
                return ((EquipmentEntitiesFragment) target).onSearchAction(actionId);
            }
            case 1: {
                return ((TariffsFragment) target).onSearchAction(actionId);
            }
            default: {
                LorvoLiaActionsFragment fragment = (LorvoLiaActionsFragment) target;
                // Only the search action hides the keyboard and reports handled. Any other action
                // leaves handled false, so default handling still applies. The key event is never
                // read.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(fragment.getActivity());
                    handled = true;
                }
                return handled;
            }
        }
    }
}
