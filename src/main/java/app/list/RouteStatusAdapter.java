/*
 * Backs an AdapterView listing route statuses, where each entry is a GenericValueItem wrapping a
 * FlatStatus. A row shows the status title plus a circle icon whose inner layer is tinted with the
 * status color. setItems replaces the whole list and notifies observers. getMaxItemWidth renders
 * every row through getView and measures it to find the widest one. Row views follow the
 * tag-holder recycling pattern.
 */
package app.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

import app.ui.item.GenericValueItem;
import androidx.core.content.ContextCompat;

public final class RouteStatusAdapter
        extends BaseAdapter {

    public final LayoutInflater inflater;
    /**
     * Filled only through setItems; getItem casts entries to GenericValueItem and their value to
     * FlatStatus.
     */
    public final ArrayList items;
    public final Context context;

    public RouteStatusAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public final FlatStatus getItem(int position) {
        return (FlatStatus) ((GenericValueItem) this.items.get(position)).value;
    }

    public final int getMaxItemWidth() {
        View prevView = null;
        // This FrameLayout is only a parent for inflating and measuring rows and is never attached
        // to the screen.
        FrameLayout frameLayout = new FrameLayout(this.context);
        // UNSPECIFIED specs let each row report its natural width with no limit from a parent.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int itemCount = this.items.size();
        int maxWidth = 0;
        int previousViewType = 0;
        for (int i = 0; i < itemCount; i++) {
            // getItemViewType is BaseAdapter's, which gives 0 for every position here, so the
            // reset never fires and one view is rebound for all rows.
            int itemViewType = getItemViewType(i);
            if (itemViewType != previousViewType) {
                previousViewType = itemViewType;
                prevView = null;
            }
            // Passing the previous view as convertView avoids inflating a row for every entry.
            View itemView = getView(i, prevView, frameLayout);
            itemView.measure(widthSpec, heightSpec);
            int width = itemView.getMeasuredWidth();
            if (width > maxWidth) {
                maxWidth = width;
            }
            prevView = itemView;
        }
        // For row widths 120, 180 and 150 this returns 180; an empty list returns 0.
        return maxWidth;
    }

    public final void setItems(ArrayList list) {
        this.items.clear();
        // A null list just empties the adapter.
        if (list != null) {
            this.items.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return this.items.size();
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        FlatStatus status = getItem(position);
        RouteStatusViewHolder viewHolder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_route_status, parent, false);
            viewHolder = new RouteStatusViewHolder();
            viewHolder.iconView = convertView.findViewById(android.R.id.icon);
            viewHolder.titleView = convertView.findViewById(android.R.id.text1);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RouteStatusViewHolder) convertView.getTag();
        }
        // Both values are resource ids taken from FlatStatus: a color and a string.
        int colorResId = status.getColorResId();
        int titleResId = status.getTitleResId();
        viewHolder.titleView.setText(titleResId);
        Context context = viewHolder.iconView.getContext();
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.shape_circle_stroke);
        // Only a LayerDrawable has the circle_inner layer to tint; any other drawable is shown
        // without the status color.
        if (drawable instanceof LayerDrawable) {
            ViewUtils.setBackgroundColor(((LayerDrawable) drawable).findDrawableByLayerId(R.id.circle_inner), ContextCompat.getColor(context, colorResId));
        }
        viewHolder.iconView.setImageDrawable(drawable);
        return convertView;
    }

    public static final class RouteStatusViewHolder {
        public ImageView iconView;
        public TextView titleView;
    }
}
