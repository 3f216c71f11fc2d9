/*
 * Turns a flat list of GenericValueItem rows into RecyclerView views. viewType 1 rows carry a
 * String day header, and viewType 2 rows carry an Application shown with its name, phone, status
 * drawer and status text. The fragment fills items, sets query and pattern, then calls
 * notifyDataSetChanged. Binding uses query and pattern to highlight matches in the subscriber name
 * and the phone. A tap on an application row goes from ApplicationViewHolder.onClick through
 * clickListener to the presenter's view state, which opens the application's detail. The adapter
 * also tells DividerItemDecoration to draw dividers after application rows only.
 */
package com.evrevex.mobileagent.ui.feature.mvno.my;

import app.mvno.applications.MyApplicationsView;

import androidx.core.content.ContextCompat;

import app.ui.DisplayFormats;

import app.order.SortComparator;

import app.ui.holders.TextIconHolder;

import app.ui.item.GenericValueItem;

import app.ui2.ItemClickListener;
import app.ui2.DividerItemDecoration;


import views.ViewInflater;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.mvno.AppStatus;
import com.evrevex.mobileagent.io.model.mvno.Application;
import com.evrevex.mobileagent.io.model.mvno.SimCard;
import com.evrevex.mobileagent.io.model.mvno.SubscriberData;
import com.evrevex.mobileagent.ui.widget.StatusDrawer;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.JsonStringUtils;
import com.evrevex.mobileagent.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import moxy.MvpPresenter;

public final class MyApplicationsAdapter extends RecyclerView.Adapter implements DividerItemDecoration.DividerProvider, DividerItemDecoration.DividerAfterRule {
    /**
     * Comparator the fragment sorts applications with before grouping them by day; grouping
     * compares neighbours only, so this order decides where headers fall.
     */
    public static final SortComparator SORT_COMPARATOR = new SortComparator(4);

    /**
     * Scratch calendars that the fragment's showData overwrites for each day comparison; they keep
     * no lasting state.
     */
    public final Calendar startCalendar;
    public final Calendar endCalendar;
    /**
     * Rows the fragment fills in showData; each element must be a GenericValueItem, with viewType
     * 1 holding a String header and 2 holding an Application, or the casts in this class fail.
     */
    public final ArrayList items;
    /**
     * Highlight colour comes from the activity passed to the constructor; the span is never
     * attached directly, only through CharacterStyle.wrap.
     */
    public final ForegroundColorSpan highlightSpan;
    public final ItemClickListener clickListener;
    /**
     * query and pattern are set together by the fragment's showData; highlighting happens only
     * when both are present and query is not empty per JsonStringUtils.isEmpty.
     */
    public String query;
    public Pattern pattern;
    /**
     * Stays null until the fragment assigns it after construction; taps are ignored while it is
     * null.
     */
    public FragmentRef fragmentRef;

    public MyApplicationsAdapter(FragmentActivity context) {
        this.clickListener = new ItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // getAdapterPosition gives NO_POSITION for a row being removed or not yet laid
                // out, so such taps are dropped; only viewType 2 holders get this listener, so the
                // item at position holds an Application.
                if (MyApplicationsAdapter.this.fragmentRef != null && position != RecyclerView.NO_POSITION) {
                    Application application = (Application) ((GenericValueItem) MyApplicationsAdapter.this.items.get(position)).value;
                    MvpPresenter presenter = MyApplicationsAdapter.this.fragmentRef.fragment.presenter;
                    String id = application.getId();
                    String federalNumber = null;
                    // The detail screen gets the first SIM card's federal number after
                    // DisplayFormats.normalize, or null when the application has no SIM cards;
                    // isFailed is passed as the showActionButton flag.
                    if (CollectionUtils.isNotEmpty(application.getSimCards())) {
                        federalNumber = DisplayFormats.normalize(((SimCard) application.getSimCards().get(0)).getFederalNumber());
                    }
                    ((MyApplicationsView) presenter.getViewState()).launchApplicationDetail(id, federalNumber, application.isFailed());
                }
            }
        };
        this.startCalendar = Calendar.getInstance();
        this.endCalendar = Calendar.getInstance();
        this.items = new ArrayList();
        this.highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(context, 2131099684));
    }

    @Override
    public int getItemViewType(int position) {
        // The stored viewType drives both holder creation and binding, so it must be 1 or 2.
        return ((GenericValueItem) this.items.get(position)).viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return TextIconHolder.create(parent, 2131493121, false);
            case 2:
                int holderId = ApplicationViewHolder.HOLDER_ID;
                // View references are found once here so binding does no lookups; the whole row
                // view is the click target.
                View view = ViewInflater.inflate(parent, 2131493097, parent, false);
                ApplicationViewHolder holder = new ApplicationViewHolder(view);
                holder.clickListener = this.clickListener;
                holder.phoneView = (TextView) view.findViewById(2131296879);
                holder.nameView = (TextView) view.findViewById(2131296813);
                holder.statusDrawer = (StatusDrawer) view.findViewById(2131297052);
                holder.statusView = (TextView) view.findViewById(2131297058);
                view.setOnClickListener(holder);
                return holder;
            default:
                // Items with any other viewType fail fast here.
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder oHolder, int position) {
        // Dispatches on the holder's type, which RecyclerView set from getItemViewType for this
        // position.
        switch (oHolder.getItemViewType()) {
            case 1:
                ((TextIconHolder) oHolder).setTitle((String) ((GenericValueItem) this.items.get(position)).value);
                return;
            case 2:
                ApplicationViewHolder appHolder = (ApplicationViewHolder) oHolder;
                Application application = (Application) ((GenericValueItem) this.items.get(position)).value;
                // The status drawer gets exactly one status, looked up from the application's
                // stateId.
                AppDisplayStatus[] appDisplayStatusArr = {AppDisplayStatus.getById(application.getStateId())};
                appHolder.statusDrawer.setStatuses(appDisplayStatusArr);
                SubscriberData subscriberData = application.getSubscriberData();
                if (subscriberData != null) {
                    CharSequence name = subscriberData.getFullName();
                    // Example: query "an" on the name "Banana" marks 1–3 and 3–5, since the
                    // pattern is case-insensitive and matcher.find resumes after each match;
                    // without a query the name is plain text.
                    if (!(name == null || JsonStringUtils.isEmpty(this.query) || this.pattern == null)) {
                        SpannableString span = new SpannableString(name);
                        Matcher matcher = this.pattern.matcher(name);
                        while (matcher.find()) {
                            // Each match gets a fresh wrapper, because setting the same span
                            // object again on a Spannable only moves it and would leave just the
                            // last match highlighted.
                            span.setSpan(CharacterStyle.wrap(this.highlightSpan), matcher.start(), matcher.end(), 0);
                        }
                        name = span;
                    }
                    appHolder.nameView.setText(name);
                } else {
                    // Clears the text so a recycled holder does not keep the previous row's name.
                    appHolder.nameView.setText(null);
                }
                List<SimCard> simCards = application.getSimCards();
                // Only the first SIM card's number is shown, even when the application has
                // several.
                if (CollectionUtils.isNotEmpty(simCards)) {
                    String federalNumber = simCards.get(0).getFederalNumber();
                    CharSequence phone;
                    // Highlight-and-format path runs only with a number, a non-empty query and a
                    // pattern; otherwise the plain path below is used.
                    if (!(federalNumber == null || JsonStringUtils.isEmpty(this.query) || this.pattern == null)) {
                        SpannableString span2 = new SpannableString(federalNumber);
                        phone = span2;
                        Matcher matcher2 = this.pattern.matcher(federalNumber);
                        while (matcher2.find()) {
                            int start = matcher2.start();
                            int end = matcher2.end();
                            // one span per character so the highlight survives splitting into formatted groups
                            while (start < end) {
                                // A match at 3–6 becomes three spans: 3–4, 4–5 and 5–6.
                                int index = start + 1;
                                span2.setSpan(CharacterStyle.wrap(this.highlightSpan), start, index, 0);
                                start = index;
                            }
                        }
                        // Ten digits: "9161234567" becomes "+7(916)-123-45-67"; each append of a
                        // slice copies the spans inside it.
                        if (span2.length() == 10) {
                            phone = new SpannableStringBuilder().append("+7(").append(span2, 0, 3).append(")-").append(span2, 3, 6).append("-").append(span2, 6, 8).append("-").append(span2, 8, 10);
                        } else if (span2.length() == 11) {
                            phone = new SpannableStringBuilder().append("+").append(span2, 0, 1).append("(").append(span2, 1, 4).append(")-").append(span2, 4, 7).append("-").append(span2, 7, 9).append("-").append(span2, 9, 11);
                        }
                    } else {
                        // Without an active query the number only goes through
                        // DisplayFormats.normalize, not the grouping above.
                        phone = DisplayFormats.normalize(federalNumber);
                    }
                    appHolder.phoneView.setText(phone);
                } else {
                    // Clears the phone so a recycled holder shows nothing for an application
                    // without SIM cards.
                    appHolder.phoneView.setText(null);
                }
                // Status text gets a fixed label before the description when stateId maps to an
                // AppStatus; otherwise the view is hidden, so a recycled row's old status is not
                // left visible.
                AppStatus status = AppStatus.getById(application.getStateId());
                if (status != null) {
                    appHolder.statusView.setText(new StringBuilder("Статус: ").append(status.getDescription()));
                    ViewUtils.setVisible(appHolder.statusView, true);
                    return;
                } else {
                    ViewUtils.setVisible(appHolder.statusView, false);
                    return;
                }
            default:
                throw new IllegalStateException("Unknown viewType");
        }
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public boolean isDividerAfter(RecyclerView parent, int position) {
        // Dividers follow application rows only, never headers; a NO_POSITION query gets none.
        return position != RecyclerView.NO_POSITION && ((GenericValueItem) this.items.get(position)).viewType == 2;
    }

    @Override
    public DividerItemDecoration.DecorationStyle getDividerType(RecyclerView parent) {
        // Every row uses the same plain divider style.
        return DividerItemDecoration.DecorationStyle.DIVIDER;
    }

    public static final class ApplicationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static final int HOLDER_ID;
        public TextView phoneView;
        public TextView nameView;
        public StatusDrawer statusDrawer;
        public TextView statusView;
        /**
         * Set by onCreateViewHolder; a click does nothing while it is null.
         */
        public ItemClickListener clickListener;

        static {
            HOLDER_ID = 0;
        }

        public ApplicationViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View v) {
            ItemClickListener listener = this.clickListener;
            if (listener != null) {
                // The position is read at click time, so it reflects moves since binding; it may
                // be NO_POSITION, which the adapter's listener checks.
                int adapterPosition = getAdapterPosition();
                getItemId();
                listener.onItemClick(adapterPosition, v);
            }
        }
    }
}
