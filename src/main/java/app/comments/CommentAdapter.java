/*
 * Shows comment rows in a RecyclerView. It reads GenericValueItem entries from the public items
 * list and uses each entry's viewType to pick a holder. It then binds a CommentItem's author, text
 * and date into a TextRowHolder. It also tells a DividerItemDecoration to draw a plain divider
 * after rows. Nothing here changes the items list or notifies the adapter of changes; that is left
 * to whoever fills it.
 */
package app.comments;

import app.ui.holders.TextRowHolder;
import app.ui.item.GenericValueItem;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;
import app.ui2.ItemDiffCallback;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public final class CommentAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {
    // Comment rows are not clickable, so item clicks are ignored
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
        }
    };
    public final ItemDiffCallback layoutHelper = new ItemDiffCallback();
    /**
     * Raw list of GenericValueItem; every element must have viewType 1, the only type
     * onCreateViewHolder accepts.
     */
    public final ArrayList items = new ArrayList();

    @Override
    public final DividerItemDecoration.DecorationStyle getDividerType(RecyclerView recyclerView) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public final boolean isDividerAfter(RecyclerView recyclerView, int position) {
        // RecyclerView.NO_POSITION is -1, so a view without an adapter position gets no divider,
        // while every real position, including the last, gets one.
        return position != RecyclerView.NO_POSITION;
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
        int viewType = holder.getItemViewType();
        // Other view types bind nothing; onCreateViewHolder already throws for them.
        if (viewType == 1) {
            GenericValueItem value_item = ((GenericValueItem) this.items.get(position));
            CommentItem comment = (CommentItem) value_item.value;
            String str = comment.author;
            String str2 = comment.text;
            String str3 = comment.date;
            TextRowHolder holder2 = (TextRowHolder) holder;
            holder2.titleView.setText(str);
            holder2.subtitleView.setText(str2);
            holder2.detailView.setText(str3);
            return;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            RecyclerView.ViewHolder result = TextRowHolder.create(parent, this.clickListener);
            result.itemView.setClickable(false);
            return result;
        } else {
            throw new IllegalStateException("Unknown viewType");
        }
    }
}
