/*
 * Feeds a RecyclerView with pie-chart cards built from GenericValueItem entries. setItems replaces
 * the list and applies a DiffUtil diff, onCreateViewHolder and onBindViewHolder build and fill one
 * card per item, and getOffsets supplies the spacing for the item decoration. Two
 * StatisticsFragment references are set from outside: scrollHost, whose list is scrolled to the
 * top when the data changes, and clickHost, whose presenter supplies the interval and router when
 * a card click opens StatisticsDetailFragment. Only view type 1 is handled, and any other type
 * throws.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import app.ui2.DataChangeNotifier;
import app.ui2.DelegatingItemDecoration;
import app.ui2.ItemClickListener;
import app.ui2.ItemDiffCallback;

import chartdata.PieSlice;

import androidx.core.widget.ImageViewCompat;

import app.ui.holders.OvalOutlineProvider;
import app.ui.holders.PieChartHolder;

import app.ui.item.GenericValueItem;


import views.ViewInflater;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.charts.PieChart;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.charts.SliceModel;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.LongInterval;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public final class StatisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DelegatingItemDecoration.ItemOffsetProvider {
    /**
     * Opens the detail screen for the clicked card. The item's value is cast to
     * PieChartHolder.PieSection, so every item at a clickable position must carry one.
     */
    public final ItemClickListener itemClickListener = new ItemClickListener() {
        @Override
        public void onItemClick(int position, View view) {
            // Nothing happens until clickHost is set. A NO_POSITION click, from a view no longer
            // bound to a row, is ignored instead of indexing the list with -1.
            if (clickHost == null || position == RecyclerView.NO_POSITION) {
                return;
            }
            GenericValueItem item = items.get(position);
            PieChartHolder.PieSection section = (PieChartHolder.PieSection) item.value;
            StatisticsPresenter presenter = clickHost.presenter;
            LongInterval interval = presenter.selectedInterval;
            int orderType = section.statsKey.getType().getId();
            StatisticsDetailFragment fragment = new StatisticsDetailFragment();
            // The detail fragment receives the presenter's current selectedInterval, the section's
            // order type id and its title under these keys, plus its own class name under
            // class_name.
            Bundle bundle = new Bundle();
            bundle.putSerializable("interval", interval);
            bundle.putInt("order_type", orderType);
            bundle.putCharSequence("title", section.title);
            bundle.putString("class_name", StatisticsDetailFragment.class.getName());
            fragment.setArguments(bundle);
            presenter.router.navigateToFragment(fragment);
        }
    };
    /**
     * One Rect is shared by all positions: the list-item margin on the left, top and right, and
     * zero at the bottom, so stacked cards are separated by a single margin.
     */
    public final Rect itemOffsets;
    public final ArrayList<GenericValueItem> items = new ArrayList<>();
    public final ItemDiffCallback diffCallback = new ItemDiffCallback();
    /**
     * Both hosts start null. While they are null, scrolling to the top and click navigation are
     * skipped.
     */
    public StatisticsFragment scrollHost;
    public StatisticsFragment clickHost;
    public final DataChangeNotifier scrollToTopListener = new DataChangeNotifier() {
        @Override
        public void notifyDataChanged() {
            if (scrollHost != null) {
                RecyclerView recyclerView = scrollHost.recyclerView;
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }
    };

    public StatisticsAdapter(final Context context) {
        int offset = context.getResources().getDimensionPixelSize(R.dimen.list_item_margin);
        // For example, a margin of 16 px gives Rect(16, 16, 16, 0).
        itemOffsets = new Rect(offset, offset, offset, 0);
    }

    @Override
    public Rect getOffsets(int position) {
        // Returns null for NO_POSITION. Every real position gets the same shared Rect, so callers
        // must not modify it.
        return position == RecyclerView.NO_POSITION ? null : itemOffsets;
    }

    public void setItems(final List<GenericValueItem> newItems) {
        // The old list is copied before items is cleared because newItems is items itself. Without
        // the copy, both sides of the diff would be the same list and no change would be found. A
        // null argument leaves the adapter empty.
        diffCallback.oldItems = new ArrayList<>(items);
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        diffCallback.newItems = items;

        // The diff is computed on the calling thread and applied first to the adapter and then to
        // scrollToTopListener, so the scroll to position 0 follows the row updates.
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        diffResult.dispatchUpdatesTo(this);
        diffResult.dispatchUpdatesTo(scrollToTopListener);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        final GenericValueItem item = items.get(position);
        return item.viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1, taken from each GenericValueItem's viewType, is supported. Anything else
        // throws IllegalStateException.
        switch (viewType) {
            case 1:
                View view = ViewInflater.inflate(parent, 2131493133, parent, false);
                PieChartHolder pieHolder = new PieChartHolder(view);
                pieHolder.clickListener = itemClickListener;
                pieHolder.title = (TextView) view.findViewById(2131297131);
                pieHolder.chart = (PieChart) view.findViewById(2131296424);
                pieHolder.legend = (ViewGroup) view.findViewById(2131296726);
                (pieHolder.divider = view.findViewById(2131296786)).setOnClickListener(pieHolder);
                view.setOnClickListener(pieHolder);
                pieHolder.itemView.setClickable(false);
                return pieHolder;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 1:
                PieChartHolder pieHolder = (PieChartHolder) holder;
                GenericValueItem item = items.get(position);
                PieChartHolder.PieSection value = (PieChartHolder.PieSection) item.value;
                pieHolder.title.setText(value.title);
                ArrayList<PieSlice> slices = new ArrayList<>();
                ArrayList<LegendItem> legendItems = new ArrayList<>();
                // Each SliceModel gives one chart slice and one legend entry, in the same order. A
                // null or empty list yields an empty chart and an empty legend.
                ArrayList sliceModels = value.slices;
                if (CollectionUtils.isNotEmpty(sliceModels)) {
                    for (Object o : sliceModels) {
                        SliceModel model = (SliceModel) o;
                        slices.add(model.getSlice());
                        legendItems.add(model.getLegendItem());
                    }
                }
                PieChart chart = pieHolder.chart;
                chart.setData(slices);
                // The centre text is the slice sum rounded to the nearest integer. Slices 2.4 and
                // 3.3 sum to 5.7 and show "6", while 0.2 and 0.2 sum to 0.4, round to 0 and clear
                // the text.
                float total = 0.0F;
                for (PieSlice slice : slices) {
                    total += slice.value;
                }
                int roundedTotal = Math.round(total);
                if (roundedTotal > 0) {
                    chart.setCenterText(String.valueOf(roundedTotal));
                } else {
                    chart.setCenterText(null);
                }
                ViewGroup legend = pieHolder.legend;
                // A recycled holder still holds the legend rows of its previous item, so the
                // legend is cleared and rebuilt on every bind; otherwise rows would pile up.
                legend.removeAllViews();
                if (CollectionUtils.isNotEmpty(legendItems)) {
                    LayoutInflater inflater = LayoutInflater.from(pieHolder.itemView.getContext());
                    for (LegendItem legendItem : legendItems) {
                        View legendView = inflater.inflate(2131493132, legend, false);
                        ImageView icon = (ImageView) legendView.findViewById(android.R.id.icon);
                        TextView name = (TextView) legendView.findViewById(2131297131);
                        TextView valueText = (TextView) legendView.findViewById(2131297171);
                        icon.setOutlineProvider(new OvalOutlineProvider());
                        // A non-zero icon resource takes precedence; otherwise the icon is tinted
                        // with the item's colour. The oval outline is applied in both cases.
                        if (legendItem.getIconResId() != 0) {
                            icon.setImageResource(legendItem.getIconResId());
                        } else {
                            ImageViewCompat.setImageTintList(icon, ColorStateList.valueOf(legendItem.getColor()));
                        }
                        name.setText(legendItem.getName());
                        valueText.setText(legendItem.getValue());
                        legend.addView(legendView);
                    }
                }
                ViewUtils.setVisible(pieHolder.divider, item.containsId(0));
                break;
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }
}
