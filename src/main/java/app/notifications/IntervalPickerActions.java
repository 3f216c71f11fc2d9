package app.notifications;

import app.navigation.Analytics;
import com.evrevex.mobileagent.util.LongInterval;
import java.util.ArrayList;
import kotlin.collections.CollectionsKt;

/**
 * The interval picker's buttons, moved out of the merged click classes that held them
 * (ActionClickDispatcher's default case and ClickHandler's case 6); target is the dialog.
 */
public final class IntervalPickerActions {
    public final Object target;

    public IntervalPickerActions(Object target) {
        this.target = target;
    }

    /** The clear button: both ends of the interval are dropped. */
    public void clearDates() {
        LongInterval longInterval = ((IntervalPickerDialog) this.target).interval;
        // Both ends are cleared on the shared interval object before updateDates reads it.
        longInterval.start = null;
        longInterval.end = null;
        IntervalPickerDialog target = (IntervalPickerDialog) this.target;
        target.updateDates();
    }

    /** Done: the interval and the chosen kinds go to the screen that asked under idString. */
    public void done() {
        IntervalPickerDialog intervalPickerDialog = (IntervalPickerDialog) this.target;
        String idString = intervalPickerDialog.idString;
        // Without an idString, no result is sent, but the dialog is still dismissed below.
        if (idString != null) {
            Analytics analytics = Analytics.INSTANCE;
            LongInterval interval = intervalPickerDialog.interval;
            int selectedCount = intervalPickerDialog.adapter.getSelectedItems().size();
            ArrayList list = null;
            // Only pass explicit ids when not everything is selected
            if (selectedCount != intervalPickerDialog.adapter.items.size()) {
                ArrayList selectedItems = intervalPickerDialog.adapter.getSelectedItems();
                list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedItems, 10));
                int size = selectedItems.size();
                int index = 0;
                while (index < size) {
                    Object item = selectedItems.get(index);
                    index++;
                    // Selected items are ids stored as strings. A non-numeric item makes
                    // parseInt throw NumberFormatException before anything is sent.
                    list.add(Integer.valueOf(Integer.parseInt((String) item)));
                }
            }
            analytics.send(new NotificationsFilterResult(interval, list), idString);
        }
        intervalPickerDialog.dismiss();
    }
}
