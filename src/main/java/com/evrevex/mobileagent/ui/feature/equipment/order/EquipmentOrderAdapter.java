/*
 * Drives an equipment order form shown in a RecyclerView. Each row is a GenericValueItem that
 * carries a view type and ids: 0 is a header with an icon, 1 a clickable item, 2 a checkbox and 3
 * plain text. setItems diffs the previous rows against the new ones, so only changed rows are
 * redrawn. Row clicks and checkbox changes go through two listener fields, which read the row's
 * first id and pass it to the optional OnOrderItemActionListener. The adapter also acts as its own
 * divider provider for DividerItemDecoration and asks for no divider after any row.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemCheckListener;
import app.ui2.ItemClickListener;
import app.ui2.ItemDiffCallback;

import app.ui.holders.CheckableItemHolder;
import app.ui.holders.ItemHolder;
import app.ui.holders.TextHolder;
import app.ui.holders.TextIconHolder;

import app.ui.item.GenericValueItem;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;

import java.util.ArrayList;
import java.util.List;

public final class EquipmentOrderAdapter extends RecyclerView.Adapter
        implements DividerItemDecoration.DividerAfterRule,
        DividerItemDecoration.DividerProvider,
        DividerItemDecoration.DecorationProvider {

    public final Context context;
    /**
     * setItems refills this list in place and never replaces it. That keeps diffCallback.newItems
     * and both click listeners reading the current rows.
     */
    public final ArrayList<GenericValueItem> items;
    /**
     * The same callback is reused on every setItems call, and its oldItems and newItems are
     * overwritten each time.
     */
    public final ItemDiffCallback diffCallback;

    /**
     * May be null; both click listeners check it before forwarding.
     */
    public OnOrderItemActionListener listener;

    public EquipmentOrderAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.diffCallback = new ItemDiffCallback();
    }

    public void setItems(List<GenericValueItem> items) {
        // Copies the old rows before clearing. Without the copy, old and new would be the same
        // list and the diff would report no changes.
        diffCallback.oldItems = new ArrayList<>(this.items);
        this.items.clear();
        // Null clears the form, and the diff then reports every previous row as removed.
        if (items != null) {
            this.items.addAll(items);
        }
        diffCallback.newItems = this.items;
        // The diff is computed on the calling thread, and the resulting insert, remove, move and
        // change notifications are then dispatched to this adapter.
        DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(this);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item. It must be 0 to 3, or onCreateViewHolder throws.
        return items.get(position).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1: {
                // Item rows report clicks through itemClickListener, which forwards the row's
                // first id.
                return ItemHolder.Factory.INSTANCE.createWithMargins(parent, itemClickListener);
            }
            case 2: {
                // Checkbox rows get a white background, a title size taken from text_size_n and
                // multi-line titles so long text wraps.
                CheckableItemHolder holder = CheckableItemHolder.createWithMargins(parent, checkListener);
                holder.itemView.setBackgroundResource(R.drawable.bg_fragment_white);
                float textSize = parent.getResources().getDimension(R.dimen.text_size_n);
                // getDimension already returns pixels, so the size is applied in PX units to avoid
                // scaling it a second time.
                holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
                holder.titleView.setSingleLine(false);
                return holder;
            }
            case 0: {
                return TextIconHolder.create(parent, R.layout.item_order_header, false);
            }
            case 3: {
                final RecyclerView.ViewHolder holder = TextHolder.create(parent);
                final Resources res = context.getResources();

                // Overrides only the left and right padding with basics_margin_m and keeps the
                // layout's top and bottom padding.
                holder.itemView.setPadding(res.getDimensionPixelSize(R.dimen.basics_margin_m),
                        holder.itemView.getPaddingTop(),
                        res.getDimensionPixelSize(R.dimen.basics_margin_m),
                        holder.itemView.getPaddingBottom());
                return holder;
            }
        }
        // Reached for any view type other than 0 to 3.
        throw new IllegalStateException("Unknown viewType");
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's type matches the item's type at this position, because holders are created
        // from getItemViewType.
        final int viewType = holder.getItemViewType();
        if (viewType == 1) {
            ItemHolder itemHolder = (ItemHolder) holder;
            // The unchecked cast assumes a type-1 item holds an ItemHolder.Model; any other value
            // fails when bind uses it.
            GenericValueItem<ItemHolder.Model> item = items.get(position);
            itemHolder.bind(item.value);
            // Set after bind, so this hint replaces any hint that bind set.
            itemHolder.getItemWidget().setHint(context.getString(R.string.delivery_hint_title));
            // A row whose ids include 1000 is made non-clickable; all other rows stay clickable.
            itemHolder.itemView.setClickable(!item.containsId(1000));
        } else if (viewType == 2) {
            GenericValueItem<CheckableItemHolder.CheckedItem> item = items.get(position);
            CheckableItemHolder.CheckedItem checkedItem = item.value;
            CheckableItemHolder checkableItemHolder = (CheckableItemHolder) holder;
            checkableItemHolder.bind(checkedItem.title, checkedItem.checked);
            // Uses the same id-1000 rule as item rows to disable a checkbox row.
            checkableItemHolder.itemView.setClickable(!item.containsId(1000));
        } else if (viewType == 0) {
            GenericValueItem<CharSequence> item = items.get(position);
            TextIconHolder itemHolder = (TextIconHolder) holder;
            itemHolder.setTitle(item.value);
        } else if (viewType == 3) {
            GenericValueItem<CharSequence> item = items.get(position);
            TextHolder itemHolder = (TextHolder) holder;
            itemHolder.setTitle(item.value);
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public boolean isDividerAfter(RecyclerView parent, int adapterPosition) {
        // Returns false for every row, so the decoration never draws a divider after a row.
        return false;
    }

    @Override
    public DividerItemDecoration.ItemSize getItemSize(RecyclerView parent, int adapterPosition) {
        return null;
    }

    @Override
    public DividerItemDecoration.DecorationStyle getDividerType(RecyclerView parent) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    // clicks
    public final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // NO_POSITION (-1) means the row is no longer bound to a position; without this guard
            // items.get(-1) would throw.
            if (position != RecyclerView.NO_POSITION && listener != null) {
                // Only the first id is forwarded, so every clickable row needs at least one id.
                final int id = items.get(position).ids[0];
                listener.onItemClick(id);
            }
        }
    };

    public final ItemCheckListener checkListener = new ItemCheckListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked, int position, long id) {
            // Guards against stale positions, as in the click listener, before reading the row's
            // first id.
            if (position != RecyclerView.NO_POSITION) {
                final int clickedId = items.get(position).ids[0];
                if (listener != null) {
                    listener.onCheckedChanged(clickedId, isChecked);
                }
            }
        }
    };

    //listeners
    public interface OnOrderItemActionListener {
        /**
         * id is the first entry of the row's ids.
         */
        void onItemClick(int id);
        void onCheckedChanged(int id, boolean checked);
    }
}
