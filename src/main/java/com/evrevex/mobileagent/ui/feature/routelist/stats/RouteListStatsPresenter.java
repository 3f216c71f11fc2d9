/*
 * Presenter for the route-list statistics screen. On first attach it publishes three period tabs,
 * defaults to today, and loads data. loadData fetches house stats and service plans in parallel
 * and hands both tasks to a RouteListStatsTask on the UI thread once both complete.
 * buildServiceItems turns a plan map into the four coloured stat cards the adapter renders.
 * selectedInterval is shared with the fragment, which overwrites it when a tab is chosen.
 */
package com.evrevex.mobileagent.ui.feature.routelist.stats;

import strings.ParamJoiner;

import colors.ColorUtils;
import app.ui.DisplayFormats;
import app.ui.ErrorMessageResolver;
import app.ui.item.GenericValueItem;
import app.routelist6.RouteListHouseRepository;
import app.routelist5.RouteListStatsTask;
import routeliststats.RouteListStatsView;
import bolts.Task;

import android.content.Context;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.routelist.ServicePlan;
import com.evrevex.mobileagent.io.model.routelist.Status;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.DateInterval;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.ResultTransformer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.EnumSet;
import java.util.Map;

import moxy.InjectViewState;

@InjectViewState
public class RouteListStatsPresenter extends BasePresenter<RouteListStatsView> {

    public final ErrorMessageResolver interactor;
    public final RouteListHouseRepository repository;
    public final Context context;

    /**
     * Current period as start and end millis. It is written by onFirstViewAttach and by the
     * fragment's tab listener, and read by loadData, so it must be set before loadData runs.
     */
    public DateInterval selectedInterval;

    public RouteListStatsPresenter(ErrorMessageResolver interactor,
                                   Context context,
                                   RouteListHouseRepository repository) {
        this.repository = repository;
        this.interactor = interactor;
        this.context = context;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        // Tab order here fixes the meaning of positions 0, 1 and 2 in the fragment's tab listener.
        ArrayList<String> tabNames = new ArrayList<>();
        tabNames.add(context.getString(R.string.period_today));
        tabNames.add(context.getString(R.string.period_week));
        tabNames.add(context.getString(R.string.period_month));

        Calendar calendar = Calendar.getInstance();
        long fromDate = DateUtils.startOfDay(calendar.getTime()).getTime();
        long toDate = DateUtils.endOfDay(calendar.getTime()).getTime();
        // The default interval covers today, matching tab 0 selected below.
        selectedInterval = new DateInterval(fromDate, toDate);

        getViewState().showTabs(tabNames);
        getViewState().selectTab(0, formatInterval(selectedInterval));
        loadData(false);
    }

    /**
     * A one-day interval prints as a single date; otherwise it prints as "start - end". Both ends
     * are formatted with DateUtils.formatDate.
     */
    public static String formatInterval(DateInterval interval) {
        boolean isSameDay = DateUtils.isSameDay(new Date(interval.start), new Date(interval.end));
        return isSameDay
                ? DateUtils.formatDate(interval.start)
                : ParamJoiner.join(DateUtils.formatDate(interval.start), " - ",
                DateUtils.formatDate(interval.end));
    }

    public final void loadData(final boolean showRefresh) {
        // A user-initiated reload shows the refresh indicator; otherwise the empty state is shown
        // while loading.
        if (showRefresh) {
            getViewState().showRefreshing(true);
        } else {
            getViewState().showEmptyState();
        }

        // House stats are requested for NOT_PROCESSED status only and do not depend on
        // selectedInterval; only the plans follow the chosen period.
        Task houseStatsTask = repository.getHouseStats(Status.NOT_PROCESSED.getId(), true);

        Task servicePlanTask = repository.getOrderPlans(true, selectedInterval.start, selectedInterval.end)
                .onSuccess(new ResultTransformer(14));

        // whenAll completes after both tasks finish, whether they succeed or fail.
        // RouteListStatsTask receives the two original tasks so it can read each result
        // separately.
        final Task<?>[] tasks = new Task<?>[]{ houseStatsTask, servicePlanTask };
        Task
                .whenAll(Arrays.asList(tasks))
                .continueWith(new RouteListStatsTask(this, showRefresh, houseStatsTask, servicePlanTask, 0),
                        Task.UI_THREAD_EXECUTOR, null);
    }

    public final ArrayList<GenericValueItem> buildServiceItems(Map<ServiceType, ServicePlan> servicePlanMap) {
        ArrayList<GenericValueItem> items = new ArrayList<>();
        // EnumSet iterates in declaration order, so the cards always appear in the ServiceType
        // enum's order regardless of the order written here.
        EnumSet<ServiceType> types = EnumSet.of(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.PSTN, ServiceType.GSM);
        for (ServiceType type : types) {
            ServicePlan servicePlan = null;
            // Matching uses each plan's own service type, not the map key. The first matching
            // value wins, and a null or empty map skips the search.
            if (servicePlanMap != null && !servicePlanMap.isEmpty()) {
                for (Map.Entry<ServiceType, ServicePlan> entry : servicePlanMap.entrySet()) {
                    if (type == entry.getValue().getServiceTypeInfo().getServiceType()) {
                        servicePlan = entry.getValue();
                        break;
                    }
                }
            }
            // A type with no matching plan still gets a card, built from a default ServicePlan, so
            // the grid always has four entries.
            if (servicePlan == null) {
                servicePlan = new ServicePlan();
            }

            String typeTitle = DisplayFormats.getServiceTypeName(context, type);
            int plan = servicePlan.getPlan();
            int fact = servicePlan.getFact();
            int color = 0;
            if (type == ServiceType.INTERNET) {
                color = ColorUtils.ColorResolver.getColor(context, R.color.stats_color_internet);
            } else if (type == ServiceType.IPTV) {
                color = ColorUtils.ColorResolver.getColor(context, R.color.stats_color_iptv);
            } else if (type == ServiceType.PSTN) {
                color = ColorUtils.ColorResolver.getColor(context, R.color.stats_color_pstn);
            } else if (type == ServiceType.GSM) {
                color = ColorUtils.ColorResolver.getColor(context, R.color.stats_color_gsm);
            }

            RouteListAdapter.StatItem item = new RouteListAdapter.StatItem();
            item.title = typeTitle;
            item.plan = plan;
            item.fact = fact;
            item.color = color;
            // View type 1 is the only type RouteListAdapter accepts.
            items.add(new GenericValueItem(1, item));
        }

        return items;
    }
}
