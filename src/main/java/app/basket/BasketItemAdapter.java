/*
 * Feeds a list widget from the public items list, drawing two row kinds from one layout. viewType
 * 0 rows are TextTripleItem entries that show their second and third text and stay enabled;
 * viewType 1 rows are TextPairItem entries that show first and second and are disabled. Rows keep
 * a ViewHolder in the view tag, so the findViewById lookups run only when a row is first inflated.
 */
package app.basket;

import android.content.Context;
import app.ui.item.BaseItem;
import app.ui.item.TextPairItem;
import app.ui.item.TextTripleItem;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

public final class BasketItemAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    /**
     * Filled by callers. Each element's viewType must be 0 with a TextTripleItem or 1 with a
     * TextPairItem; otherwise getView throws IllegalStateException or ClassCastException.
     */
    public final ArrayList<BaseItem> items;

    public BasketItemAdapter(FragmentActivity fragmentActivity) {
        inflater = (LayoutInflater) fragmentActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = new ArrayList<>();
    }

    @Override
    public final boolean areAllItemsEnabled() {
        // Returns false because isEnabled varies per row, which makes the list ask isEnabled for
        // each position.
        return false;
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        // The id is just the position, so ids shift when items are inserted or removed.
        return (long) i;
    }

    @Override
    public final int getItemViewType(int i) {
        return items.get(i).viewType;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        switch (getItemViewType(i)) {
            case 0:
                // A recycled view of the same type already carries its ViewHolder in the tag, so
                // only a freshly inflated view needs the lookups.
                if (view == null) {
                    view = inflater.inflate(2131493147, viewGroup, false);
                    viewHolder = new ViewHolder();
                    viewHolder.itemView = view;
                    viewHolder.titleView = view.findViewById(2131297131);
                    viewHolder.subtitleView = view.findViewById(2131296484);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                TextTripleItem textTripleItem = (TextTripleItem) items.get(i);
                viewHolder.titleView.setText(textTripleItem.second);
                viewHolder.subtitleView.setText(textTripleItem.third);
                // Mirrors isEnabled, so only viewType 0 rows draw in the enabled state.
                viewHolder.itemView.setEnabled(isEnabled(i));
                return view;
            case 1:
                if (view == null) {
                    view = inflater.inflate(2131493147, viewGroup, false);
                    viewHolder = new ViewHolder();
                    viewHolder.itemView = view;
                    viewHolder.titleView = view.findViewById(2131297131);
                    viewHolder.subtitleView = view.findViewById(2131296484);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                TextPairItem textPairItem = (TextPairItem) items.get(i);
                viewHolder.titleView.setText(textPairItem.first);
                viewHolder.subtitleView.setText(textPairItem.second);
                viewHolder.itemView.setEnabled(isEnabled(i));
                return view;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public final int getViewTypeCount() {
        // Android requires getItemViewType to return values from 0 to getViewTypeCount() - 1,
        // which here means 0 and 1.
        return 2;
    }

    @Override
    public final boolean isEnabled(int i) {
        return items.get(i).viewType == 0;
    }

    public static final class ViewHolder {
        public View itemView;
        public TextView titleView;
        public TextView subtitleView;
    }
}
