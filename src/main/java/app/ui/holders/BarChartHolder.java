/*
 * Fills one list row with a title, a bar chart and a legend. `bind` turns each bar model into one
 * chart bar and one inflated legend row, then scales the chart from zero to the largest bar value.
 * A click anywhere on the row goes to the optional listener with the holder's adapter position.
 */
package app.ui.holders;

import app.ui2.ItemClickListener;
import androidx.core.widget.ImageViewCompat;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.charts.BarChart;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.charts.BarModel;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BarChartHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public final BarChart chart;
    public final ViewGroup legendContainer;
    public final ItemClickListener listener;
    public final TextView titleText;

    /**
     * Registering the holder as the item view's click handler here means every click on the row
     * reaches `onClick`, and through it the listener given here.
     */
    public BarChartHolder(View view, ItemClickListener itemClickListener) {
        super(view);
        this.listener = itemClickListener;
        this.titleText = view.findViewById(R.id.title);
        this.chart = view.findViewById(R.id.chart);
        this.legendContainer = view.findViewById(R.id.legend_container);
        view.setOnClickListener(this);
    }

    public final void bind(CharSequence charSequence, List<BarModel> list) {
        this.titleText.setText(charSequence);
        // Bars and legend items are gathered in one pass, so the n-th legend row always matches
        // the n-th bar.
        ArrayList barEntries = new ArrayList();
        ArrayList legendItems = new ArrayList();
        // `f` is the running maximum, and null means no bar has been seen yet; values 3, 7, 5
        // leave it at 7.
        Float f = null;
        if (CollectionUtils.isNotEmpty(list)) {
            for (BarModel barModel : list) {
                barEntries.add(barModel.getBar());
                legendItems.add(barModel.getLegendItem());
                float floatValue = barModel.getBar().value;
                if (f != null) {
                    floatValue = Math.max(f.floatValue(), floatValue);
                }
                f = Float.valueOf(floatValue);
            }
        }
        this.chart.setMinValue(0.0f);
        BarChart barChart = this.chart;
        // A null or empty list leaves `f` null, so the axis falls back to 0..100 and the chart
        // gets an empty bar list.
        if (f == null) {
            f = Float.valueOf(100.0f);
        }
        barChart.setMaxValue(f.floatValue());
        this.chart.setValues(barEntries);
        // The legend is cleared first because a recycled holder still carries the legend rows of
        // its previous item.
        this.legendContainer.removeAllViews();
        if (CollectionUtils.isNotEmpty(legendItems)) {
            LayoutInflater inflater = LayoutInflater.from(this.itemView.getContext());
            Iterator it = legendItems.iterator();
            while (it.hasNext()) {
                LegendItem legendItem = (LegendItem) it.next();
                View legendView = inflater.inflate(R.layout.list_item_barchart_legend, this.legendContainer, false);
                ImageView imageView = legendView.findViewById(android.R.id.icon);
                TextView nameText = legendView.findViewById(R.id.title);
                TextView valueText = legendView.findViewById(R.id.value);
                // Each legend icon is clipped to the 16dp circle from `CircleOutlineProvider` and
                // tinted with its item's color.
                imageView.setOutlineProvider(new CircleOutlineProvider());
                ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(legendItem.getColor()));
                nameText.setText(legendItem.getName());
                valueText.setText(legendItem.getValue());
                this.legendContainer.addView(legendView);
            }
        }
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // With no listener, clicks are dropped.
        if (this.listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            this.listener.onItemClick(adapterPosition, view);
        }
    }
}
