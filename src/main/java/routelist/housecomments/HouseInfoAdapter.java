/*
 * Feeds a RecyclerView with GenericValueItem entries, showing each item of view type 1 as a
 * three-line text row of a comment's author, text and date. getItemCount, getItemViewType and
 * onBindViewHolder all read the items list. Its entries must therefore be GenericValueItem, and
 * type-1 values must be HouseComment2. The adapter also tells DividerItemDecoration to draw a
 * plain divider after each row.
 */
package routelist.housecomments;

import app.ui.holders.TextRowHolder;
import app.ui.item.GenericValueItem;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;
import app.ui2.ItemDiffCallback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class HouseInfoAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {

    public final ItemClickListener viewHolderCallback = new ItemClickListener() {
        @Override
        public final void onItemClick(int position, View v) {
            if (position != -1) {
                HouseInfoAdapter.this.getClass();
            }
        }
    };
    public final ArrayList items = new ArrayList();
    public final ItemDiffCallback decorationHelper = new ItemDiffCallback();

    @Override
    public final boolean isDividerAfter(RecyclerView recyclerView, int position) {
        return position != -1;
    }

    @Override
    public final DividerItemDecoration.DecorationStyle getDividerType(RecyclerView recyclerView) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        return ((GenericValueItem) this.items.get(position)).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only view type 1; holders of any other type are left untouched.
        switch (holder.getItemViewType()) {
            case 1:
                HouseComment2 item = (HouseComment2) ((GenericValueItem) this.items.get(position)).value;
                TextRowHolder textHolder = (TextRowHolder) holder;
                String title = item.author;
                String subtitle = item.text;
                String detail = item.date;
                textHolder.titleView.setText(title);
                textHolder.subtitleView.setText(subtitle);
                textHolder.detailView.setText(detail);
                return;
            default:
                return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only view type 1 can be created; any other type throws IllegalStateException, which
        // matches onBindViewHolder binding only type 1.
        switch (viewType) {
            case 1:
                RecyclerView.ViewHolder rowHolder = TextRowHolder.create(parent, this.viewHolderCallback);
                rowHolder.itemView.setClickable(false);
                return rowHolder;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }
}
