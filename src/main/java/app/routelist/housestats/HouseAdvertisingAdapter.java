/*
 * Feeds a RecyclerView from the items list, where each GenericValueItem's viewType picks the
 * holder and its value carries the data to bind. Only view type 1 is handled: onCreateViewHolder
 * inflates a non-clickable BarChartHolder, and onBindViewHolder unpacks a Pair of title and list
 * into it; any other type throws. As an ItemOffsetProvider it gives the decoration one shared Rect
 * for every valid position.
 */
package app.routelist.housestats;

import app.ui.holders.BarChartHolder;

import app.ui.item.GenericValueItem;

import app.ui2.DelegatingItemDecoration;

import app.ui2.ItemDiffCallback;

import views.ViewInflater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public final class HouseAdvertisingAdapter extends RecyclerView.Adapter implements DelegatingItemDecoration.ItemOffsetProvider {

    /**
     * Read by position. Entries must be GenericValueItem, and for type 1 their value must be a
     * Pair of CharSequence and List, or the casts below throw.
     */
    public final ArrayList items = new ArrayList();
    public final ItemDiffCallback headerHelper = new ItemDiffCallback();
    public final Rect itemOffsets;

    @SuppressLint("UseSparseArrays")
    public HouseAdvertisingAdapter(Context context) {
        // Left, top and right get the same pixel size and the bottom gets 0, so an offset of 16 px
        // puts each item 16 px below the previous one and 16 px in from each side.
        int offset = context.getResources().getDimensionPixelSize(2131165387);
        itemOffsets = new Rect(offset, offset, offset, 0);
    }

    @Override
    public final Rect getOffsets(int itemPosition) {
        if (itemPosition == RecyclerView.NO_POSITION) {
            return null;
        }
        return itemOffsets;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((GenericValueItem<?>) items.get(position)).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                GenericValueItem<?> item = (GenericValueItem<?>) items.get(position);
                Pair pair = (Pair) item.value;
                ((BarChartHolder) holder).bind((CharSequence) pair.first, (List) pair.second);
                break;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                View view = ViewInflater.inflate(parent, 2131493130, parent, false);
                RecyclerView.ViewHolder holder = new BarChartHolder(view, null);
                holder.itemView.setClickable(false);
                return holder;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

}
