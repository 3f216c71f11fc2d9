/*
 * Relays a compound button's checked change to the ItemViewSwitch's checked listener, reporting
 * the switch's view id and the new state rather than the button; nothing happens while no listener
 * is set.
 */
package com.evrevex.mobileagent.ui.widget;

import android.widget.CompoundButton;

public final class ItemViewSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemViewSwitch itemViewSwitch;

    public ItemViewSwitchCheckedListener(final ItemViewSwitch itemViewSwitch) {
        this.itemViewSwitch = itemViewSwitch;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        ItemViewSwitch.SwitchCheckedListener switchCheckedListener = this.itemViewSwitch.checkedListener;
        if (switchCheckedListener != null) {
            switchCheckedListener.onCheckedChanged(this.itemViewSwitch.getId(), isChecked);
        }
    }
}
