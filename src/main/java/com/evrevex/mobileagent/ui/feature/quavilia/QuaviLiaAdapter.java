/*
 * Shows package offers in a RecyclerView. Each title has its matches for the current search in a
 * highlight colour, and the fee and cost lines appear only when the offer has them. The fragment
 * fills offers, searchQuery and highlightPattern, then notifies the adapter. A tap goes from the
 * view holder to the adapter's listener. The listener finds the offer again by id in the
 * presenter's loaded list, then asks the presenter's view state to confirm a change, close the
 * screen, or return the offer.
 */
package com.evrevex.mobileagent.ui.feature.quavilia;

import views.ViewInflater;

import app.ui.DisplayFormats;

import app.ui2.ItemClickListener;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.PackageOffer;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ObjectUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;


public final class QuaviLiaAdapter extends RecyclerView.Adapter {

    /**
     * Keeps the three text views of a row and, on click, passes the row's current adapter position
     * to the listener set in onCreateViewHolder.
     */
    public static final class OfferViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ItemClickListener clickListener;
        public TextView titleView;
        public TextView feeView;
        public TextView costView;

        public OfferViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public final void onClick(View v) {
            if (clickListener != null) {
                // During list updates this can be NO_POSITION, which the adapter's listener
                // ignores.
                int adapterPosition = getAdapterPosition();
                getItemId();
                clickListener.onItemClick(adapterPosition, v);
            }
        }
    }

    /**
     * Chooses the outcome of a tap. If the application already holds a package with another id, a
     * confirmation is shown and the result is sent later from the dialog's answer. With the same
     * id the screen just closes, and with no package the offer is returned at once. Example:
     * current package id 5 and tapped id 7 give the dialog, while tapped id 5 closes the screen.
     */
    public final ItemClickListener clickListener = new ItemClickListener() {
        @Override
        public final void onItemClick(int position, View view) {
            QuaviLiaAdapter adapter = QuaviLiaAdapter.this;
            // Until the fragment sets callback there is no presenter to reach, so taps do nothing.
            if (adapter.callback != null && position != RecyclerView.NO_POSITION) {
                PackageOffer offer = adapter.offers.get(position);
                QuaviLiaPresenter presenter = adapter.callback.presenter;

                // ищем среди загруженных предложение с тем же id
                Long id = offer.getId();
                // Stays null when the tapped offer has no id or is not in the presenter's list; it
                // is still stored, so a later switch confirmation returns nothing.
                PackageOffer selected = null;
                if (id != null && CollectionUtils.isNotEmpty(presenter.offers)) {
                    for (PackageOffer candidate : presenter.offers) {
                        if (id.equals(candidate.getId())) {
                            selected = candidate;
                            break;
                        }
                    }
                }
                presenter.selectedOffer = selected;
                if (selected != null) {
                    PackageOffer packageOffer = presenter.newApplication.getBundle().getPackageOffer();
                    if (packageOffer != null && !ObjectUtils.equals(packageOffer.getId(), presenter.selectedOffer.getId())) {
                        presenter.getViewState()
                                .showChangePackageConfirmation("Настройки опций по услугам будут сброшены. Продолжить?");
                        return;
                    }
                    if (packageOffer != null && ObjectUtils.equals(packageOffer.getId(), presenter.selectedOffer.getId())) {
                        presenter.getViewState().navigateBack();
                        return;
                    }
                    presenter.getViewState().setResult(presenter.selectedOffer);
                }
            }
        }
    };

    /**
     * Rows in display order; positions index straight into this list, and showData replaces its
     * contents as a whole.
     */
    public final ArrayList<PackageOffer> offers = new ArrayList<>();
    /**
     * Highlighting needs both a non-empty searchQuery and a pattern; otherwise titles show plain.
     */
    public String searchQuery;
    public Pattern highlightPattern;
    public QuaviLiaFragment callback;
    /**
     * A single colour span; onBindViewHolder wraps it once per match, because one span object set
     * on several ranges of a Spannable keeps only the last range.
     */
    public final ForegroundColorSpan highlightSpan;

    public QuaviLiaAdapter(FragmentActivity context) {
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, R.color.primaryColorOrange));
        // Stable ids come from getItemId and let RecyclerView keep row identity across
        // notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.item_package_offer_2, parent, false);
        OfferViewHolder viewHolder = new OfferViewHolder(view);
        viewHolder.clickListener = this.clickListener;
        viewHolder.titleView = (TextView) view.findViewById(R.id.title);
        viewHolder.feeView = (TextView) view.findViewById(R.id.fee);
        viewHolder.costView = (TextView) view.findViewById(R.id.cost);
        // The holder is its own click listener, so it reads its position at click time rather than
        // at bind time.
        view.setOnClickListener(viewHolder);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        OfferViewHolder holder = (OfferViewHolder) viewHolder;
        PackageOffer offer = this.offers.get(position);
        Context context = holder.itemView.getContext();

        CharSequence title = offer.getTitle();
        // Example: with query "tv", the case-insensitive literal pattern marks both "TV" and "tv"
        // in "TV Plus tv", and each match gets its own wrapped span.
        if (title != null && !JsonStringUtils.isEmpty(searchQuery) && highlightPattern != null) {
            SpannableString spannable = new SpannableString(title);
            Matcher matcher = highlightPattern.matcher(title);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spannable.setSpan(CharacterStyle.wrap(highlightSpan), start, end, 0);
            }
            title = spannable;
        }
        holder.titleView.setText(title);

        // The fee is formatted as rubles per month and the cost from kopecks. Each line is hidden
        // when its value is null, so a recycled row does not keep the previous offer's line
        // visible.
        if (offer.getFee() != null) {
            holder.feeView.setText(ViewUtils.labeledColoredText(context,
                    R.string.package_2cell_fee,
                    DisplayFormats.formatRublesPerMonthLong(offer.getFee().longValue()),
                    R.color.primaryColorBlue));
            ViewUtils.setVisibleWithLayout(holder.feeView, true);
        } else {
            ViewUtils.setVisibleWithLayout(holder.feeView, false);
        }

        if (offer.getCost() != null) {
            holder.costView.setText(ViewUtils.labeledColoredText(context,
                    R.string.cost,
                    DisplayFormats.formatKopecksLong(offer.getCost().longValue()),
                    R.color.primaryColorBlue));
            ViewUtils.setVisibleWithLayout(holder.costView, true);
        } else {
            ViewUtils.setVisibleWithLayout(holder.costView, false);
        }
    }

    @Override
    public final int getItemCount() {
        return this.offers.size();
    }

    @Override
    public final long getItemId(int position) {
        // The id is the offer's int hashCode widened to long, so two offers with equal hashes get
        // the same id.
        return this.offers.get(position).hashCode();
    }
}
