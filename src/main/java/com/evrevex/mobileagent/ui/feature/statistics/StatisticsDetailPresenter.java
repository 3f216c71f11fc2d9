/*
 * Loads the order stats for one interval when the first view attaches and keeps only the rows of
 * one order type. It turns those rows into pie-chart cards, one per category. The result arrives
 * through a Bolts Task whose continuation, showStats, runs on the UI thread. Rows are grouped by a
 * PresenterKey of category id and name, and their counts are summed by status in a SummaryStats.
 * Each group then becomes a PieSection of status slices. A failed task leads to the error state
 * plus a message from errorMessageFactory.
 */
package com.evrevex.mobileagent.ui.feature.statistics;

import bolts.Task;

import app.ui.ErrorMessageResolver;
import app.ui.DisplayFormats;
import app.ui.holders.PieChartHolder;
import app.ui.item.GenericValueItem;
import chartdata.PieSlice;
import androidx.core.content.ContextCompat;
import com.evrevex.mobileagent.io.model.AppDisplayStatus;
import com.evrevex.mobileagent.io.model.OrderType;
import com.evrevex.mobileagent.io.model.Stats;
import com.evrevex.mobileagent.io.model.SummaryStats;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.charts.SliceModel;
import com.evrevex.mobileagent.util.AccountComparator;
import com.evrevex.mobileagent.util.CollectionUtils;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.order2.StatsLoader;
import app.statistics.presentation.SummaryView;

import android.content.Context;

import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.LongInterval;

import moxy.InjectViewState;

@InjectViewState
public class StatisticsDetailPresenter extends BasePresenter<SummaryView> {

	public final Context context;
	public final StatsLoader statsInteractor;
	public final ErrorMessageResolver errorMessageFactory;

	/**
	 * Interval and order type are fixed for the life of the presenter, so a different choice needs
	 * a new instance from PresenterFactory.
	 */
	public final LongInterval interval;
	public final int orderType;

	public StatisticsDetailPresenter(
			Context context, StatsLoader orderStatsInteractor,
			ErrorMessageResolver errorMessageFactory,
			LongInterval interval,
			int orderType
	) {
		this.context = context;
		this.statsInteractor = orderStatsInteractor;
		this.errorMessageFactory = errorMessageFactory;
		this.interval = interval;
		this.orderType = orderType;
	}

	@Override
	public final void onFirstViewAttach() {
		super.onFirstViewAttach();

		// Loading is shown before the request starts, so the progress view stays up while the load
		// runs.
		getViewState().showLoading();
		statsInteractor
				.loadStats(interval.start, interval.end, true)
				.continueWith(this::showStats, Task.UI_THREAD_EXECUTOR, null);
	}

    /**
     * Shows one pie chart per service category of the presenter's order type, or the error.
     */
    public final Object showStats(Task task) {
        StatisticsDetailPresenter statisticsDetailPresenter = this;
        List models;
        // A task that did not fault can still carry a null result; that case falls through to the
        // empty branch below and shows the empty state.
        if (!task.isFaulted()) {
            Collection collection = (Collection) task.getResult();
            ArrayList typeStats = new ArrayList();
            int orderType = statisticsDetailPresenter.orderType;
            if (collection != null) {
                for (Object item : collection) {
                    // Only rows that AccountComparator.matches accepts for this presenter's order
                    // type are counted.
                    if (AccountComparator.matches(((Stats) item).getOrderType(), orderType)) {
                        typeStats.add(item);
                    }
                }
            }
            SummaryView viewState = statisticsDetailPresenter.getViewState();
            // With no matching rows the view receives an empty list, which the fragment shows as
            // its empty state.
            if (CollectionUtils.isEmpty(typeStats)) {
                models = Collections.emptyList();
            } else {
                ArrayList sections = new ArrayList();
                OrderType byId = OrderType.getById(orderType);
                HashMap hashMap = new HashMap();
                if (CollectionUtils.isNotEmpty(typeStats)) {
                    Iterator it = typeStats.iterator();
                    while (it.hasNext()) {
                        Stats stats = (Stats) it.next();
                        // Rows with the same category id and name share one SummaryStats, so two
                        // rows of one category with counts 3 and 2 under different statuses make
                        // two add calls on the same object. The same id with a different name
                        // gives a separate card.
                        StatisticsDetailPresenter.PresenterKey presenterKey = new StatisticsDetailPresenter.PresenterKey(stats.getCategory(), stats.getCategoryName());
                        SummaryStats summaryStats = (SummaryStats) hashMap.get(presenterKey);
                        if (summaryStats == null) {
                            summaryStats = new SummaryStats();
                            hashMap.put(presenterKey, summaryStats);
                        }
                        summaryStats.add(stats.getStateDisplay(), stats.getCount());
                    }
                }
                // HashMap iteration order is not defined, so the card order across categories is
                // not guaranteed.
                for (Map.Entry entry : (Set<Map.Entry>) hashMap.entrySet()) {
                    StatisticsDetailPresenter.PresenterKey presenterKey2 = (StatisticsDetailPresenter.PresenterKey) entry.getKey();
                    SummaryStats summaryStats2 = (SummaryStats) entry.getValue();
                    ArrayList slices = new ArrayList();
                    // A slice and its legend line are added only for statuses that
                    // AppDisplayStatus marks as visible for this order type. All cards in one call
                    // therefore get the same set of slices. A zero count still gets its slice.
                    if (AppDisplayStatus.NEW.isVisibleFor(byId)) {
                        PieSlice pieSlice = new PieSlice((float) summaryStats2.countOfNew, ContextCompat.getColor(statisticsDetailPresenter.context, 2131099696));
                        AppDisplayStatus appDisplayStatus = AppDisplayStatus.NEW;
                        // The legend repeats the slice colour and shows the raw count as text
                        // beside the status name.
                        LegendItem legendItem = new LegendItem(DisplayFormats.getOrderStatusText(statisticsDetailPresenter.context, appDisplayStatus, byId), String.valueOf(summaryStats2.countOfNew), ContextCompat.getColor(statisticsDetailPresenter.context, 2131099696), 2131230996);
                        slices.add(new SliceModel(pieSlice, legendItem));
                    }
                    if (AppDisplayStatus.PROCESSED.isVisibleFor(byId)) {
                        PieSlice pieSlice2 = new PieSlice((float) summaryStats2.countOfProcessed, ContextCompat.getColor(statisticsDetailPresenter.context, 2131099698));
                        AppDisplayStatus appDisplayStatus2 = AppDisplayStatus.PROCESSED;
                        LegendItem legendItem2 = new LegendItem(DisplayFormats.getOrderStatusText(statisticsDetailPresenter.context, appDisplayStatus2, byId), String.valueOf(summaryStats2.countOfProcessed), ContextCompat.getColor(statisticsDetailPresenter.context, 2131099698), 2131231002);
                        slices.add(new SliceModel(pieSlice2, legendItem2));
                    }
                    if (AppDisplayStatus.ACCEPTED.isVisibleFor(byId)) {
                        PieSlice pieSlice3 = new PieSlice((float) summaryStats2.countOfAccepted, ContextCompat.getColor(statisticsDetailPresenter.context, 2131099697));
                        AppDisplayStatus appDisplayStatus3 = AppDisplayStatus.ACCEPTED;
                        LegendItem legendItem3 = new LegendItem(DisplayFormats.getOrderStatusText(statisticsDetailPresenter.context, appDisplayStatus3, byId), String.valueOf(summaryStats2.countOfAccepted), ContextCompat.getColor(statisticsDetailPresenter.context, 2131099697), 2131230997);
                        slices.add(new SliceModel(pieSlice3, legendItem3));
                    }
                    if (AppDisplayStatus.REJECTED.isVisibleFor(byId)) {
                        PieSlice pieSlice4 = new PieSlice((float) summaryStats2.countOfRejected, ContextCompat.getColor(statisticsDetailPresenter.context, 2131099694));
                        AppDisplayStatus appDisplayStatus4 = AppDisplayStatus.REJECTED;
                        LegendItem legendItem4 = new LegendItem(DisplayFormats.getOrderStatusText(statisticsDetailPresenter.context, appDisplayStatus4, byId), String.valueOf(summaryStats2.countOfRejected), ContextCompat.getColor(statisticsDetailPresenter.context, 2131099694), 2131230992);
                        slices.add(new SliceModel(pieSlice4, legendItem4));
                    }
                    // The card title is the category name from the key; the category id is used
                    // only for grouping.
                    String label = presenterKey2.label;
                    PieChartHolder.PieSection pieSection = new PieChartHolder.PieSection<>(label, slices);
                    // Each card is wrapped with the same leading argument, 1, that
                    // StatisticsPresenter uses for its pie cards.
                    sections.add(new GenericValueItem(1, pieSection));
                }
                models = sections;
            }
            viewState.showData(models);
        } else {
            // On failure the error state is shown first, followed by a message built from
            // task.getError().
            statisticsDetailPresenter.getViewState().showError();
            SummaryView viewState = statisticsDetailPresenter.getViewState();
            viewState.showMessage(statisticsDetailPresenter.errorMessageFactory.create(task.getError()));
        }
        // The continuation's result is not used, so it returns null.
        return null;
    }

	/**
	 * Grouping key made of category id and category name. Both fields take part in equals and
	 * hashCode, so it works as a HashMap key, and a null label is allowed.
	 */
	public static final class PresenterKey {

		public final int type;
		public final String label;

		public PresenterKey(int type, String label) {
			this.type = type;
			this.label = label;
		}

		@Override
		public final boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;

			PresenterKey that = (PresenterKey) o;

			if (type != that.type) return false;
			return label != null ? label.equals(that.label) : that.label == null;

		}

		@Override
		public final int hashCode() {
			// Consistent with equals, so equal keys give equal hashes. For example, type 2 with a
			// null label gives 31 * 2 + 0 = 62.
			int result = type;
			result = 31 * result + (label != null ? label.hashCode() : 0);
			return result;
		}
	}

	/**
	 * The app component supplies this factory, and the presenter binder calls it with the order
	 * type and interval read from the fragment arguments.
	 */
	public interface PresenterFactory {	StatisticsDetailPresenter create(int orderType, LongInterval interval); }
}
