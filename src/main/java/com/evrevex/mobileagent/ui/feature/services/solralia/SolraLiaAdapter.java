/*
 * Lists services in a RecyclerView and turns a row tap into navigation. The fragment fills the
 * items list and notifies the adapter. onCreateViewHolder inflates a row, caches its text views
 * and makes the holder the row's click listener, and onBindViewHolder fills those views from the
 * item. A tap goes from the holder to the adapter's shared clickListener, which looks the item up
 * by position and calls launchDetails through the owning fragment's presenter view state.
 */
package com.evrevex.mobileagent.ui.feature.services.solralia;

import views.ViewInflater;

import app.ui.DisplayFormats;

import app.ui2.ItemClickListener;


import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ServiceInfoModel;
import com.evrevex.mobileagent.io.model.Technology;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;

public final class SolraLiaAdapter extends RecyclerView.Adapter {

    public static final class ServiceViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Always 0, because the adapter has one row type.
         */
        public static final int viewType;

        public TextView productNameView;
        public TextView deviceNumberView;
        public TextView accountNumberView;
        public TextView technologyView;

        public ItemClickListener clickListener;

        static {
            viewType = 0;
        }

        public ServiceViewHolder(View v) {
            super(v);
        }

        @Override
        public final void onClick(View v) {
            // A holder without a listener ignores taps.
            if (clickListener != null) {
                int adapterPosition = getAdapterPosition();
                getItemId();
                clickListener.onItemClick(adapterPosition, v);
            }
        }

    }

    /**
     * Filled and cleared by SolraLiaFragment.showData; indexes into this list are the positions
     * reported to clickListener.
     */
    public final ArrayList<ServiceInfoModel> items = new ArrayList<>();
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
            // Taps are ignored while itemListener is unset. NO_POSITION (-1) is skipped because
            // the row no longer maps to an item and items.get(-1) would throw.
            if (itemListener != null && position != RecyclerView.NO_POSITION) {
                ServiceInfoModel model = items.get(position);
                // Navigation goes through the presenter's view state rather than straight to the
                // fragment, so it reaches the view attached at that moment.
                itemListener.presenter.getViewState().launchDetails(model);
            }
        }
    };

    /**
     * Set by SolraLiaFragment.onCreate; until then taps do nothing.
     */
    public SolraLiaFragment itemListener;

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ServiceViewHolder viewHolder = (ServiceViewHolder) holder;
        ServiceInfoModel item = items.get(position);
        Context context = viewHolder.itemView.getContext();

        String productName = item.getProductName();
        viewHolder.productNameView.setText(productName);

        // The device number falls back to "-" before it is labelled.
        SpannableStringBuilder deviceNumber = ViewUtils.labeledText(context, 2131821136,
                DisplayFormats.defaultIfEmpty(item.getDeviceNumber(), "-"));
        viewHolder.deviceNumberView.setText(deviceNumber);

        String accountNumber = item.getAccountNumber();
        // Example: account "123" on a convergent service becomes "123 (" plus a resource string
        // plus ")". A null account skips concat, which would throw, and shows "-".
        String accountValue = DisplayFormats.defaultIfEmpty(accountNumber != null && item.isConvergent()
                ? accountNumber.concat(" (" + context.getString(2131820846) + ")") : accountNumber, "-");
        SpannableStringBuilder accountText = ViewUtils.labeledSpannable(context,
                context.getString(2131821081),
                accountValue,
                2131100026);
        viewHolder.accountNumberView.setText(accountText);

        Technology technology = item.getTechnology();
        // Without a technology the row is hidden instead of showing an empty title.
        if (technology != null) {
            viewHolder.technologyView.setText(item.getTechnology().getTitle());
            ViewUtils.setVisibleWithLayout(viewHolder.technologyView, true);
        } else {
            ViewUtils.setVisibleWithLayout(viewHolder.technologyView, false);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int defaultViewType = ServiceViewHolder.viewType;

        View v = ViewInflater.inflate(parent, 2131493081, parent, false);
        ServiceViewHolder holder = new ServiceViewHolder(v);
        // Every holder shares the adapter's one listener, so tap handling lives in one place.
        holder.clickListener = clickListener;
        holder.productNameView = v.findViewById(R.id.productNameTextView);
        holder.deviceNumberView = v.findViewById(R.id.deviceNumberTextView);
        holder.accountNumberView = v.findViewById(R.id.accountNumberTextView);
        holder.technologyView = v.findViewById(R.id.techTextView);
        // The whole row is the tap target.
        v.setOnClickListener(holder);
        return holder;
    }

}
