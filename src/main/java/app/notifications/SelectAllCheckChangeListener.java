/*
 * Bridges a CompoundButton checked-change callback to a NotificationSelectionHandler: it
 * null-checks the button, boxes the checked flag, and passes both on, so checking selects every
 * item and unchecking clears the selection.
 */
package app.notifications;

import android.widget.CompoundButton;


public final class SelectAllCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSelectionHandler handler;

    public SelectAllCheckChangeListener(NotificationSelectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "p0");
        handler.invoke(compoundButton, Boolean.valueOf(isChecked));
    }
}
