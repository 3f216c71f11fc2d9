package app.view;

import app.ui.BaseFragment;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentCategoriesFragment;
import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentGuaranteeFragment;
import com.evrevex.mobileagent.ui.feature.promo.search.PromoSubscriptionsFragment;
import com.evrevex.mobileagent.util.ViewUtils;

/**
 * One listener class serves three fragments. kind decides which fragment type the field is cast
 * to.
 */
public final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    public final int kind;
    public final BaseFragment fragment;

    public SearchEditorActionListener(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        // kind 0 expects a PromoSubscriptionsFragment, 1 an EquipmentCategoriesFragment, and any
        // other value an EquipmentGuaranteeFragment. The cast comes before the action check, so a
        // mismatch throws even for non-search actions.
        switch (kind) {
            case 0:
                return ((PromoSubscriptionsFragment) fragment).hideKeyboardOnSearch(i);
            case 1:
                EquipmentCategoriesFragment equipmentGuaranteeFragment2 = (EquipmentCategoriesFragment) fragment;
                if (i != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                ViewUtils.hideKeyboard(equipmentGuaranteeFragment2.getActivity());
                return true;
            default:
                return ((EquipmentGuaranteeFragment) fragment).onSearchAction(textView, i, keyEvent);
        }

    }
}
