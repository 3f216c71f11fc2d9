/*
 * Shows basket entries in a RecyclerView with a single row layout and supports multi-selection
 * keyed by row position. Each entry in items is a GenericValueItem wrapping a BasketItem. Binding
 * copies the item's title, value, subtitle and enabled state into the row and stores the row's
 * position in the holder's ItemKey. ItemDetailsLookup returns that ItemKey for a touched row,
 * PositionKeyProvider converts between positions and Long keys, and SelectionPredicate allows
 * every row, so all three rely on a key being equal to the adapter position. Rows show their
 * selected state only once the selection field has been assigned.
 */
package app.list;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.BasketItem;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;
import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;
import selection.DetailsLookup;
import selection.KeyProvider;
import selection.SelectionBuilder;
import selection.SelectionTracker;

public final class BasketAdapter
        extends RecyclerView.Adapter
        implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {

    /**
     * Shared by every holder created in onCreateViewHolder, which passes each tapped row's adapter
     * position here.
     */
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int pos, View view) {
            // Row clicks are not handled by this adapter.
        }
    };
    /**
     * Queried on every bind to set the activated state; while it is null, binding leaves that
     * state untouched.
     */
    public SelectionTracker selection;
    /**
     * Entries must be GenericValueItem instances with view type 0 wrapping a BasketItem; any other
     * view type makes onBindViewHolder and onCreateViewHolder throw.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final int getItemViewType(int position) {
        return ((BaseItem) this.items.get(position)).viewType;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final DividerItemDecoration.DecorationStyle getDividerType(RecyclerView view) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public final boolean isDividerAfter(RecyclerView view, int position) {
        // Every row this adapter can bind has view type 0, so each real position gets a divider
        // after it, and NO_POSITION gets none.
        if (position != RecyclerView.NO_POSITION && ((GenericValueItem) this.items.get(position)).viewType == 0) {
            return true;
        }
        return false;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        if (vh.getItemViewType() != 0) {
            throw new IllegalStateException("Unknown viewType");
        } else {
            BasketViewHolder holder = (BasketViewHolder) vh;
            BasketItem item = (BasketItem) ((GenericValueItem) this.items.get(pos)).value;
            ItemKey selectionKey = holder.selectionKey;
            // The key is the current position, so it has to be rewritten on every bind; after
            // inserts or removals, a stored selection key refers to whichever row now occupies
            // that position.
            selectionKey.key = pos;
            holder.itemView.setEnabled(item.isEnabled());
            // Only the title is parsed as HTML through ViewUtils.fromHtml; the value and subtitle
            // are set as plain text.
            holder.titleView.setText(ViewUtils.fromHtml(item.getTitle()));
            holder.valueView.setText(item.getValue());
            holder.subtitleView.setText(item.getSubtitle());
            // The value and subtitle views are shown only when their text passes
            // JsonStringUtils.isNotEmpty, so an item with neither is reduced to its title.
            ViewUtils.setVisibleWithLayout(holder.valueView, JsonStringUtils.isNotEmpty(item.getValue()));
            ViewUtils.setVisibleWithLayout(holder.subtitleView, JsonStringUtils.isNotEmpty(item.getSubtitle()));
            SelectionTracker selection = this.selection;
            if (selection != null) {
                // The lookup boxes the same long that the ItemKey carries, so row 4 is checked as
                // 4L, which matches PositionKeyProvider.getKey(4).
                if (!selection.isSelected(Long.valueOf(selectionKey.key))) {
                    holder.itemView.setActivated(false);
                } else {
                    holder.itemView.setActivated(true);
                }
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if(viewType != 0) {
            throw new IllegalStateException("Unknown viewType");
        }

        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = inflater.inflate(R.layout.item_book, parent, false);
        BasketViewHolder holder = new BasketViewHolder(itemView);
        holder.listener = this.clickListener;

        holder.titleView = itemView.findViewById(R.id.book_title);
        holder.subtitleView = itemView.findViewById(android.R.id.text2);
        holder.valueView = itemView.findViewById(R.id.book_name);
        // Each holder keeps one ItemKey for its whole life, and binding only overwrites its key
        // field.
        holder.selectionKey = new ItemKey();

        // The holder acts as the row's click listener, turning a tap into an adapter position for
        // clickListener.
        itemView.setOnClickListener(holder);
        return holder;
    }

    public static final class BasketViewHolder
            extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public ItemClickListener listener;
        public TextView titleView;
        public TextView subtitleView;
        public TextView valueView;
        public ItemKey selectionKey;

        public BasketViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void onClick(View view) {
            // This can be NO_POSITION while the row is being removed, and it is passed on without
            // a check.
            int adapterPosition = getAdapterPosition();
            getItemId();
            listener.onItemClick(adapterPosition, view);
        }
    }

    public static final class PositionKeyProvider
            extends KeyProvider {

        public PositionKeyProvider(int scope) {
            super(scope);
        }

        @Override
        public final Object getKey(int position) {
            // Position 3 becomes key 3L, and getPosition(3L) returns 3.
            return (long) position;
        }

        @Override
        public final int getPosition(Object key) {
            return (int) ((Long) key).longValue();
        }
    }

    /**
     * Selection details for one bound row, with key holding the position set in onBindViewHolder;
     * position and key are the same number in int and Long form.
     */
    public static final class ItemKey extends DetailsLookup.Details {

        public long key;

        @Override
        public final int getItemPosition() {
            return (int) this.key;
        }

        @Override
        public final Object getItemKey() {
            return this.key;
        }

        @Override
        public final void onMotionEvent(MotionEvent e) {
        }
    }

    /**
     * Accepts every key and position and allows multiple selection, so no row is excluded from
     * being selected.
     */
    public static class SelectionPredicate
            extends SelectionBuilder.Predicate<Long> {
        @Override
        public boolean canSetStateForKey(Long key) {
            return true;
        }

        @Override
        public final boolean canSetStateAtPosition(int position) {
            return true;
        }

        @Override
        public final boolean canSelectMultiple() {
            return true;
        }
    }

    public static final class ItemDetailsLookup
            extends DetailsLookup<Long> {

        /**
         * Must be assigned before the selection framework calls getItemDetails.
         */
        public RecyclerView recyclerView;

        @Override
        public final DetailsLookup.Details<Long> getItemDetails(MotionEvent event) {

            // Returns the touched row's ItemKey, or null when the point hits no child or a holder
            // of another type.
            View view = this.recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (view != null) {

                RecyclerView.ViewHolder holder = this.recyclerView.getChildViewHolder(view);
                if (holder instanceof BasketViewHolder) {
                    return ((BasketViewHolder) holder).selectionKey;
                }
            }
            return null;
        }
    }
}
