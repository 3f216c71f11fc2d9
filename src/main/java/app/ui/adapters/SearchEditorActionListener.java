/*
 * Handles editor actions from the serials fragment's search field. The search action hides the
 * keyboard through the fragment's activity and reports the event as consumed. Every other action
 * returns false, so the default handling still runs.
 */
package app.ui.adapters;

import android.view.KeyEvent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.evrevex.mobileagent.ui.feature.equipment.search.EquipmentSerialsFragment;
import com.evrevex.mobileagent.util.ViewUtils;

public final class SearchEditorActionListener
    implements TextView.OnEditorActionListener {

  public final EquipmentSerialsFragment fragment;

  public SearchEditorActionListener(EquipmentSerialsFragment equipmentSerialsFragment) {
    this.fragment = equipmentSerialsFragment;
  }

  @Override
  public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
    Fragment fragment = this.fragment;
    // 3 is the IME "search" action
    if (actionId == 3) {
      ViewUtils.hideKeyboard(fragment.getActivity());
      return true;
    } else {
      return false;
    }
  }
}
