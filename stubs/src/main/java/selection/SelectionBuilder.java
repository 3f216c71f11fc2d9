package selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Stand-in for recyclerview-selection's SelectionTracker.Builder (not served on Maven Central):
 * builds a tracker for a list whose keys the key provider makes. A long press on a row selects it,
 * a tap on a row toggles it while a selection is open; the predicate says which rows may change.
 * The selected keys (Long) are kept in a saved state bundle.
 */
public final class SelectionBuilder<K> {
    public final RecyclerView recyclerView;
    public final KeyProvider keyProvider;
    public final DetailsLookup<K> detailsLookup;
    public Predicate<K> predicate;

    public SelectionBuilder(RecyclerView recyclerView, KeyProvider keyProvider, DetailsLookup<K> detailsLookup, Class<K> keyType) {
        this.recyclerView = recyclerView;
        this.keyProvider = keyProvider;
        this.detailsLookup = detailsLookup;
    }

    public Tracker<K> build() {
        final Tracker<K> tracker = new Tracker<>(predicate);
        final GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                DetailsLookup.Details<K> details = detailsLookup.getItemDetails(e);
                if (details != null) tracker.toggle(details.getItemKey());
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                DetailsLookup.Details<K> details = detailsLookup.getItemDetails(e);
                if (details == null || !tracker.hasSelection()) return false;
                tracker.toggle(details.getItemKey());
                return true;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return detector.onTouchEvent(e) && tracker.hasSelection();
            }
        });
        // Rows show their new state after each change.
        tracker.addObserver(() -> {
            if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        });
        return tracker;
    }

    /** Says which keys and positions may change their selected state. */
    public abstract static class Predicate<K> {
        public abstract boolean canSetStateForKey(K key);

        public abstract boolean canSetStateAtPosition(int position);

        public abstract boolean canSelectMultiple();
    }

    /** A tracker that asks the predicate before a key changes and keeps its keys in a bundle. */
    public static final class Tracker<K> extends SelectionTracker<K> {
        private static final String STATE_KEY = "selection_keys";
        public final Predicate<K> predicate;

        Tracker(Predicate<K> predicate) {
            this.predicate = predicate;
        }

        @Override
        public void toggle(K key) {
            if (predicate != null && !predicate.canSetStateForKey(key)) return;
            if (predicate != null && !predicate.canSelectMultiple() && !isSelected(key)) getSelection().clear();
            super.toggle(key);
        }

        public void onSaveInstanceState(Bundle state) {
            state.putSerializable(STATE_KEY, new ArrayList<>(getSelection()));
        }

        @SuppressWarnings("unchecked")
        public void onRestoreInstanceState(Bundle state) {
            if (state == null || state.getSerializable(STATE_KEY) == null) return;
            setItemsSelected((ArrayList<K>) state.getSerializable(STATE_KEY));
            notifySelectionChanged();
        }
    }
}
