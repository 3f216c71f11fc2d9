/*
 * Loads house statistics once, when the first view attaches, and turns each house into a list row
 * with three coloured bars. onFirstViewAttach shows loading and asks the repository for the stats.
 * onStatsLoaded runs on the UI thread. On failure it shows the error state plus a message built by
 * the resolver; otherwise it builds the rows and passes them to showData. A null or empty result
 * still reaches showData, as an empty list.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_stats;

import app.charts.BarEntry;
import app.ui.item.GenericValueItem;

import android.util.Pair;

import androidx.core.content.ContextCompat;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.io.model.charts.BarModel;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.HouseStats;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

import app.ui.ErrorMessageResolver;

import app.routelist.housestats.HouseStatsView;

import android.content.Context;

import bolts.Task;

import com.evrevex.mobileagent.presenter.BasePresenter;

import moxy.InjectViewState;

import app.routelist6.RouteListHouseRepository;

@InjectViewState
public class HouseStatsPresenter extends BasePresenter<HouseStatsView> {

    public final Context context;
    /**
     * Source of the house stats; onFirstViewAttach calls getHouseStats on it.
     */
    public final RouteListHouseRepository errorMessageFactory;
    /**
     * Turns a task's error into the message text shown in the snackbar.
     */
    public final ErrorMessageResolver interactor;

    public HouseStatsPresenter(
            ErrorMessageResolver interactor,
            Context context,
            RouteListHouseRepository errorMessageFactory
    ) {
        this.context = context;
        this.errorMessageFactory = errorMessageFactory;
        this.interactor = interactor;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // The callback is scheduled on the UI thread, so it can call the view state directly.
        errorMessageFactory.getHouseStats(null, false)
                .continueWith(this::onStatsLoaded, Task.UI_THREAD_EXECUTOR, null);
    }

    public final Object onStatsLoaded(Task task) {
        HouseStatsPresenter houseStatsPresenter = this;
        if (task.isFaulted()) {
            houseStatsPresenter.getViewState().showError();
            // A failure makes two calls: showError() switches to the error view, and
            // showError(String) adds the message as a snackbar.
            houseStatsPresenter.getViewState().showError(houseStatsPresenter.interactor.create(task.getError()));
        } else {
            // The result is cast without a check, so the task must yield a list of HouseStats.
            List<HouseStats> list = (List) task.getResult();
            ArrayList items = new ArrayList();
            if (CollectionUtils.isNotEmpty(list)) {
                for (HouseStats houseStats : list) {
                    ArrayList bars = new ArrayList();
                    // First bar: all flats, in green, with the count as its legend value.
                    bars.add(new BarModel(new BarEntry(houseStats.getFlatQuantity(), ContextCompat.getColor(houseStatsPresenter.context, R.color.colorGreen)), new LegendItem(houseStatsPresenter.context.getString(R.string.house_stats_all), String.valueOf(houseStats.getFlatQuantity()), ContextCompat.getColor(houseStatsPresenter.context, R.color.colorGreen))));
                    // Second bar: finished flats, in grey.
                    bars.add(new BarModel(new BarEntry(houseStats.getFinishedFlat(), ContextCompat.getColor(houseStatsPresenter.context, R.color.colorGrey)), new LegendItem(houseStatsPresenter.context.getString(R.string.house_stats_finished), String.valueOf(houseStats.getFinishedFlat()), ContextCompat.getColor(houseStatsPresenter.context, R.color.colorGrey))));
                    // Third bar: flats with ORDER status, in red. For example, a house with 40
                    // flats, 25 finished and 5 in ORDER gives bars of 40, 25 and 5 with legend
                    // values "40", "25" and "5".
                    bars.add(new BarModel(new BarEntry(houseStats.getFlatQuantity(FlatStatus.ORDER), ContextCompat.getColor(houseStatsPresenter.context, R.color.colorRed)), new LegendItem(houseStatsPresenter.context.getString(R.string.house_stats_in_progress), String.valueOf(houseStats.getFlatQuantity(FlatStatus.ORDER)), ContextCompat.getColor(houseStatsPresenter.context, R.color.colorRed))));
                    // Each row has view type 1 and pairs the house address with its three bars.
                    items.add(new GenericValueItem(1, new Pair(houseStats.getAddress(), bars)));
                }
            }
            houseStatsPresenter.getViewState().showData(items);
        }
        return null;
    }
}
