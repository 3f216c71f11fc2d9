/*
 * Shows a flat list of GenericValueItem rows, where each item's viewType picks both the holder
 * built and the binding applied. Type 2 rows carry a CharSequence title in a TextIconHolder, and
 * type 1 rows carry a PromoCodeEntry laid out as four labelled lines. The adapter is also its own
 * divider rule and provider, and any other viewType makes creation or binding throw.
 */
package app.listview;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.DisplayFormats;
import app.ui.holders.TextIconHolder;
import app.ui.item.GenericValueItem;
import app.ui2.DividerItemDecoration;
import app.ui2.ItemDiffCallback;

import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

import views.ViewInflater;

public final class PromoAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DividerAfterRule, DividerItemDecoration.DividerProvider {

    /**
     * Backing list for the count, view-type, divider and bind lookups. Each element must be a
     * GenericValueItem whose value matches its viewType.
     */
    public final ArrayList items = new ArrayList<>();
    public final ItemDiffCallback diffCallback = new ItemDiffCallback();

    @Override
    public final DividerItemDecoration.DecorationStyle getDividerType(RecyclerView recyclerView) {
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    @Override
    public final boolean isDividerAfter(RecyclerView recyclerView, int pos) {
        // NO_POSITION marks a view with no adapter position, so it must not be used as an index
        // into items.
        if (pos == RecyclerView.NO_POSITION) {
            return false;
        }
        // Only type 1 promo rows get a divider after them, so a type 2 title row has no divider
        // below it.
        return ((GenericValueItem) items.get(pos)).viewType == 1;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int pos) {
        return ((GenericValueItem) items.get(pos)).viewType;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int pos) {

        int type = viewHolder.getItemViewType();
        ArrayList list = items;

        if (type == 2) {

            ((TextIconHolder) viewHolder).setTitle((CharSequence) ((GenericValueItem) list.get(pos)).value);
            return;

        } else if (type == 1) {

            PromoViewHolder holder = (PromoViewHolder) viewHolder;

            PromoCodeEntry entry = (PromoCodeEntry) ((GenericValueItem) list.get(pos)).value;
            Context context = holder.itemView.getContext();
            TextView titleView = holder.titleView;
            // The product name is shown after a label from a string resource. The three lines
            // below use labeledSpannable with a label string, a value and the same extra resource
            // id.
            SpannableStringBuilder title = ViewUtils.labeledText(context, 2131821211, entry.getProductName());

            titleView.setText(title);
            TextView subtitleView = holder.subtitleView;
            String subName = context.getString(2131821245);

            String subtitle = entry.getSubscriptionName();
            SpannableStringBuilder spannable = ViewUtils.labeledSpannable(context, subName, subtitle, 2131100026);

            subtitleView.setText(spannable);
            TextView countView = holder.countView;
            String label = context.getString(2131821213);

            String countVal = String.valueOf(entry.getCount());
            SpannableStringBuilder countSpan = ViewUtils.labeledSpannable(context, label, countVal, 2131100026);

            countView.setText(countSpan);
            TextView costView = holder.costView;
            String costLabel = context.getString(2131821209);

            Number cost = entry.getCost();

            // A null cost is formatted as 0L instead of being left out.
            String costVal = DisplayFormats.formatKopecksLong(cost != null ? cost.longValue() : 0L);

            SpannableStringBuilder costSpan = ViewUtils.labeledSpannable(context, costLabel, costVal, 2131100026);
            costView.setText(costSpan);
        } else {
            // Any view type other than 1 or 2 is rejected here, matching the check in
            // onCreateViewHolder.
            throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {

        if (type == 2) {

            return TextIconHolder.create(parent, 2131493121, false);

        } else if (type == 1) {

            // Type 1 rows inflate their layout without attaching it to the parent, because
            // RecyclerView attaches item views itself.
            View view = ViewInflater.inflate(parent, 2131493111, parent, false);
            return new PromoViewHolder(view);
        }
        throw new IllegalStateException("Unknown viewType");
    }

    /**
     * Caches the four TextViews of a promo row so binding does not look them up again on each
     * bind.
     */
    public static final class PromoViewHolder extends RecyclerView.ViewHolder {
        public static final int VIEW_TYPE = 0;
        public final TextView costView;
        public final TextView countView;
        public final TextView subtitleView;
        public final TextView titleView;

        public PromoViewHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(2131296917);
            this.subtitleView = itemView.findViewById(2131297073);
            this.countView = itemView.findViewById(2131296923);
            this.costView = itemView.findViewById(2131296915);
        }
    }
}
