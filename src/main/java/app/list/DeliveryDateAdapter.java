/*
 * Supplies PlanDate rows to an AdapterView, showing each date's formatted text in a centered
 * single-line layout. The constructor copies the given list, so later changes to the caller's list
 * are not seen. getView inflates a row only when no recycled view is offered; otherwise it reuses
 * the DeliveryDateViewHolder stored in the view's tag.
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
import com.evrevex.mobileagent.io.model.DeliveryMethod;

import java.util.ArrayList;
import java.util.List;

public final class DeliveryDateAdapter
        extends BaseAdapter {

    public final LayoutInflater inflater;
    public final ArrayList dates;

    public DeliveryDateAdapter(FragmentActivity context, List dates) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The copy is the adapter's only data, and no method replaces it, so its contents stay
        // fixed for the adapter's lifetime.
        this.dates = new ArrayList<DeliveryMethod.PlanDate>(dates);
    }

    @Override
    public final int getCount() {
        return this.dates.size();
    }

    @Override
    public final Object getItem(int position) {
        return (DeliveryMethod.PlanDate) this.dates.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are just positions, so an id identifies a date only while the list order stays the
        // same.
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        DeliveryMethod.PlanDate item = (DeliveryMethod.PlanDate) this.dates.get(position);
        View view = convertView;
        DeliveryDateViewHolder holder;
        // A new row is inflated and tagged with its holder once, so recycled rows skip the
        // findViewById lookup.
        if (view == null) {
            holder = new DeliveryDateViewHolder();
            holder.text = (TextView) (view = this.inflater.inflate(R.layout.item_simple_text_centered, parent, false)).findViewById(android.R.id.text1);
            view.setTag(holder);
        } else {
            holder = (DeliveryDateViewHolder) view.getTag();
        }
        // Only the formatted date is shown; the PlanDate itself comes back from getItem.
        holder.text.setText(item.getDateFormat());
        return view;
    }

    public static final class DeliveryDateViewHolder {
        public TextView text;
    }
}
