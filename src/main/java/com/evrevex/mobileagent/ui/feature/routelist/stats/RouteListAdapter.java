/*
 * Renders a grid of plan-versus-fact statistic cards, one per item in the public items list. The
 * owner fills that list and calls notifyDataSetChanged. Each card shows a title, an animated
 * circular progress bar, and plan and fact values, with the fact number tinted in the item's
 * colour. Only items wrapped with view type 1 are accepted; any other type makes both create and
 * bind throw IllegalStateException.
 */
package com.evrevex.mobileagent.ui.feature.routelist.stats;

import android.view.LayoutInflater;
import app.ui.item.GenericValueItem;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.widgets.CircleProgressBar;

import java.util.ArrayList;

public final class RouteListAdapter
        extends RecyclerView.Adapter {
    /**
     * Owned and mutated directly by the hosting fragment; the adapter never copies or filters it.
     */
    public final ArrayList<GenericValueItem> items;

    public RouteListAdapter() {
        super();
        this.items = new ArrayList<GenericValueItem>();
    }

    public final int getItemCount() {
        return items.size();
    }

    /**
     * Returns the viewType stored in the wrapper, which has to be 1 for onCreateViewHolder to
     * accept it.
     */
    public final int getItemViewType(int position) {
        return this.items.get(position).viewType;
    }

    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // This guard also makes the StatViewHolder and StatItem casts below valid for every
        // accepted item.
        if (holder.getItemViewType() != 1) {
            throw new IllegalStateException("Unknown viewType");
        }
        StatViewHolder statViewHolder = (StatViewHolder) holder;
        StatItem item;
        item = (StatItem) items.get(position).value;
        statViewHolder.titleView.setText(item.title);
        statViewHolder.progressBar.setCircleBarColor(item.color);
        // Resetting the progress to 0 before the animation means the ObjectAnimator, given only an
        // end value, starts each bind from zero rather than from whatever a recycled holder last
        // showed.
        int max = 100;
        statViewHolder.progressBar.setMax(100);
        statViewHolder.progressBar.setProgress(0.0f);
        float percent = 0.0f;
        // A zero plan cannot be divided by, so any positive fact counts as a full circle (100) and
        // a zero fact stays at 0.
        if (item.plan == 0) {
            if (item.fact > 0)
                percent = 100.0f;
        } else {
            // The ring's max grows to fit overfulfilment. For plan 20 and fact 30, percent is 150,
            // so max becomes 150 and the bar fills completely. For plan 20 and fact 5, percent is
            // 25 and max stays 100.
            percent = (float) item.fact / item.plan * 100.0f;
            if (percent > 100)
                max = (int) percent;
        }

        // The progress text is only shown when a real plan exists; the plan-zero, fact-positive
        // case draws a full ring without it.
        statViewHolder.progressBar.setIsShowProgress(item.plan > 0);
        statViewHolder.progressBar.setMax(max);

        LinearInterpolator interpolator = new LinearInterpolator();
        // Animates the "progress" property from its current value to percent over 750 ms at a
        // constant rate.
        ObjectAnimator animator = ObjectAnimator.ofFloat(statViewHolder.progressBar, "progress", percent);
        animator.setDuration(750);
        animator.setInterpolator(interpolator);
        animator.start();

        View itemView = statViewHolder.itemView;
        Context context = itemView.getContext();

        View planView = statViewHolder.planView;
        ((TextView) planView.findViewById(R.id.title)).setText(context.getString(R.string.plan_short));
        ((TextView) planView.findViewById(R.id.value)).setText(String.valueOf(item.plan));

        View factView = statViewHolder.factView;
        ((TextView) factView.findViewById(R.id.title)).setText(context.getString(R.string.fact_short));
        TextView factValueView = (TextView) factView.findViewById(R.id.value);
        // Only the fact number is coloured; the plan value stays in the default text colour.
        factValueView.setText(getColorSpan(String.valueOf(item.fact), item.color));
    }

    /**
     * Wraps the whole value in one foreground colour span. A null value yields an empty builder
     * with no span.
     */
    private SpannableStringBuilder getColorSpan(String value, int color) {
        SpannableStringBuilder span = new SpannableStringBuilder();
        if (value != null) {
            int startIndex = span.length();
            span.append(value);
            int endIndex = span.length();
            span.setSpan(new ForegroundColorSpan(color), startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return span;
    }

    /**
     * Rejects anything but type 1 before inflating, matching the check in onBindViewHolder.
     */
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType != 1) {
            throw new IllegalStateException("Unknown viewType");
        }
        int holderViewType = StatViewHolder.VIEW_TYPE;
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.route_list_stats_item, viewGroup, false);
        return new StatViewHolder(view);
    }

    public static final class StatViewHolder
            extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE;

        static {
            VIEW_TYPE = 0;
        }

        public final View factView;
        public final View planView;
        public final CircleProgressBar progressBar;
        public final TextView titleView;

        public StatViewHolder(View view) {
            super(view);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.progressBar = (CircleProgressBar) view.findViewById(R.id.progress_bar);
            this.planView = view.findViewById(R.id.plan);
            this.factView = view.findViewById(R.id.fact);
        }
    }

    /**
     * Mutable value object filled by the presenter's buildServiceItems; plan and fact drive the
     * percentage, and color drives both the ring and the fact text.
     */
    public static final class StatItem {
        public String title;
        public int fact;
        public int plan;
        public int color;
    }

}
