/*
 * Drives the main statistics screen. It keeps three preset ranges (day, week and month) plus the
 * current selection. loadStats starts three loads for the selected range at once: order stats, GSM
 * stats chained on the worker data, and order info. Task.whenAll waits for all three and then
 * calls showStats on the UI thread. showStats sums counts per SummaryStatsKey and adds a card for
 * every known section even when it has no data. It sorts the sections, names each one and shows
 * them. selectInterval and the fragment's tab listener change the selection, after which the view
 * is updated and a new load starts.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import app.task.LifecycleComponent;

import app.navigation.MainNavigator;

import app.order2.GsmStatsLoader;
import app.order2.OrderInfoInteractor;
import app.order2.StatsLoader;
import app.statistics.presentation.StatisticsView;
import app.ui.DisplayFormats;
import app.ui.holders.PieChartHolder;
import app.ui.item.GenericValueItem;
import chartdata.PieSlice;

import android.content.Context;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.io.model.Stats;
import com.evrevex.mobileagent.io.model.SummaryStats;
import com.evrevex.mobileagent.io.model.SummaryStatsKey;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.charts.SliceModel;
import com.evrevex.mobileagent.io.model.directory.ServiceDirectory;
import com.evrevex.mobileagent.io.model.mvno.StatusStats;
import com.evrevex.mobileagent.net.entity.mvno.GetGsmStatsRequest;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.ArrayUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.LongInterval;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.TaskUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;

import moxy.InjectViewState;

@InjectViewState
public class StatisticsPresenter extends BasePresenter<StatisticsView> implements LifecycleComponent {

    /**
     * Preset ranges keyed by tab positions 0, 1 and 2. They are computed only in the constructor,
     * so they keep the dates from when the presenter was created.
     */
    public final HashMap<Integer, LongInterval> intervals;

    public final Context context;
    public final StatsLoader statsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final OrderInfoInteractor orderInfoInteractor;
    public final MainNavigator router;

    /**
     * Either one of the preset intervals or a custom range. A range counts as custom when
     * intervals.containsValue rejects it, so this depends on how LongInterval compares.
     */
    public LongInterval selectedInterval;
    /**
     * Position of the preset tab, starting at 0, so the first selection is today's range. Picking
     * a custom range leaves it unchanged; only a range with a missing bound resets it to 0.
     */
    public int selectedTab;

    @Override
    public final void saveState(Bundle outState) {

    }

    @Override
    public final void restoreState(Bundle savedInstanceState) {

    }

    public StatisticsPresenter(
            Context context, StatsLoader orderStatsInteractor,
            ErrorMessageResolver errorMessageFactory,
            OrderInfoInteractor orderInfoInteractor, MainNavigator router) {
        this.context = context;
        this.statsInteractor = orderStatsInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.orderInfoInteractor = orderInfoInteractor;
        this.router = router;
        this.intervals = new HashMap<>();

        // The map has to be filled before selectedInterval is read from it below.
        intervals.put(0, intervalForPosition(0));
        intervals.put(1, intervalForPosition(1));
        intervals.put(2, intervalForPosition(2));
        selectedInterval = intervals.get(selectedTab);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        ArrayList<String> intervalTitles = new ArrayList<>();

        // Titles are added in the order of the interval keys 0, 1 and 2, because the fragment uses
        // each tab's position as the key into intervals.
        intervalTitles.add(context.getString(2131820850));
        intervalTitles.add(context.getString(2131821716));
        intervalTitles.add(context.getString(2131821289));

        getViewState().showPeriods(intervalTitles);
        // The initial selection is one of the map's own values, so containsValue finds it and the
        // range is shown as a preset.
        getViewState().setSelectedPeriod(selectedTab, formatInterval(selectedInterval), !intervals.containsValue(selectedInterval));

        // Passing false leaves the refresh indicator alone and gives the loaders true as their
        // last flag.
        loadStats(false);
    }

    public final void loadStats(final boolean initialLoading) {
        // Only a call with initialLoading true hides the refresh indicator; the flag is inverted
        // for the loaders' last argument.
        if (initialLoading) {
            getViewState().showRefreshing3(false);
        }
        getViewState().showLoading();

        // All three loads read selectedInterval now, so a later change of selection starts its own
        // load and does not alter this one.
        Task<List<Stats>> stateStatsTask = statsInteractor.loadStats(selectedInterval.start, selectedInterval.end, !initialLoading);
        // GSM stats are requested only after the worker data succeeds, and statusStats then takes
        // the per-status list from the response. If the worker data fails, this task faults as
        // well.
        Task<List<StatusStats>> summaryStatsTask = statsInteractor.userInteractor
                .getWorkerData()
                .onSuccessTask(new GsmStatsLoader(selectedInterval.start, selectedInterval.end, statsInteractor, !initialLoading))
                .onSuccess(StatisticsPresenter::statusStats);
        // The order info supplies service names and ServiceTypeInfo for the cards. showStats reads
        // its result without a failure check, and a null response leaves service cards without a
        // name.
        Task<OrderInfoResponse> artTask = orderInfoInteractor.applicationRepository.loadOrderInfo();

        // whenAll completes only once all three tasks have ended, whether or not they faulted.
        // showStats inspects each task itself and uses the joint task only to collect errors. It
        // runs on the UI thread with no cancellation token.
        Task.whenAll(Arrays.asList(stateStatsTask, summaryStatsTask, artTask))
                .continueWith(task -> showStats(task, stateStatsTask, summaryStatsTask, artTask), Task.UI_THREAD_EXECUTOR, null);
    }

    public final void selectInterval(LongInterval interval) {
        // A range with a missing start or end falls back to today's preset and resets the tab to
        // 0. A complete range is kept as given, and selectedTab is left as it was.
        if (interval.start == null || interval.end == null) {
            selectedTab = 0;
            interval = intervals.get(0);
        }
        this.selectedInterval = interval;
        // After the fallback the range is the preset object itself, so it is never reported as
        // custom.
        this.getViewState().setSelectedPeriod(selectedTab, formatInterval(interval), !intervals.containsValue(interval));
        loadStats(false);
    }

    public static String formatInterval(LongInterval interval) {
        // A range within one calendar day prints a single date. Any longer range prints the start
        // and end dates joined by " - ", so the week preset shows two dates.
        if (DateUtils.isSameDay(new Date(interval.start), new Date(interval.end))) {
            return DateUtils.format(interval.start);
        } else {
            return DateUtils.format(interval.start) +
                    " - " + DateUtils.format(interval.end);
        }
    }

    public static SummaryStats toSummaryStats(ArrayList<Stats> stats) {
        // Adds each row's count under its display status. An empty list gives an empty
        // SummaryStats rather than null, so callers can always put the result in the map.
        SummaryStats summaryItemEntities = new SummaryStats();

        if (CollectionUtils.isNotEmpty(stats)) {
            for (Stats stat : stats) {
                summaryItemEntities.add(stat.getStateDisplay(), stat.getCount());
            }
        }
        return summaryItemEntities;
    }

    // Position 0 is the current day, 1 the current week, 2 the current month
    public static LongInterval intervalForPosition(int position) {
        // Each call reads the current clock, so the range depends on when it runs. Positions
        // outside 0 to 2 throw IllegalArgumentException.
        switch (position) {
            case 0: {
                Calendar calendar = Calendar.getInstance();
                long start = DateUtils.startOfDay(calendar.getTime()).getTime();
                long end = DateUtils.endOfDay(calendar.getTime()).getTime();

                return new LongInterval(start, end);
            }
            case 1: {
                Calendar calendarCurrent = Calendar.getInstance();
                Date dateCurrent = calendarCurrent.getTime();
                TimeZone timeZone = DateUtils.timeZone;
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(dateCurrent);
                // The week starts on the calendar's first weekday, which depends on the locale, so
                // it may be a Sunday or a Monday.
                calendarStart.set(Calendar.DAY_OF_WEEK, calendarStart.getFirstDayOfWeek());
                long start = DateUtils.startOfDay(calendarStart.getTime()).getTime();

                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(calendarCurrent.getTime());
                calendarEnd.set(Calendar.DAY_OF_WEEK, calendarEnd.getFirstDayOfWeek());
                // The week ends six days after its first day; for example, a Monday start gives a
                // Sunday end, and endOfDay makes that last day inclusive.
                calendarEnd.add(Calendar.DAY_OF_YEAR, 6);
                long end = DateUtils.endOfDay(calendarEnd.getTime()).getTime();

                return new LongInterval(start, end);
            }
            case 2: {
                Calendar calendarCurrent = Calendar.getInstance();
                Date dateCurrent = calendarCurrent.getTime();
                long start = DateUtils.startOfDay(DateUtils.firstDayOfMonth(dateCurrent)).getTime();

                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(calendarCurrent.getTime());
                // getActualMaximum gives the real length of the month, for example 29 for February
                // in a leap year, so the range runs from the start of the 1st to the end of the
                // last day.
                calendarEnd.set(Calendar.DAY_OF_MONTH, calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
                long end = DateUtils.endOfDay(calendarEnd.getTime()).getTime();

                return new LongInterval(start, end);
            }
            default: throw new IllegalArgumentException("Unknown position = " + position);
        }
    }

    /**
     * Shows the sections of the loaded stats: a pie chart for each service type, delivery, sales
     * (GSM), promo and equipment. task is the joint task of the three loads.
     */
    public final Object showStats(bolts.Task task, Object secondArg, Object thirdArg, Object fourthArg) {
        StatisticsPresenter statisticsPresenter = this;
        // secondArg, thirdArg and fourthArg are the order stats, GSM stats and order info tasks
        // from loadStats, passed as Object and cast back here.
        bolts.Task statsTask = (bolts.Task) secondArg;
        boolean statsFailed = statsTask.isFaulted();
        bolts.Task gsmTask = (bolts.Task) thirdArg;
        // The error state is used only when both the order stats and the GSM stats failed. If just
        // one failed, the other's data is still shown with a message afterwards. A failure of the
        // order info load alone never leads here.
        if (statsFailed && gsmTask.isFaulted()) {
            statisticsPresenter.getViewState().showError();
            // The message comes from the first collected error; with no errors collected, only the
            // error state is shown.
            ArrayList errors = TaskUtils.getErrors(task);
            if (CollectionUtils.isNotEmpty(errors)) {
                statisticsPresenter.getViewState().showMessage(statisticsPresenter.errorMessageFactory.create((Exception) errors.get(0)));
            }
        } else {
            StatisticsView viewState = statisticsPresenter.getViewState();
            // A faulted task has no result, so the failed side yields null here. The loops below
            // check for that before iterating.
            List orderStats = (List) statsTask.getResult();
            List gsmStats = (List) gsmTask.getResult();
            OrderInfoResponse orderInfoResponse = (OrderInfoResponse) ((bolts.Task) fourthArg).getResult();
            List items;
            // The view gets an empty list only when both lists are empty. Otherwise every known
            // section gets a card, even with all counts at zero.
            if (CollectionUtils.isEmpty(orderStats) && CollectionUtils.isEmpty(gsmStats)) {
                items = Collections.EMPTY_LIST;
            } else {
                ArrayList sections = new ArrayList();
                HashMap statsByKey = new HashMap();
                if (CollectionUtils.isNotEmpty(orderStats)) {
                    Iterator statsIterator = orderStats.iterator();
                    while (statsIterator.hasNext()) {
                        Stats stats = (Stats) statsIterator.next();
                        OrderType byId = OrderType.getById(stats.getOrderType());
                        SummaryStatsKey summaryStatsKey = null;
                        // Service rows are keyed by order type plus their ServiceTypeInfo, and all
                        // delivery rows share the DELIVERY key. Rows of other order types are
                        // skipped here; promo and equipment rows are gathered separately below.
                        if (byId == OrderType.SERVICE) {
                            summaryStatsKey = SummaryStatsKey.create(byId, stats.getServiceTypeInfo());
                        } else if (byId == OrderType.DELIVERY) {
                            summaryStatsKey = SummaryStatsKey.DELIVERY;
                        }
                        if (summaryStatsKey != null) {
                            SummaryStats summaryStats = (SummaryStats) statsByKey.get(summaryStatsKey);
                            if (summaryStats == null) {
                                summaryStats = new SummaryStats();
                                statsByKey.put(summaryStatsKey, summaryStats);
                            }
                            summaryStats.add(stats.getStateDisplay(), stats.getCount());
                        }
                    }
                }
                if (CollectionUtils.isNotEmpty(gsmStats)) {
                    Iterator gsmIterator = gsmStats.iterator();
                    while (gsmIterator.hasNext()) {
                        StatusStats statusStats = (StatusStats) gsmIterator.next();
                        Integer status = statusStats.getStatus();
                        // GSM rows with a null status are dropped. The rest are summed under the
                        // single SALES key, with each status id converted to an AppDisplayStatus.
                        if (status != null) {
                            SummaryStatsKey salesKey = SummaryStatsKey.SALES;
                            SummaryStats salesStats = (SummaryStats) statsByKey.get(salesKey);
                            if (salesStats == null) {
                                salesStats = new SummaryStats();
                                statsByKey.put(salesKey, salesStats);
                            }
                            salesStats.add(AppDisplayStatus.getById(status), statusStats.getCount());
                        }
                    }
                }
                // Promo and equipment entries go into the map even when no rows match, each as an
                // empty SummaryStats from toSummaryStats.
                SummaryStatsKey promoKey = SummaryStatsKey.PROMO;
                ArrayList promoStats = new ArrayList();
                // Only a null check is needed here, because iterating an empty list does nothing.
                if (orderStats != null) {
                    Iterator promoIterator = orderStats.iterator();
                    while (promoIterator.hasNext()) {
                        Object next = promoIterator.next();
                        if (OrderType.getById(((Stats) next).getOrderType()) == OrderType.PROMO) {
                            promoStats.add(next);
                        }
                    }
                }
                statsByKey.put(promoKey, StatisticsPresenter.toSummaryStats(promoStats));
                SummaryStatsKey equipmentKey = SummaryStatsKey.EQUIPMENT;
                ArrayList equipmentStats = new ArrayList();
                if (orderStats != null) {
                    Iterator equipmentIterator = orderStats.iterator();
                    while (equipmentIterator.hasNext()) {
                        Object next = equipmentIterator.next();
                        if (OrderType.getById(((Stats) next).getOrderType()) == OrderType.EQUIPMENT) {
                            equipmentStats.add(next);
                        }
                    }
                }
                statsByKey.put(equipmentKey, StatisticsPresenter.toSummaryStats(equipmentStats));
                Set keySet = statsByKey.keySet();
                // Copying the key set lets the fixed keys be added without changing the map. As a
                // set, it holds each equal key once, so a fixed key already present from the data
                // is not added twice.
                HashSet keys = new HashSet(keySet);
                // Every service type listed here gets a card even without data. Its
                // ServiceTypeInfo comes from the order info response, which can be null, as the
                // name lookup below allows for.
                Iterator serviceTypes = Arrays.asList(ServiceType.INTERNET, ServiceType.IPTV, ServiceType.WINK, ServiceType.PSTN, ServiceType.GSM, ServiceType.SMART_HOUSE).iterator();
                while (serviceTypes.hasNext()) {
                    ServiceType serviceType = (ServiceType) serviceTypes.next();
                    keys.add(SummaryStatsKey.create(OrderType.SERVICE, ServiceTypeInfo.get(serviceType, orderInfoResponse)));
                }
                keys.add(SummaryStatsKey.DELIVERY);
                keys.add(SummaryStatsKey.SALES);
                keys.add(SummaryStatsKey.PROMO);
                keys.add(SummaryStatsKey.EQUIPMENT);
                ArrayList sortedKeys = new ArrayList(keys);
                // Sorting with COMPARATOR fixes the card order, so the set's unordered iteration
                // does not reach the screen.
                Collections.sort(sortedKeys, SummaryStatsKey.COMPARATOR);
                Iterator keyIterator = sortedKeys.iterator();
                while (keyIterator.hasNext()) {
                    SummaryStatsKey statsKey = (SummaryStatsKey) keyIterator.next();
                    SummaryStats summaryStats = (SummaryStats) statsByKey.get(statsKey);
                    // Keys added only to force a card have no map entry, so they get an empty
                    // SummaryStats and all-zero slices.
                    if (summaryStats == null) {
                        summaryStats = new SummaryStats();
                    }
                    String name = null;
                    ArrayList slices = new ArrayList();
                    OrderType type = statsKey.getType();
                    // One slice is added for each status that AppDisplayStatus marks as visible
                    // for the key's order type, in the order new, processed, accepted, rejected,
                    // and zero counts are included.
                    if (AppDisplayStatus.NEW.isVisibleFor(type)) {
                        float newCount = summaryStats.countOfNew;
                        slices.add(new SliceModel(new PieSlice(newCount, ContextCompat.getColor(statisticsPresenter.context, R.color.orderNewStatus)), new LegendItem(DisplayFormats.getOrderStatusText(statisticsPresenter.context, AppDisplayStatus.NEW, type), String.valueOf(summaryStats.countOfNew), ContextCompat.getColor(statisticsPresenter.context, R.color.orderNewStatus), R.drawable.ic_new)));
                    }
                    if (AppDisplayStatus.PROCESSED.isVisibleFor(type)) {
                        float processedCount = summaryStats.countOfProcessed;
                        slices.add(new SliceModel(new PieSlice(processedCount, ContextCompat.getColor(statisticsPresenter.context, R.color.orderProcessedStatus)), new LegendItem(DisplayFormats.getOrderStatusText(statisticsPresenter.context, AppDisplayStatus.PROCESSED, type), String.valueOf(summaryStats.countOfProcessed), ContextCompat.getColor(statisticsPresenter.context, R.color.orderProcessedStatus), R.drawable.ic_processing)));
                    }
                    if (AppDisplayStatus.ACCEPTED.isVisibleFor(type)) {
                        float acceptedCount = summaryStats.countOfAccepted;
                        slices.add(new SliceModel(new PieSlice(acceptedCount, ContextCompat.getColor(statisticsPresenter.context, R.color.orderAcceptedStatus)), new LegendItem(DisplayFormats.getOrderStatusText(statisticsPresenter.context, AppDisplayStatus.ACCEPTED, type), String.valueOf(summaryStats.countOfAccepted), ContextCompat.getColor(statisticsPresenter.context, R.color.orderAcceptedStatus), R.drawable.ic_ok)));
                    }
                    if (AppDisplayStatus.REJECTED.isVisibleFor(type)) {
                        float rejectedCount = summaryStats.countOfRejected;
                        slices.add(new SliceModel(new PieSlice(rejectedCount, ContextCompat.getColor(statisticsPresenter.context, R.color.orderRejectedStatus)), new LegendItem(DisplayFormats.getOrderStatusText(statisticsPresenter.context, AppDisplayStatus.REJECTED, type), String.valueOf(summaryStats.countOfRejected), ContextCompat.getColor(statisticsPresenter.context, R.color.orderRejectedStatus), R.drawable.ic_failed)));
                    }
                    OrderType keyType = statsKey.getType();
                    // Service cards are named from the order info directory by category id and
                    // stay untitled when the response or the entry is missing. The other section
                    // types use fixed string resources.
                    if (keyType == OrderType.SERVICE) {
                        ServiceDirectory serviceById = orderInfoResponse != null ? orderInfoResponse.getServiceById(statsKey.getServiceTypeInfo().getCategoryId()) : null;
                        if (serviceById != null) {
                            name = serviceById.getName();
                        }
                    } else if (keyType == OrderType.DELIVERY) {
                        name = statisticsPresenter.context.getString(R.string.shipments);
                    } else if (keyType == OrderType.SALES) {
                        name = statisticsPresenter.context.getString(R.string.sales);
                    } else if (keyType == OrderType.PROMO) {
                        name = statisticsPresenter.context.getString(R.string.promos);
                    } else if (keyType == OrderType.EQUIPMENT) {
                        name = statisticsPresenter.context.getString(R.string.equipments);
                    }
                    PieChartHolder.PieSection pieSection = new PieChartHolder.PieSection(name, slices);
                    pieSection.statsKey = statsKey;
                    // Promo cards get a selection array holding 0, and all other cards get an
                    // empty array; the array is handed to the GenericValueItem.
                    int[] selection = ArrayUtils.EMPTY_INT_ARRAY;
                    if (type == OrderType.PROMO) {
                        selection = new int[]{0};
                    }
                    sections.add(new GenericValueItem(1, pieSection, selection));
                }
                items = sections;
            }
            viewState.showData(items);
            // At most one partial-failure message follows the data. If the order stats failed, its
            // message is shown and the GSM check is not reached. Both cannot have failed here,
            // since that case took the error branch.
            if (statsTask.isFaulted()) {
                statisticsPresenter.getViewState().showMessage("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044e \u043e \u043a\u043e\u043b\u0438\u0447\u0435\u0441\u0442\u0432\u0435 \u0437\u0430\u044f\u0432\u043e\u043a \u0424\u041b");
            } else if (gsmTask.isFaulted()) {
                statisticsPresenter.getViewState().showMessage("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u043f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044e \u043e \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f\u0445 GSM");
            }
        }
        return null;
    }

    /** The GSM connections by status, from the GSM stats response. */
    public static List<StatusStats> statusStats(Task task) {
        // Runs only through onSuccess, so it sees only a successful response. A failed GSM request
        // skips it, and the fault passes on to the chained task.
        return ((GetGsmStatsRequest.Response) task.getResult()).getStatusStats();
    }
}
