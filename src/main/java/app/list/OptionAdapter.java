/*
 * Adapts a list of Option values for an AdapterView, showing each title in one text view. The
 * constructor copies the given list, so later changes to the caller's list are not seen. getView
 * reuses recycled rows through an OptionHolder kept in each row's tag.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrevex.mobileagent.io.model.Option;

import java.util.ArrayList;
import java.util.List;

public final class OptionAdapter extends BaseAdapter {
    public final LayoutInflater inflater;
    public final ArrayList options;

    public OptionAdapter(final FragmentActivity context, final List options) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.options = new ArrayList(options);
    }

    @Override
    public final int getCount() {
        return this.options.size();
    }

    @Override
    public final Object getItem(int position) {
        return (Option) this.options.get(position);
    }

    @Override
    public final long getItemId(int identifier) {
        // Ids are the positions.
        return identifier;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final Option option = (Option) this.options.get(position);
        final OptionHolder holder;
        final View itemRow;
        // A row is inflated only when no recycled view is given. A recycled row already carries
        // its holder in the tag, so findViewById is skipped.
        if (convertView == null) {
            holder = new OptionHolder();
            itemRow = this.inflater.inflate(2131493235, parent, false);
            holder.titleView = itemRow.findViewById(android.R.id.text2);
            itemRow.setTag(holder);
        } else {
            itemRow = convertView;
            holder = (OptionHolder) itemRow.getTag();
        }
        holder.titleView.setText(option.getTitle());
        return itemRow;
    }

    /**
     * Caches the title view of one row.
     */
    public static final class OptionHolder {
        public TextView titleView;
    }
}
