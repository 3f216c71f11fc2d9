/*
 * Handles checking and unchecking a box that covers the whole notification list. When checked, it
 * collects the key for each adapter position into an ordered set, marks all of those keys selected
 * in the adapter's selection tracker, and notifies observers. When unchecked, it clears the
 * tracker's selection. The button argument is only null-checked, and a null tracker turns either
 * branch into a no-op.
 */
package app.notifications;

import kotlin.Unit;

import android.widget.CompoundButton;

import com.evrevex.mobileagent.ui.feature.notifications.NotificationsAdapter;
import com.evrevex.mobileagent.ui.feature.notifications.NotificationsFragment;

import java.util.LinkedHashSet;
import java.util.Set;

public final class NotificationSelectionHandler implements kotlin.jvm.functions.Function2 {
    public final NotificationsFragment fragment;

    public NotificationSelectionHandler(NotificationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object compoundButton, Object isChecked) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter((CompoundButton) compoundButton, "<unused var>");

        NotificationsAdapter adapter = fragment.adapter;
        // A missing adapter never falls through: if kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException returns, `throw null` raises a
        // NullPointerException.
        if (adapter == null) {
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("adapter");
            throw null;
        }

        if (((Boolean) isChecked).booleanValue()) {
            // LinkedHashSet drops duplicate keys while keeping them in list order.
            Set selected = new LinkedHashSet<>();

            int index = 0;
            // Positions run from 0 to size minus one, in step with the item list. The element
            // itself is unused; only its position is mapped to a key, and positions with no key
            // are skipped.
            for (Object ignoredElement : adapter.getItems()) {
                int idx = index + 1;
                String key = adapter.getKeyProvider().getKey(index);
                if (key != null) {
                    selected.add(key);
                }
                index = idx;
            }

            selection.SelectionTracker tracker = adapter.getSelectionTracker();
            if (tracker != null) {
                tracker.setItemsSelected(selected);
                // Observers are notified only after the whole key set has been applied.
                tracker.notifySelectionChanged();
            }
        } else {
            selection.SelectionTracker tracker = adapter.getSelectionTracker();
            if (tracker != null) {
                tracker.clearSelection();
            }
        }

        return Unit.INSTANCE;
    }
}
