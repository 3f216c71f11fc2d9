/*
 * Makes a click wherever this listener is attached flip the ItemViewSwitch's inner switchView, so
 * the whole row acts as the switch.
 */
package app.widget.controls;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemViewSwitch;

public final class ItemViewSwitchToggleListener implements View.OnClickListener {
    public final ItemViewSwitch itemSwitch;

    public ItemViewSwitchToggleListener(ItemViewSwitch itemViewSwitch) {
        this.itemSwitch = itemViewSwitch;
    }

    @Override
    public final void onClick(View view) {
        this.itemSwitch.switchView.toggle();
    }
}
