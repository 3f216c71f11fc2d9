/*
 * Handles editor actions from the search fields of four screens. actionType decides which fragment
 * type target is cast to and how the action is handled. Type 1 and the default hide the keyboard
 * themselves when the action is IME_ACTION_SEARCH. Types 0 and 2 delegate the decision to the
 * fragment. The boolean returned tells Android whether the action was consumed.
 */
package app.listeners;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.ui.BaseFragment;
import com.evrevex.mobileagent.ui.feature.delivery.pickup_points.PickupPointsFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentEntitiesFragment;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoProductsFragment;
import com.evrevex.mobileagent.ui.feature.subscriptionservice.search.ServiceEntitiesFragment;
import com.evrevex.mobileagent.util.ViewUtils;

public final class HideKeyboardOnSearchListener
        implements TextView.OnEditorActionListener {

    /**
     * Type 0 means ServiceEntitiesFragment, 1 PickupPointsFragment and 2 PromoProductsFragment.
     * Any other value means EquipmentEntitiesFragment. target must be the matching type, or the
     * cast in onEditorAction throws.
     */
    public final int actionType;
    public final BaseFragment target;

    public HideKeyboardOnSearchListener(int actionType, BaseFragment target) {
        this.actionType = actionType;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean flg;
        // actionType selects which screen the target fragment is
        switch (actionType) {
            case 0:
                flg = ((ServiceEntitiesFragment) target).onSearchAction(actionId);
                break;
            case 1:
                flg = false;
                // Only the search action is consumed. Other actions, such as Done, return false so
                // Android's default handling still applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(((PickupPointsFragment) this.target).getActivity());
                    flg = true;
                }
                break;
            case 2:
                flg = ((PromoProductsFragment) this.target).hideKeyboardOnSearch(actionId);
                break;
            default:
                EquipmentEntitiesFragment equipmentEntitiesFragment = (EquipmentEntitiesFragment) this.target;
                flg = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ViewUtils.hideKeyboard(equipmentEntitiesFragment.getActivity());
                    flg = true;
                }
                break;
        }
        return flg;
    }
}
