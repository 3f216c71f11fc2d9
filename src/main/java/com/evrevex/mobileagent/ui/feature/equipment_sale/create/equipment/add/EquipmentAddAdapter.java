/*
 * Shows a mixed list of equipment rows in a RecyclerView and turns taps and checkbox toggles into
 * id-based callbacks. Each entry's viewType picks one of five holder kinds (0 to 4), and
 * onCreateViewHolder and onBindViewHolder must agree on them. The shared listeners get an adapter
 * position from a holder and map it to the first id of the GenericValueItem there before calling
 * ItemActionListener. The adapter itself never adds to items; it only reads them.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add;

import app.ui.holders.CheckableItemHolder;
import app.ui.holders.ItemHolder;
import app.ui.holders.TextHolder;
import app.ui.holders.TextIconHolder;

import app.ui.item.BaseItem;
import app.ui.item.GenericValueItem;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemCheckListener;
import app.ui2.ItemClickListener;
import app.ui2.ItemDiffCallback;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class EquipmentAddAdapter
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {

    public final Context context;
    /**
     * Raw list of BaseItem entries; binding and event handling cast entries to GenericValueItem,
     * so every row reached that way must be one.
     */
    public final ArrayList items;
    public final ItemDiffCallback helper;
    /**
     * Receiver of clicks and check changes; while null, events are dropped.
     */
    public ItemActionListener listener;

    /**
     * One instance is shared by every type 1 holder; NO_POSITION from an unbound holder is skipped
     * so items.get never sees -1.
     */
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View v) {
            if (position != RecyclerView.NO_POSITION && listener != null) {
                // Only the first id is reported, so an item with ids {42, 1000} reports 42.
                int id = ((GenericValueItem) items.get(position)).ids[0];
                listener.onItemClick(id);
            }
        }
    };

    /**
     * Shared by every type 2 holder; the id argument from the holder is ignored in favour of the
     * item's first id.
     */
    public final ItemCheckListener checkListener = new ItemCheckListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked, int position, long id) {
            if (position != RecyclerView.NO_POSITION) {
                int visibleId = ((GenericValueItem) items.get(position)).ids[0];
                if (listener != null) {
                    listener.onItemCheckedChange(visibleId, isChecked);
                }
            }
        }
    };

    public EquipmentAddAdapter(Context context) {
        this.context = context;
        this.items = new ArrayList<>();
        this.helper = new ItemDiffCallback();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the stored item, so a viewType outside 0 to 4 makes both
        // holder methods throw.
        BaseItem item = (BaseItem) items.get(position);
        return item.viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // The holder's own type matches this position because RecyclerView created it for the type
        // returned by getItemViewType.
        int viewType = holder.getItemViewType();
        if (viewType == 1) {
            ItemHolder visHolder = (ItemHolder) holder;
            GenericValueItem item = (GenericValueItem) items.get(pos);
            visHolder.bind((ItemHolder.Model) item.value);
            // Items carrying id 1000 are shown but cannot be clicked
            visHolder.itemView.setClickable(!item.containsId(1000));
        } else if (viewType == 3) {
            ItemHolder holder1 = (ItemHolder) holder;
            GenericValueItem item = (GenericValueItem) items.get(pos);
            holder1.bind((ItemHolder.Model) item.value);
            // Type 3 reuses the ItemHolder layout with a fixed icon tint and, from
            // onCreateViewHolder, no click listener.
            holder1.getItemWidget().setIconTint(2131099673);
        } else if (viewType == 2) {
            GenericValueItem item = (GenericValueItem) items.get(pos);
            CheckableItemHolder.CheckedItem value = (CheckableItemHolder.CheckedItem) item.value;
            CheckableItemHolder holder1 = (CheckableItemHolder) holder;
            holder1.bind(value.title, value.checked);
        } else if (viewType == 0) {
            TextIconHolder holder1 = (TextIconHolder) holder;
            GenericValueItem item = (GenericValueItem) items.get(pos);
            // Types 0 and 4 hold a plain CharSequence as their value, not a model.
            holder1.setTitle((CharSequence) item.value);
        } else if (viewType == 4) {
            TextHolder holder1 = (TextHolder) holder;
            GenericValueItem item = (GenericValueItem) items.get(pos);
            holder1.setTitle((CharSequence) item.value);
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup p, int viewType) {
        if (viewType == 1) {
            // Only type 1 gets clickListener, so only these rows can report onItemClick.
            return ItemHolder.Factory.INSTANCE.createWithMargins(p, clickListener);
        } else if (viewType == 3) {
            RecyclerView.ViewHolder holder = ItemHolder.Factory.INSTANCE.createWithMargins(p, null);
            holder.itemView.setClickable(false);
            return holder;
        } else if (viewType == 2) {
            // The title size is applied in pixels from a dimension, and single-line is turned off
            // so long titles wrap.
            CheckableItemHolder holder = CheckableItemHolder.createWithMargins(p, checkListener);
            holder.itemView.setBackgroundResource(2131231044);
            float textSize = p.getResources().getDimension(2131165640);
            holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            holder.titleView.setSingleLine(false);
            return holder;
        } else if (viewType == 0) {
            return TextIconHolder.create(p, 2131493091, false);
        } else if (viewType == 4) {
            RecyclerView.ViewHolder holder = TextHolder.create(p);
            Resources r = context.getResources();
            // Only left and right padding are replaced, both with the same dimension; the inflated
            // top and bottom padding are kept.
            holder.itemView.setPadding(r.getDimensionPixelSize(2131165382), holder.itemView.getPaddingTop(), r.getDimensionPixelSize(2131165382), holder.itemView.getPaddingBottom());
            return holder;
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public DividerItemDecoration.DecorationStyle getDividerType(RecyclerView parent) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public boolean isDividerAfter(RecyclerView parent, int pos) {
        // False for every position, so this rule asks for no divider after any row.
        return false;
    }

    /**
     * Callbacks carry item ids, not positions, so callers need not track list order.
     */
    public interface ItemActionListener {
        void onItemClick(int id);
        void onItemCheckedChange(int id, boolean b);
    }
}
