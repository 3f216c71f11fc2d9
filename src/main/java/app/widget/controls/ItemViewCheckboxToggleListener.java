/*
 * Makes a click wherever this listener is attached flip the ItemViewCheckbox's inner checkBox, so
 * taps outside the box itself also change its state.
 */
package app.widget.controls;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemViewCheckbox;

public final class ItemViewCheckboxToggleListener implements View.OnClickListener {
    public final ItemViewCheckbox checkbox;

    public ItemViewCheckboxToggleListener(ItemViewCheckbox itemViewCheckboxCheckbox) {
        this.checkbox = itemViewCheckboxCheckbox;
    }

    @Override
    public final void onClick(View view) {
        this.checkbox.checkBox.toggle();
    }
}
