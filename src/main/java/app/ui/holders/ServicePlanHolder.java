/*
 * Shows one day of an order plan: its date, a "today" label and four plan-versus-fact bars for
 * internet, IPTV, telephone and mobile service. `create` inflates the row, wraps each bar's
 * sub-view in a `ServicePlanView` and registers the holder for row clicks. `bind` fills the date
 * fields, then fetches each service's plan from the order plan and hands it to the matching bar.
 * Clicks forward the adapter position to the listener.
 */
package app.ui.holders;

import app.charts.BarEntry;
import androidx.core.content.ContextCompat;
import app.ui2.ItemClickListener;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.charts.BarChart;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.routelist.OrderPlan;
import com.evrevex.mobileagent.io.model.routelist.ServicePlan;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.util.DateUtils;
import views.ViewInflater;

import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public final class ServicePlanHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public static final int VIEW_TYPE = 0;
    public View contentView;
    public TextView dateText;
    public TextView dayTypeText;
    public ServicePlanView gsmBar;
    public ServicePlanView internetBar;
    public ServicePlanView iptvBar;
    public ItemClickListener listener;
    public ServicePlanView pstnBar;

    /**
     * Wraps one bar sub-view: an icon, a chart holding at most one bar, and a "fact/plan" text.
     */
    public static final class ServicePlanView {
        public final BarChart chart;
        public final ImageView icon;
        public final View root;
        public final TextView valueText;

        public ServicePlanView(View view) {
            this.root = view;
            this.icon = view.findViewById(android.R.id.icon);
            this.chart = view.findViewById(R.id.chart_view);
            this.valueText = view.findViewById(android.R.id.text1);
        }

        public final void bind(ServicePlan servicePlan) {
            // The icon is picked by service type; any other type gets 0, which names no drawable
            // resource.
            int i;
            ServiceType serviceType = servicePlan.getServiceTypeInfo().getServiceType();
            if (serviceType == ServiceType.INTERNET) {
                i = R.drawable.ic_sp_internet_24dp;
            } else if (serviceType == ServiceType.IPTV) {
                i = R.drawable.ic_sp_iptv_24dp;
            } else if (serviceType == ServiceType.PSTN) {
                i = R.drawable.ic_sp_telephone_24dp;
            } else {
                i = serviceType == ServiceType.GSM ? R.drawable.ic_sp_mobile_24dp : 0;
            }
            this.icon.setImageResource(i);
            this.chart.setMinValue(0.0f);
            // The axis top is the larger of plan and fact, so the bar never overruns the chart;
            // plan 5 with fact 8 gives a maximum of 8 and a full bar.
            this.chart.setMaxValue(Math.max(servicePlan.getPlan(), servicePlan.getFact()));
            // Only a positive fact draws a bar; a fact of zero or below leaves the chart empty.
            if (servicePlan.getFact() > 0) {
                float fact = (float) servicePlan.getFact();
                Context context = this.root.getContext();
                // The bar uses `bad_data` while fact is below plan and `color_secondary_dark`
                // otherwise; 3/5 is drawn in `bad_data`, 5/5 in `color_secondary_dark`.
                this.chart.setValues(Collections.singletonList(new BarEntry(fact, servicePlan.getFact() < servicePlan.getPlan() ? ContextCompat.getColor(context, R.color.bad_data) : ContextCompat.getColor(context, R.color.color_secondary_dark))));
            } else {
                this.chart.setValues(Collections.emptyList());
            }
            // Shows fact then plan, for example "3/5".
            this.valueText.setText(servicePlan.getFact() + "/" + servicePlan.getPlan());
        }
    }

    public ServicePlanHolder(View view) {
        super(view);
    }

    /**
     * Use this instead of the bare constructor, which leaves every view field and the listener
     * null.
     */
    public static ServicePlanHolder create(ViewGroup viewGroup, ItemClickListener itemClickListener) {
        View inflateView = ViewInflater.inflate(viewGroup, R.layout.list_item_service_plan, viewGroup, false);
        ServicePlanHolder servicePlanHolder = new ServicePlanHolder(inflateView);
        servicePlanHolder.listener = itemClickListener;
        servicePlanHolder.contentView = inflateView.findViewById(R.id.content);
        servicePlanHolder.dateText = inflateView.findViewById(R.id.date);
        servicePlanHolder.dayTypeText = inflateView.findViewById(R.id.day_type);
        servicePlanHolder.internetBar = new ServicePlanView(inflateView.findViewById(R.id.internet_bar));
        servicePlanHolder.iptvBar = new ServicePlanView(inflateView.findViewById(R.id.iptv_bar));
        servicePlanHolder.pstnBar = new ServicePlanView(inflateView.findViewById(R.id.pstn_bar));
        servicePlanHolder.gsmBar = new ServicePlanView(inflateView.findViewById(R.id.gsm_bar));
        inflateView.setOnClickListener(servicePlanHolder);
        return servicePlanHolder;
    }

    public final void bind(OrderPlan orderPlan, OrderInfoResponse orderInfoResponse) {
        this.dateText.setText(orderPlan.getDate());
        Long dateInMillis = orderPlan.getDateInMillis();
        if (dateInMillis != null) {
            // Midnight of the current day marks the line between past days and today.
            Date today = DateUtils.startOfDay(new Date());
            // Only the row whose date falls on the current day gets the today label; every other
            // branch clears it, because holders are recycled.
            boolean isSameDay = DateUtils.isSameDay(new Date(dateInMillis.longValue()), Calendar.getInstance().getTime());
            if (isSameDay) {
                this.dayTypeText.setText(R.string.order_calendar_item_label_today);
            } else {
                this.dayTypeText.setText((CharSequence) null);
            }
            // A day before today's midnight with an empty plan gets the empty-plan background;
            // today, future days and non-empty days get no background.
            if (dateInMillis.longValue() < today.getTime() && orderPlan.isEmpty()) {
                this.contentView.setBackgroundResource(R.drawable.bg_emptyplan);
            } else {
                this.contentView.setBackground(null);
            }
        } else {
            this.dayTypeText.setText((CharSequence) null);
            this.contentView.setBackground(null);
        }
        // Each plan is passed straight to `ServicePlanView.bind`, which calls `getServiceTypeInfo`
        // on it, so a plan object is needed for all four types.
        this.internetBar.bind(orderPlan.getServicePlanNonNull(ServiceTypeInfo.get(ServiceType.INTERNET, orderInfoResponse)));
        this.iptvBar.bind(orderPlan.getServicePlanNonNull(ServiceTypeInfo.get(ServiceType.IPTV, orderInfoResponse)));
        this.pstnBar.bind(orderPlan.getServicePlanNonNull(ServiceTypeInfo.get(ServiceType.PSTN, orderInfoResponse)));
        this.gsmBar.bind(orderPlan.getServicePlanNonNull(ServiceTypeInfo.get(ServiceType.GSM, orderInfoResponse)));
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        if (this.listener != null) {
            int adapterPosition = getAdapterPosition();
            getItemId();
            this.listener.onItemClick(adapterPosition, view);
        }
    }
}
