package com.evrevex.mobileagent.ui.feature.statistics;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import app.task.LifecycleComponent;

import app.navigation.MainNavigator;

import app.routelist.housecard.ResultMapper;

import app.order2.OrderStepTask;
import app.order2.ServiceConnectRules;
import app.order2.StatsLoader;
import order.SummaryStatsContinuation;
import app.statistics.presentation.StatisticsView;

import android.content.Context;
import android.os.Bundle;

import com.evrevex.mobileagent.io.model.Stats;
import com.evrevex.mobileagent.io.model.SummaryStats;
import com.evrevex.mobileagent.net.entity.OrderInfoResponse;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateInterval;
import com.evrevex.mobileagent.util.DateUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

import moxy.InjectViewState;

/**
 * Loads state stats, summary stats and order info together for the selected interval. Tabs 0, 1
 * and 2 map to today, this week and this month.
 */
@InjectViewState
public class StatisticsPresenter extends BasePresenter<StatisticsView> implements LifecycleComponent {

    /**
     * Preset intervals keyed by tab position. They are computed once in the constructor, so a
     * presenter kept past midnight still uses the old day.
     */
    public final HashMap<Integer, DateInterval> intervals;

    public final Context context;
    public final StatsLoader statsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public final ServiceConnectRules orderInfoInteractor;
    public final MainNavigator router;

    /**
     * Either one of the preset intervals or a custom range. A range counts as custom when
     * intervals.containsValue rejects it, so this depends on how DateInterval compares.
     */
    public DateInterval selectedInterval;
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
            ServiceConnectRules orderInfoInteractor, MainNavigator router) {
        this.context = context;
        this.statsInteractor = orderStatsInteractor;
        this.errorMessageFactory = errorMessageFactory;
        this.orderInfoInteractor = orderInfoInteractor;
        this.router = router;
        this.intervals = new HashMap<>();

        intervals.put(0, intervalForPosition(0));
        intervals.put(1, intervalForPosition(1));
        intervals.put(2, intervalForPosition(2));
        // selectedTab is still 0 here, so the day interval is selected first.
        selectedInterval = intervals.get(selectedTab);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();

        ArrayList<String> intervalTitles = new ArrayList<>();

        intervalTitles.add(context.getString(2131820850));
        intervalTitles.add(context.getString(2131821716));
        intervalTitles.add(context.getString(2131821289));

        getViewState().showPeriods(intervalTitles);
        // The interval is flagged as custom when it is not one of the presets.
        getViewState().setSelectedPeriod(selectedTab, formatInterval(selectedInterval), !intervals.containsValue(selectedInterval));

        // Passes false: the refresh indicator is left alone, and the loaders get true as their
        // last flag, the opposite of onViewReady's call.
        loadStats(false);
    }

    /**
     * When initialLoading is true, the refresh indicator is hidden first. The loaders always
     * receive the negation of initialLoading.
     */
    public final void loadStats(final boolean initialLoading) {
        if (initialLoading) {
            getViewState().showRefreshing(false);
        }
        getViewState().showLoading();

        Task<List<Stats>> stateStatsTask = statsInteractor.loadStats(selectedInterval.start, selectedInterval.end, !initialLoading);
        Task<SummaryStats> summaryStatsTask = statsInteractor.repository
                .load()
                .onSuccessTask(new SummaryStatsContinuation(selectedInterval.start, selectedInterval.end, statsInteractor, !initialLoading))
                .onSuccess(new ResultMapper(10));
        Task<OrderInfoResponse> artTask = orderInfoInteractor.orderInfoRepository.loadOrderInfo();

        Task.whenAll(Arrays.asList(stateStatsTask, summaryStatsTask, artTask))
                .continueWith(new OrderStepTask(this, stateStatsTask, summaryStatsTask, artTask, 2), Task.UI_THREAD_EXECUTOR, null);
    }

    public final void selectInterval(DateInterval interval) {
        // A missing start or end falls back to tab 0 and the day interval. Otherwise selectedTab
        // is left unchanged, so a custom range keeps the last preset tab selected. interval itself
        // must not be null.
        if (interval.start == null || interval.end == null) {
            selectedTab = 0;
            interval = intervals.get(0);
        }
        this.selectedInterval = interval;
        this.getViewState().setSelectedPeriod(selectedTab, formatInterval(interval), !intervals.containsValue(interval));
        loadStats(false);
    }

    public static String formatInterval(DateInterval interval) {
        // Example: an interval within one day prints a single date, while a week prints two dates
        // joined by " - ".
        if (DateUtils.isSameDay(new Date(interval.start), new Date(interval.end))) {
            return DateUtils.format(interval.start);
        } else {
            return DateUtils.format(interval.start) +
                    " - " + DateUtils.format(interval.end);
        }
    }

    /**
     * Null or empty input gives an empty SummaryStats. Each stat adds its state display and count.
     */
    public static SummaryStats toSummaryStats(ArrayList<Stats> stats) {
        SummaryStats summaryItemEntities = new SummaryStats();

        if (CollectionUtils.isNotEmpty(stats)) {
            for (Stats stat : stats) {
                summaryItemEntities.add(stat.getStateDisplay(), stat.getCount());
            }
        }
        return summaryItemEntities;
    }

    // Position 0 is the current day, 1 the current week, 2 the current month
    public static DateInterval intervalForPosition(int position) {
        switch (position) {
            case 0: {
                Calendar calendar = Calendar.getInstance();
                long start = DateUtils.startOfDay(calendar.getTime()).getTime();
                long end = DateUtils.endOfDay(calendar.getTime()).getTime();

                return new DateInterval(start, end);
            }
            case 1: {
                Calendar calendarCurrent = Calendar.getInstance();
                Date dateCurrent = calendarCurrent.getTime();
                TimeZone timeZone = DateUtils.timeZone;
                Calendar calendarStart = Calendar.getInstance();
                calendarStart.setTime(dateCurrent);
                // The first day of the week comes from the default locale's Calendar, for example
                // Sunday in the US and Monday in much of Europe.
                calendarStart.set(Calendar.DAY_OF_WEEK, calendarStart.getFirstDayOfWeek());
                long start = DateUtils.startOfDay(calendarStart.getTime()).getTime();

                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(calendarCurrent.getTime());
                calendarEnd.set(Calendar.DAY_OF_WEEK, calendarEnd.getFirstDayOfWeek());
                // The first day of the week plus 6 days, for example Monday the 3rd through the
                // end of Sunday the 9th.
                calendarEnd.add(Calendar.DAY_OF_YEAR, 6);
                long end = DateUtils.endOfDay(calendarEnd.getTime()).getTime();

                return new DateInterval(start, end);
            }
            case 2: {
                Calendar calendarCurrent = Calendar.getInstance();
                Date dateCurrent = calendarCurrent.getTime();
                long start = DateUtils.startOfDay(DateUtils.firstDayOfMonth(dateCurrent)).getTime();

                Calendar calendarEnd = Calendar.getInstance();
                calendarEnd.setTime(calendarCurrent.getTime());
                // getActualMaximum gives the real length of the month, for example 29 in a leap
                // February and 30 in April.
                calendarEnd.set(Calendar.DAY_OF_MONTH, calendarEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
                long end = DateUtils.endOfDay(calendarEnd.getTime()).getTime();

                return new DateInterval(start, end);
            }
            // Only 0, 1 and 2 are valid, and these are exactly the positions the constructor
            // requests.
            default: throw new IllegalArgumentException("Unknown position = " + position);
        }
    }
}
