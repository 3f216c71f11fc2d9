/*
 * Renders a RecyclerView list that mixes two kinds of rows, both stored as GenericValueItem
 * entries. View type 1 holds a CharSequence shown with an icon, and view type 2 holds an Item
 * shown as text. Taps on type 2 rows reach clickListener, which looks up the Item at that position
 * and passes it to listener.onAccountClick. Dividers are drawn only after type 2 rows.
 */
package app.list;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.Item;

import java.util.ArrayList;

import app.ui2.DividerItemDecoration;
import app.ui2.ItemClickListener;
import app.ui.holders.TextIconHolder;
import app.ui.holders.TextViewHolder;
import app.ui.item.GenericValueItem;

public final class ItemListAdapter
        extends RecyclerView.Adapter
        implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {

    /**
     * Optional: while it is null, taps on rows are ignored.
     */
    public com.evrevex.mobileagent.ui.feature.accounts.AccountClickHandler listener;
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int pos, View view) {
            // NO_POSITION means the tapped row no longer maps to an entry, so the method returns
            // without calling the handler both in that case and when no handler is set.
            if (ItemListAdapter.this.listener == null || pos == RecyclerView.NO_POSITION) {
                return;
            } else {
                // Assumes the tapped row is a type 2 entry, since only those holders receive this
                // listener.
                Item item = (Item) ((GenericValueItem) ItemListAdapter.this.items.get(pos)).value;
                ItemListAdapter.this.listener.onAccountClick(item);
                return;
            }
        }
    };
    public final ArrayList items = new ArrayList<>();

    @Override
    public final DividerItemDecoration.DecorationStyle getDividerType(RecyclerView view) {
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
    public final boolean isDividerAfter(RecyclerView view, int position) {
        // For entries [type 1, type 2, type 2], dividers follow positions 1 and 2 but not the type
        // 1 row at position 0.
        if (position != RecyclerView.NO_POSITION && ((GenericValueItem) this.items.get(position)).viewType == 2) {
            return true;
        }
        return false;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int pos) {
        // The view type decides how value is cast: an Item for type 2 and a CharSequence for type
        // 1. Any other type throws.
        switch (vh.getItemViewType()) {
            case 2:
                ((TextViewHolder) vh).getTextView().setText(((Item) ((GenericValueItem) this.items.get(pos)).value).getTitle());
                break;
            case 1:
                ((TextIconHolder) vh).setTitle((CharSequence) ((GenericValueItem) this.items.get(pos)).value);
                break;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 2:
                // Only type 2 holders are given clickListener.
                return TextViewHolder.create(parent, this.clickListener);
            case 1:
                return TextIconHolder.create(parent, R.layout.item_text_with_icon, true);
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }
}
