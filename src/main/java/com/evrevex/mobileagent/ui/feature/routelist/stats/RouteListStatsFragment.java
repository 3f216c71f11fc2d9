/*
 * Displays route-list statistics: a bar chart and a pie chart, each with its own legend, period
 * tabs with a date-range description, and a grid of per-service plan/fact cards. The Moxy-injected
 * RouteListStatsPresenter drives it through the RouteListStatsView callbacks (showCharts,
 * showTabs, selectTab, showItems and the loading-state methods). Tab clicks are handled here by
 * writing the chosen interval into the presenter's selectedInterval and starting a plan reload. An
 * LceController switches between the list, progress, empty and error views.
 */
package com.evrevex.mobileagent.ui.feature.routelist.stats;

import app.AppComponentHolder;

import callbacks.TaskCallback;

import app.charts.BarEntry;
import chartdata.PieSlice;

import app.ui.BaseFragment;

import app.ui2.GridItemDecoration;

import app.di.AppComponent;

import javax.inject.Provider;

import lce.LceController;

import app.routelist5.CircleOutlineProvider;
import routeliststats.RouteListStatsView;

import bolts.Task;

import androidx.core.widget.ImageViewCompat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evrevex.charts.BarChart;
import com.evrevex.charts.PieChart;
import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.charts.BarModel;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.charts.SliceModel;
import com.evrevex.mobileagent.ui.widget.MultiSwipeRefreshLayout;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DateInterval;
import com.evrevex.mobileagent.util.DateUtils;
import com.evrevex.mobileagent.util.ResultTransformer;
import com.evrevex.mobileagent.util.ViewUtils;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

import moxy.presenter.InjectPresenter;

public class RouteListStatsFragment extends BaseFragment implements RouteListStatsView {
    public RouteListAdapter adapter;

    public BarChart barChart;
    public ViewGroup barLegendContainer;

    public PieChart pieChart;
    public ViewGroup pieLegendContainer;

    public TabLayout tabLayout;
    public TextView descriptionView;

    public LceController stateView;
    public Snackbar snackbar;

    public Provider presenterFactory;
    @InjectPresenter
    RouteListStatsPresenter presenter;

    @Override
    public final boolean hasPresenter() throws IllegalStateException {
        // Pulls the tracker, event subscriber and presenter provider from the global AppComponent.
        // The presenter provider must be set here because the generated binder's providePresenter
        // reads presenterFactory.
        AppComponent component = AppComponentHolder.component;
        tracker = component.trackerProvider.get();
        eventSubscriber = component.eventSubscriberProvider.get();
        this.presenterFactory = component.routeListStatsPresenterProvider;
        return true;
    }

    @Override
    public final void onViewReady() {
        // A ready view triggers a reload with the refresh indicator, unlike the first attach in
        // the presenter, which shows the empty state instead.
        presenter.loadData(true);
    }

    @Override
    public final int getTitleResId() {
        return R.string.title_route_list_stats;
    }

    @Override
    public final void showCharts(ArrayList barModels, ArrayList sliceModels) {
        // Заполняем данные и легенду для Bar чарта.
        ArrayList<BarEntry> barEntries = new ArrayList<>();
        ArrayList<LegendItem> barLegendEntries = new ArrayList<>();
        // Tracks the largest bar value so the chart's upper bound fits the data. For bar values 3,
        // 7 and 5 it ends at 7; with no bars it stays null and the bound falls back to 100.
        Float maxBarValue = null;

        if (CollectionUtils.isNotEmpty(barModels)) {
            for (Object barModel : barModels) {
                BarModel model = (BarModel) barModel;
                barEntries.add(model.getBar());
                barLegendEntries.add(model.getLegendItem());
                float barValue = model.getBar().value;
                if (maxBarValue != null) {
                    barValue = Math.max(maxBarValue, barValue);
                }
                maxBarValue = barValue;
            }
        }
        barChart.setMinValue(0);
        // The range is always 0 to the largest value, so a single bar or the largest bar reaches
        // the top of the chart.
        barChart.setMaxValue(maxBarValue != null ? maxBarValue : 100);
        barChart.setValues(barEntries);
        fillLegend(barLegendContainer, barLegendEntries);

        // Заполняем данные и легенду для Pie чарта.
        ArrayList<PieSlice> pieSlices = new ArrayList<>();
        ArrayList<LegendItem> pieLegendEntries = new ArrayList<>();

        if (CollectionUtils.isNotEmpty(sliceModels)) {
            for (Object sliceModel : sliceModels) {
                SliceModel model = (SliceModel) sliceModel;
                pieSlices.add(model.getSlice());
                pieLegendEntries.add(model.getLegendItem());
            }
        }
        pieChart.setData(pieSlices);
        fillLegend(pieLegendContainer, pieLegendEntries);
    }

    public final void fillLegend(ViewGroup container, ArrayList<LegendItem> entries) {
        // The container is cleared first so repeated calls replace the legend rather than append
        // to it. An empty or null list leaves the legend empty.
        container.removeAllViews();
        if (CollectionUtils.isNotEmpty(entries)) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (LegendItem legendItem : entries) {
                View legendItemView = inflater.inflate(R.layout.route_list_stats_legend_item, container, false);
                ImageView bulletView = (ImageView) legendItemView.findViewById(android.R.id.icon);
                TextView nameView = (TextView) legendItemView.findViewById(R.id.title);
                TextView valueView = (TextView) legendItemView.findViewById(R.id.value);

                bulletView.setOutlineProvider(new CircleOutlineProvider());
                // Each bullet is clipped to a circle and tinted with the entry's colour, so it
                // matches the corresponding bar or slice.
                ImageViewCompat.setImageTintList(bulletView, ColorStateList.valueOf(legendItem.getColor()));
                nameView.setText(legendItem.getName());
                valueView.setText(legendItem.getValue());

                container.addView(legendItemView);
            }
        }
    }

    @Override
    public final void showTabs(ArrayList tabNames) {
        // Rebuilds every tab from the given names in order, each with a custom view whose text is
        // the name.
        tabLayout.removeAllTabs();

        for (int i = 0, tabNamesSize = tabNames.size(); i < tabNamesSize; i++) {
            String tabName = (String) tabNames.get(i);
            TabLayout.Tab tab = tabLayout.newTab().setCustomView(R.layout.route_list_stats_tab);
            ((TextView) tab.getCustomView()).setText(tabName);
            tabLayout.addTab(tab);
        }
    }

    @Override
    public final void selectTab(int position, String description) {
        // Throws if position is outside the current tab count, so showTabs has to run first; the
        // presenter calls them in that order.
        tabLayout.getTabAt(position).select();
        descriptionView.setText(description);
    }

    @Override
    public final void showItems(ArrayList data) {
        RouteListAdapter adapter = this.adapter;
        ArrayList items = adapter.items;
        // The adapter's list is cleared and refilled in place; a null data argument leaves the
        // grid empty.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is created once per fragment instance, so it survives view recreation and is
        // reattached in onCreateView.
        adapter = new RouteListAdapter();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_route_list_stats, container, false);

        View listContainer = view.findViewById(R.id.list);
        View progressView = view.findViewById(R.id.progress);
        View emptyView = view.findViewById(R.id.empty);
        View errorView = view.findViewById(R.id.error);

        barChart = (BarChart) view.findViewById(R.id.bar_chart);
        barLegendContainer = (ViewGroup) view.findViewById(R.id.bar_chart_legend);

        pieChart = (PieChart) view.findViewById(R.id.pie_chart);
        pieLegendContainer = (ViewGroup) view.findViewById(R.id.pie_chart_legend_container);

        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // Tab positions map to fixed periods: 0 is today, 1 is the current week, and 2 is the
        // current month. This matches the order in which the presenter builds the tab names.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                RouteListStatsPresenter presenter = RouteListStatsFragment.this.presenter;
                int position = tab.getPosition();
                // Today runs from the start to the end of the current day, the same default the
                // presenter sets on first attach.
                if (position == 0) {
                    // Сегодня
                    Calendar todayCalendar = Calendar.getInstance();
                    long startDate = DateUtils.startOfDay(todayCalendar.getTime()).getTime();
                    long endDate = DateUtils.endOfDay(todayCalendar.getTime()).getTime();
                    presenter.selectedInterval = new DateInterval(startDate, endDate);
                } else if (position == 1) {
                    // Текущая неделя
                    Calendar calendar = Calendar.getInstance();
                    Date now = calendar.getTime();
                    TimeZone timeZone = DateUtils.TIME_ZONE;
                    Calendar weekStart = Calendar.getInstance();
                    weekStart.setTime(now);
                    // The week starts on the calendar's locale-dependent first weekday. For
                    // example, with Monday first and a Wednesday date, the start lands on that
                    // Monday.
                    weekStart.set(Calendar.DAY_OF_WEEK, weekStart.getFirstDayOfWeek());
                    long startDate = DateUtils.startOfDay(weekStart.getTime()).getTime();
                    Date nowAgain = calendar.getTime();
                    Calendar weekEnd = Calendar.getInstance();
                    weekEnd.setTime(nowAgain);
                    weekEnd.set(Calendar.DAY_OF_WEEK, weekEnd.getFirstDayOfWeek());
                    // Six days after the first weekday gives the last day of the week, whose end
                    // of day closes the interval.
                    weekEnd.add(Calendar.DAY_OF_YEAR, 6);
                    long endDate = DateUtils.endOfDay(weekEnd.getTime()).getTime();
                    presenter.selectedInterval = new DateInterval(startDate, endDate);
                } else if (position == 2) {
                    // Текущий месяц
                    Calendar calendar = Calendar.getInstance();
                    long startDate = DateUtils.startOfDay(DateUtils.firstDayOfMonth(calendar.getTime())).getTime();
                    Date now = calendar.getTime();
                    Calendar monthEnd = Calendar.getInstance();
                    monthEnd.setTime(now);
                    // getActualMaximum gives the real month length, such as 28 or 29 for February
                    // or 31 for January, so the interval ends on the month's last day.
                    monthEnd.set(Calendar.DAY_OF_MONTH, monthEnd.getActualMaximum(Calendar.DAY_OF_MONTH));
                    long endDate = DateUtils.endOfDay(monthEnd.getTime()).getTime();
                    presenter.selectedInterval = new DateInterval(startDate, endDate);
                }
                // Updates the selected tab and its date-range label before the data arrives.
                presenter.getViewState().selectTab(position, RouteListStatsPresenter.formatInterval(presenter.selectedInterval));
                // An empty map makes buildServiceItems produce one placeholder card per service
                // type with default plan values, so stale numbers vanish while loading.
                presenter.getViewState().showItems(presenter.buildServiceItems(Collections.EMPTY_MAP));
                DateInterval interval = presenter.selectedInterval;
                // Only the service plans are refetched for the new interval; the callback delivers
                // the result to the presenter on the UI thread.
                presenter.repository.getOrderPlans(true, interval.start, interval.end)
                        .onSuccess(new ResultTransformer(14))
                        .continueWith(new TaskCallback(10, presenter), Task.UI_THREAD_EXECUTOR, null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) { }

            @Override
            public void onTabReselected(TabLayout.Tab tab) { }
        });
        descriptionView = (TextView) view.findViewById(R.id.description);

        RecyclerView recyclerView = (RecyclerView) listContainer.findViewById(R.id.stat_list);
        int spacing = getContext().getResources().getDimensionPixelSize(R.dimen.spacing_normal);
        GridItemDecoration decoration = new GridItemDecoration();
        decoration.spacing = spacing;
        recyclerView.addItemDecoration(decoration);
        GridLayoutManager layoutManager;
        // Landscape shows four cards per row and portrait shows two.
        if (getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) {
            layoutManager = new GridLayoutManager(getActivity(), 4);
        } else {
            layoutManager = new GridLayoutManager(getActivity(), 2);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);
        // With padding and clipToPadding off, cards can scroll through the padded area and their
        // shadows are not cut at the edges.
        recyclerView.setClipToPadding(false);
        Resources resources = getResources();
        recyclerView.setPadding(
                resources.getDimensionPixelSize(R.dimen.stats_shadow_padding),
                resources.getDimensionPixelSize(R.dimen.stats_header_padding),
                resources.getDimensionPixelSize(R.dimen.stats_shadow_padding),
                resources.getDimensionPixelSize(R.dimen.stats_bottom_padding));

        // Argument order is content, progress, error, empty, so the list container is what is
        // shown once loading finishes.
        stateView = new LceController(listContainer, progressView, errorView, emptyView);

        initSwipeRefresh(view);
        MultiSwipeRefreshLayout swipeRefresh = (MultiSwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        // Lets the refresh gesture work while the list, error or empty view is on screen.
        swipeRefresh.setSwipeableChildren(R.id.list, R.id.error, R.id.empty);

        return view;
    }

    @Override
    public final void showProgress() {
        stateView.showLoading();
    }

    @Override
    public final void showEmptyState() {
        stateView.showEmpty();
    }

    @Override
    public final void hideProgress() {
        stateView.hideLoading();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Dismisses any pending message so it does not outlive the fragment.
        if (snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public final void showError() {
        stateView.showError();
    }

    @Override
    public final void showMessage(String message) {
        // Only one message is shown at a time; a newer message replaces the current snackbar.
        if (snackbar != null) {
            snackbar.dismiss();
        }
        snackbar = ViewUtils.makeSnackbar(getView(), message, Snackbar.LENGTH_LONG);
        snackbar.show();
    }
}
