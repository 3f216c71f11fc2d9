/*
 * Shows ParcelableItem rows with single or multiple selection, and delegates holder creation and
 * binding to an ItemDelegate. Selection flags sit in selectedStates, keyed by position. setItems
 * seeds them from each item's selected2 unless restoreState has just supplied saved flags, so
 * restoreState must run before the setItems it should affect. Clicks reach ItemClickListener,
 * which updates the flags, rebinds and reports to selectionListener; getSelectedItems turns the
 * true flags back into item ids.
 */
package app.list;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.item.BaseItem;
import app.ui.item.ParcelableItem;

import app.ui2.DividerItemDecoration;

import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;

import java.util.ArrayList;
import java.util.List;

public final class MultiSelectAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {
    public final ItemClickListener itemListener;
    public final ItemDelegate delegate;
    public final ArrayList items;
    public ParcelableSparseBooleanArray selectedStates;
    public SelectionListener selectionListener;
    /**
     * False by default, which makes the adapter single-select.
     */
    public boolean multiSelect;
    /**
     * Set by restoreState only when saved states were found, and cleared by the next setItems.
     */
    public boolean restored;

    public MultiSelectAdapter(final ItemDelegate delegate) {
        this.itemListener = new ItemClickListener();
        this.items = new ArrayList();
        this.selectedStates = new ParcelableSparseBooleanArray();
        this.delegate = delegate;
    }

    public final class ItemClickListener {
        /**
         * The delegate's holders call this with a position and its new selected value.
         */
        public final void onItemClick(int position, boolean selected) {
            if (position != RecyclerView.NO_POSITION) {
                final ParcelableItem item = (ParcelableItem) items.get(position);
                // In single-select mode only the given position stays checked
                if (!multiSelect) {
                    // Example: with states {0:true, 2:true}, a click on 2 with selected true sets
                    // 0 to false, and 2 stays true.
                    for (int i = 0, size = selectedStates.size(); i < size; i++) {
                        int key = selectedStates.keyAt(i);
                        if (key != position) {
                            selectedStates.put(key, false);
                        }
                    }
                }

                selectedStates.put(position, selected);
                notifyDataSetChanged();

                SelectionListener selectionListener = MultiSelectAdapter.this.selectionListener;
                if (selectionListener != null) {
                    selectionListener.onItemSelected(item, selected);
                }
            }
        }
    }

    @Override
    public final DividerItemDecoration.DecorationStyle getDividerType(RecyclerView d) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public final boolean isDividerAfter(RecyclerView decorator, final int position) {
        // A divider follows every row that is bound to a position.
        return position != RecyclerView.NO_POSITION;
    }

    public final ArrayList getSelectedItems() {
        ArrayList selectedItems = new ArrayList();

        // Keys are positions, so they must still index the current items; a true flag past the end
        // makes items.get throw.
        int size = this.selectedStates.size();
        for (int i = 0; i < size; i++) {
            int itemPosition = this.selectedStates.keyAt(i);
            if (this.selectedStates.get(itemPosition)) {
                selectedItems.add(((ParcelableItem) this.items.get(itemPosition)).id);
            }
        }

        return selectedItems;
    }

    public final void restoreState(final Bundle state) {
        this.restored = false;
        if (state != null) {
            // Reads the array stored under "states". A null bundle or a missing key keeps the
            // current states and leaves restored false.
            ParcelableSparseBooleanArray selectedStates = (ParcelableSparseBooleanArray) state.getParcelable("states");
            if (selectedStates != null) {
                this.selectedStates = selectedStates;
                this.restored = true;
            }
        }

    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        // Ids are plain positions.
        return position;
    }

    @Override
    public final int getItemViewType(int position) {
        return ((BaseItem) this.items.get(position)).viewType;
    }

    public final void setItems(final List<ParcelableItem> newItems) {
        this.items.clear();

        // Initial selection comes from the items unless a state was restored
        if (!this.restored) {
            this.selectedStates.clear();

            if (CollectionUtils.isNotEmpty(newItems)) {
                for (int i = 0, size = newItems.size(); i < size; i++) {
                    final ParcelableItem item = newItems.get(i);
                    // Example: items flagged selected2 at indexes 1 and 4 yield states {1:true,
                    // 4:true}.
                    if (item.selected2) {
                        this.selectedStates.put(i, true);
                    }
                }
            }
        }

        if (CollectionUtils.isNotEmpty(newItems)) {
            this.items.addAll(newItems);
        }

        // Clearing the flag makes the next setItems seed from the items again.
        restored = false;
        notifyDataSetChanged();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder h, int i) {
        if (h.getItemViewType() == 0) {
            // Only viewType 0 is handled, so every item's viewType must be 0.
            delegate.bindViewHolder(this.items, i, h, this.selectedStates);
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        if (viewType == 0) {
            return delegate.createViewHolder(parent, this.itemListener);
        }
        throw new IllegalStateException("Unknown viewType");
    }

    public interface SelectionListener {
        void onItemSelected(ParcelableItem item, boolean selected);
    }

    public interface ItemDelegate<T> {
        void bindViewHolder(ArrayList<T> arrayList, int position, RecyclerView.ViewHolder holder, ParcelableSparseBooleanArray checkStates);

        RecyclerView.ViewHolder createViewHolder(ViewGroup parent, ItemClickListener listener);
    }
}
