package selection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the selection tracker of AndroidX recyclerview-selection (not served on Maven
 * Central): the set of selected keys of a list, in selection order, with observers told of each
 * change. The list's adapter asks it whether a row is selected; taps toggle keys.
 */
public class SelectionTracker<K> {

    /** Told after the selection changed. */
    public interface SelectionObserver {
        void onSelectionChanged();
    }

    private final Set<K> selection = new LinkedHashSet<>();
    private final List<SelectionObserver> observers = new ArrayList<>();

    public void addObserver(SelectionObserver observer) {
        observers.add(observer);
    }

    public boolean hasSelection() {
        return !selection.isEmpty();
    }

    /** The selected keys; the tracker keeps them, so this view changes with it. */
    public Set<K> getSelection() {
        return selection;
    }

    public boolean isSelected(K key) {
        return selection.contains(key);
    }

    /** Selects a key that isn't selected and deselects one that is. */
    public void toggle(K key) {
        if (!selection.remove(key)) {
            selection.add(key);
        }
        notifySelectionChanged();
    }

    /** Adds the keys to the selection. */
    public void setItemsSelected(Iterable<K> keys) {
        for (K key : keys) {
            selection.add(key);
        }
    }

    public void clearSelection() {
        if (!selection.isEmpty()) {
            selection.clear();
            notifySelectionChanged();
        }
    }

    public void notifySelectionChanged() {
        for (SelectionObserver observer : new ArrayList<>(observers)) {
            observer.onSelectionChanged();
        }
    }
}
