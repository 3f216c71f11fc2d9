/*
 * Supplies the rows of a multi-select list adapter: createViewHolder inflates a two-line row and
 * wires its click handling, and bindViewHolder fills that row from the ParcelableItem at the given
 * position. Each holder keeps its own checked flag. Binding seeds the flag from the item, and
 * every tap flips it and reports the new value, with the row position, to the adapter's click
 * listener.
 */
package app.lists;

import app.list.MultiSelectAdapter;
import app.ui.item.ParcelableItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ParcelableSparseBooleanArray;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

public final class TwoLineItemDelegate implements MultiSelectAdapter.ItemDelegate<ParcelableItem>
{

    @Override
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent, MultiSelectAdapter.ItemClickListener listener) {
        // attachToRoot is false because RecyclerView adds the row to the list itself; the inflated
        // layout must contain views with the ids android.R.id.text1 and text2, which are looked up
        // below.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131493126, parent, false);

        ItemViewHolder holder = new ItemViewHolder(view);
        holder.listener = listener;
        holder.title = view.findViewById(android.R.id.text1);
        holder.subtitle = view.findViewById(android.R.id.text2);
        // The holder is the row's click listener, so a tap anywhere on the row reaches
        // ItemViewHolder.onClick.
        view.setOnClickListener(holder);

        return holder;
    }

    @Override
    public final void bindViewHolder(ArrayList<ParcelableItem> items, int position, RecyclerView.ViewHolder holder, ParcelableSparseBooleanArray selectedItems1)
    {
        ItemViewHolder viewHolder = (ItemViewHolder) holder;

        ParcelableItem item = items.get(position);
        viewHolder.title.setText(item.title);
        viewHolder.subtitle.setText(item.subtitle);
        // Visibility is decided from the text as it now sits on the view, so an item with an empty
        // subtitle shows only its title line.
        ViewUtils.setVisibleWithLayout(viewHolder.subtitle, JsonStringUtils.isNotEmpty(viewHolder.subtitle.getText()));
        // Holders are recycled, so the toggle state is reset from the item on every bind; without
        // this a row would keep the checked state of the item it showed before.
        viewHolder.checked = item.selected2;

        boolean enabled = item.enabled;
        // Only the row and the title follow the item's enabled flag; the subtitle's enabled state
        // is left as it is.
        viewHolder.itemView.setEnabled(enabled);
        viewHolder.title.setEnabled(enabled);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView subtitle;
        public TextView title;
        public boolean checked;
        public MultiSelectAdapter.ItemClickListener listener;

        public ItemViewHolder(View view) {
            super(view);
        }

        @Override
        public final void onClick(View view) {
            // The flag is flipped before it is reported, so the listener gets the new state: a row
            // bound with selected2 false reports true on its first tap and false on its second.
            checked = !checked;
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or laid out, and that value is passed to the listener unchanged.
            int position = getAdapterPosition();
            getItemId();
            listener.onItemClick(position, checked);
        }
    }
}
