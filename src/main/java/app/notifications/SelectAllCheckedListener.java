/*
 * Forwards each checked change of a CompoundButton to a NotificationSelectionHandler after a null
 * check on the button, boxing the boolean; checking selects all list items and unchecking clears
 * them.
 */
package app.notifications;

import android.widget.CompoundButton;


public final class SelectAllCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationSelectionHandler handler;

    public SelectAllCheckedListener(NotificationSelectionHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(compoundButton, "p0");
        handler.invoke(compoundButton, Boolean.valueOf(isChecked));
    }
}
