/*
 * Forwards checked-state changes to the listener the ItemViewCheckbox holds at the moment of the
 * event, so a listener assigned after this one still receives them; with none set, the event is
 * dropped.
 */
package app.widget.controls;

import android.widget.CompoundButton;

import com.evrevex.mobileagent.ui.widget.ItemViewCheckbox;

public final class ItemViewCheckboxListener implements CompoundButton.OnCheckedChangeListener {
    public final ItemViewCheckbox checkbox;

    public ItemViewCheckboxListener(ItemViewCheckbox itemViewCheckbox) {
        this.checkbox = itemViewCheckbox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        CompoundButton.OnCheckedChangeListener listener = this.checkbox.checkedChangeListener;
        if (listener != null) {
            listener.onCheckedChanged(buttonView, isChecked);
        }
    }
}
