/*
 * Lists ExtraService entries in an AdapterView using a two-line single-choice row layout, filling
 * only the text2 view with each service's title. The list is copied once at construction. getView
 * inflates a row when no recycled view is given; otherwise it takes the ExtraServiceViewHolder
 * stored as the view's tag.
 */
package app.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ExtraService;

import java.util.ArrayList;
import java.util.List;

public final class ExtraServiceAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList extraServices;

    public ExtraServiceAdapter(FragmentActivity context, List extraServiceList) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copying keeps the adapter apart from later changes to extraServiceList, and no method
        // replaces the copy afterwards.
        this.extraServices = new ArrayList<ExtraService>(extraServiceList);
    }

    @Override
    public final int getCount() {
        return this.extraServices.size();
    }

    @Override
    public final Object getItem(int position) {
        return (ExtraService) this.extraServices.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they follow list order rather than any identity of a service.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ExtraService item = (ExtraService) this.extraServices.get(position);
        ExtraServiceViewHolder holder;
        View view = convertView;
        // A new row is inflated and tagged once, and recycled rows reuse the holder without
        // looking up views again.
        if (view == null) {
            holder = new ExtraServiceViewHolder();
            view = inflater.inflate(R.layout.item_two_line_simple_single_choice, parent, false);
            holder.titleView = view.findViewById(android.R.id.text2);
            view.setTag(holder);
        } else {
            holder = (ExtraServiceViewHolder) view.getTag();
        }
        // Only the text2 view is bound; the layout's other views keep whatever they had when
        // inflated.
        holder.titleView.setText(item.getTitle());
        return view;
    }

    public static final class ExtraServiceViewHolder {
        public TextView titleView;
    }
}
