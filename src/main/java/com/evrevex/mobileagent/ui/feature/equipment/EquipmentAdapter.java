/*
 * Shows a list of card rows in a RecyclerView, filling each card's name, operation, cost and
 * optional count into one row layout, and marks a row activated when a selection tracker holds its
 * key. A row's key is its adapter position cast to long. EquipmentKeyProvider,
 * EquipmentItemDetails and onBindViewHolder all rely on that mapping, so replacing the list
 * through setItems reassigns every key. A tap goes from the row's view holder to the shared
 * CardClickListener, which hands the card to listener. The adapter also sets the divider rules,
 * drawing a divider after each row of view type 2.
 */
package com.evrevex.mobileagent.ui.feature.equipment;

import app.ui.item.GenericValueItem;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.equipment.EquipmentCard;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

import selection.DetailsLookup;
import selection.KeyProvider;
import selection.SelectionBuilder;
import selection.SelectionTracker;

public final class EquipmentAdapter extends RecyclerView.Adapter
        implements DividerItemDecoration.DividerProvider, DividerItemDecoration.DividerAfterRule {

    /**
     * Optional; when null, onBindViewHolder leaves each row's activated state as it was.
     */
    public SelectionTracker selection;
    /**
     * Every element's viewType must be 2, the only type that onCreateViewHolder and
     * onBindViewHolder accept; any other type makes them throw IllegalStateException.
     */
    public final ArrayList<GenericValueItem<EquipmentCard>> items = new ArrayList<>();
    /**
     * One instance is shared by every view holder, so each tap reaches the adapter's current
     * listener and items.
     */
    public final CardClickListener clickListener = new CardClickListener();

    /**
     * On a tap this is cast to EquipmentDesiredFragment, so any other object stored here throws
     * ClassCastException at that point.
     */
    public Object host;

    /** The cards' screens (fact, existing) take a tapped card here; the desired list uses host. */
    public EquipmentAdapterListener listener;

    /**
     * A card tapped, or an action row's id, on the cards' screens. The fact and existing screens
     * name the card tap differently; both are called.
     */
    public interface EquipmentAdapterListener {
        default void onCardClicked(EquipmentCard card) {
        }

        default void onCardClick(EquipmentCard card) {
        }

        default void onActionSelected(int id) {
        }

        default void onPositionClick(int pos) {
        }
    }

    /** Lists the given card rows in place of the current ones. */
    public void setItems(java.util.List<? extends GenericValueItem<EquipmentCard>> newItems) {
        // The final list is cleared and refilled, and every row is redrawn, because positions, and
        // so selection keys, can all change.
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public DividerItemDecoration.DecorationStyle getDividerType(RecyclerView parent) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public boolean isDividerAfter(RecyclerView parent, int position) {
        // NO_POSITION is -1 and would make items.get throw, so no divider is drawn for a row that
        // has no position.
        if (position == RecyclerView.NO_POSITION) return false;
        return items.get(position).viewType == 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).viewType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 2:
                EquipmentViewHolder vh = (EquipmentViewHolder) holder;

                EquipmentItemDetails details = vh.details;
                // The key is the row's current position, matching EquipmentKeyProvider. A recycled
                // holder gets its new position here, before the selection check below reads it.
                details.key = position;

                GenericValueItem<EquipmentCard> item = items.get(position);
                EquipmentCard wrapper = item.value;

                String nameLabel = wrapper.getTypeEquipmentName();
                vh.nameView.setText(nameLabel);

                String operationLabel = wrapper.getOperationTypeName();
                vh.operationView.setText(operationLabel);
                vh.costView.setText(wrapper.getCostPretty());

                // A null count hides the view together with its layout space; a count of 3, for
                // example, shows as "3 шт.".
                Integer count = wrapper.getCount();
                if (count != null) {
                    vh.countView.setText(wrapper.getCount() + " шт.");
                    ViewUtils.setVisibleWithLayout(vh.countView, true);
                } else {
                    ViewUtils.setVisibleWithLayout(vh.countView, false);
                }

                // Activated is set in both directions because holders are recycled; otherwise a
                // row could keep a previous row's highlight.
                if (selection != null) {
                    Long key = details.key;
                    if (selection.isSelected(key)) {
                        vh.itemView.setActivated(true);
                    } else {
                        vh.itemView.setActivated(false);
                    }
                }
                break;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder;

        switch (viewType) {
            case 2:
                viewHolder = inflateEquipment(inflater, parent);
                break;
            default:
                throw new IllegalStateException("Unknown viewType");
        }

        return viewHolder;
    }

    private EquipmentViewHolder inflateEquipment(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, since RecyclerView attaches the row itself; the holder then
        // becomes the row's click listener.
        View itemView = inflater.inflate(2131493088, parent, false);
        EquipmentViewHolder vh = new EquipmentViewHolder(itemView);
        vh.listener = clickListener;
        vh.nameView = itemView.findViewById(2131297131);
        vh.operationView = itemView.findViewById(2131297075);
        vh.costView = itemView.findViewById(2131297076);
        vh.countView = itemView.findViewById(2131297171);
        // Each holder owns one details object whose key onBindViewHolder rewrites, so
        // EquipmentItemLookup can return it directly.
        vh.details = new EquipmentItemDetails();
        itemView.setOnClickListener(vh);
        return vh;
    }

    public final class CardClickListener implements ItemClickListener {

        @Override
        public void onItemClick(int position, View view) {
            // A tap during a layout change can report NO_POSITION; it is skipped rather than
            // indexing items with -1.
            if (listener != null && position != RecyclerView.NO_POSITION) {
                EquipmentCard card = items.get(position).value;
                listener.onCardClicked(card);
                listener.onCardClick(card);
            }
            if (host != null && position != RecyclerView.NO_POSITION) {
                GenericValueItem<EquipmentCard> item = items.get(position);
                EquipmentCard wrapper = item.value;

                EquipmentDesiredFragment fragment = (EquipmentDesiredFragment) host;
            }
        }
    }

    /**
     * Keys and positions map one to one: position 4 has key 4L and back. Keys therefore stay valid
     * only while the list order stays the same.
     */
    public static final class EquipmentKeyProvider extends KeyProvider {

        public EquipmentKeyProvider(int scope) {
            super(scope);
        }

        @Override
        public Object getKey(int position) {
            return (long) position;
        }

        @Override
        public int getPosition(Object key) {
            // The key must be a Long; any other type throws ClassCastException.
            Long longKey = (Long) key;
            return (int) longKey.longValue();
        }
    }


    public static final class EquipmentItemLookup extends DetailsLookup<Long> {

        /**
         * Must be set before getItemDetails is first called, or that call throws
         * NullPointerException.
         */
        public RecyclerView recyclerView;

        @Override
        public DetailsLookup.Details<Long> getItemDetails(MotionEvent event) {
            // Returns null when the touch falls on empty space or on a holder of another type.
            View view = recyclerView.findChildViewUnder(event.getX(), event.getY());
            if (view != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(view);
                if (holder instanceof EquipmentViewHolder) {
                    return ((EquipmentViewHolder) holder).details;
                }
            }
            return null;
        }
    }

    public static final class EquipmentItemDetails extends DetailsLookup.Details<Long> {

        public long key;

        @Override
        public int getItemPosition() {
            // Narrowing the long key back to int is exact, because every key started out as an int
            // position.
            return (int) key;
        }

        @Override
        public Long getItemKey() {
            return key;
        }

        @Override
        public void onMotionEvent(MotionEvent e) {
        }
    }

    public static final class EquipmentViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView nameView;
        public TextView operationView;
        public TextView costView;
        public TextView countView;

        public EquipmentItemDetails details;
        public CardClickListener listener;

        public EquipmentViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter position, so the tap indexes items as the adapter holds them now.
            int position = getAdapterPosition();
            long id = getItemId();
            listener.onItemClick(position, v);
        }
    }

    /**
     * Subclasses decide which rows may change state; every subclass allows several rows to be
     * selected at once.
     */
    public abstract static class ItemSelectionPredicate extends SelectionBuilder.Predicate<Long> {
        @Override
        public boolean canSelectMultiple() {
            return true;
        }
    }
}
