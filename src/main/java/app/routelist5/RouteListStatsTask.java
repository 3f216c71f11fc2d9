/*
 * Runs as a Bolts continuation with two jobs, picked by value. With 0 it finishes the route list
 * statistics load for a RouteListStatsPresenter: it stops the refresh or progress indicator and
 * reports an error if either the house stats task or the services task failed. Otherwise it shows
 * service items plus three bar models and one pie slice per usable flat status. Any other value
 * hands the task, flag, string and Long to OrderInteractor.loadWinkOptions and returns its result.
 * The four Object fields are cast per branch, so their types depend on value.
 */
package app.routelist5;

import app.order2.OrderInteractor;
import bolts.Task;
import bolts.Continuation;

import android.content.Context;

import app.charts.BarEntry;
import chartdata.PieSlice;

import com.evrevex.mobileagent.io.model.OptionsIptv;
import com.evrevex.mobileagent.io.model.TariffPlan;
import com.evrevex.mobileagent.io.model.charts.BarModel;
import com.evrevex.mobileagent.io.model.charts.LegendItem;
import com.evrevex.mobileagent.io.model.charts.SliceModel;
import com.evrevex.mobileagent.io.model.routelist.FlatStatus;
import com.evrevex.mobileagent.io.model.routelist.FlatStatusComparators;
import com.evrevex.mobileagent.io.model.routelist.HouseStats;
import com.evrevex.mobileagent.ui.feature.routelist.stats.RouteListStatsPresenter;
import com.evrevex.mobileagent.util.ArrayUtils;
import com.evrevex.mobileagent.util.CollectionUtils;
import com.evrevex.mobileagent.util.DoubleArrayComparator;

import androidx.core.content.ContextCompat;

import text.StringBuilders;

import routeliststats.RouteListStatsView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class RouteListStatsTask implements Continuation {

    public final Object first;
    public final boolean flag;
    public final Object owner;
    public final Object second;

    /**
     * For value 0, owner is a RouteListStatsPresenter, first is a Task holding a List of
     * HouseStats, second is a Task holding a Map, and flag is true for a refresh. For other
     * values, owner is an OrderInteractor, first a String and second a Long.
     */
    public RouteListStatsTask(Object owner, boolean flag, Object first, Object second, int value) {
        this.value = value;
        this.owner = owner;
        this.flag = flag;
        this.first = first;
        this.second = second;
    }

    public final int value;

    @Override
    public final Object then(Task task) {
        switch (this.value) {
            case 0:
                // Stops the indicator before looking at results, so it is hidden on failure as
                // well as on success; flag picks the refresh spinner over the progress view.
                if (this.flag) {
                    ((RouteListStatsPresenter) this.owner).getViewState().showRefreshing(false);
                } else {
                    ((RouteListStatsPresenter) this.owner).getViewState().hideProgress();
                }
                // Either failure suppresses all charts. The message shown is built from the error
                // of the task passed to then(), not read from first or second.
                if (((Task) this.first).isFaulted() || ((Task) this.second).isFaulted()) {
                    if (((Task) this.first).isFaulted() || ((Task) this.second).isFaulted()) {
                        ((RouteListStatsPresenter) this.owner).getViewState().showError();
                        ((RouteListStatsPresenter) this.owner).getViewState().showMessage(((RouteListStatsPresenter) this.owner).interactor.create(task.getError()));
                    }
                } else {
                    RouteListStatsPresenter presenter = (RouteListStatsPresenter) this.owner;
                    // The services map from the second task goes to the list; the charts below
                    // come only from the first task's house stats.
                    presenter.getViewState().showItems(presenter.buildServiceItems((Map) ((Task) this.second).getResult()));
                    RouteListStatsView viewState = presenter.getViewState();

                    List houseStatsList = (List) ((Task) this.first).getResult();
                    ArrayList barModels = new ArrayList<>();
                    HashMap<String, Integer> statusCounts = new HashMap<>();
                    int flatQuantity;
                    int finishedFlatQuantity;
                    if (CollectionUtils.isNotEmpty(houseStatsList)) {
                        flatQuantity = 0;
                        finishedFlatQuantity = 0;
                        // Sums flat totals and merges each house's status map by key; for example,
                        // {status3=2} and {status3=5} from two houses give status3=7.
                        for (HouseStats stats : (List<HouseStats>) houseStatsList) {
                            flatQuantity += stats.getFlatQuantity();
                            finishedFlatQuantity += stats.getFinishedFlat();
                            if (CollectionUtils.hasEntries(stats.getFlatStatuses())) {
                                for (Map.Entry<String, Integer> entry : stats.getFlatStatuses().entrySet()) {
                                    Integer count = statusCounts.get(entry.getKey());
                                    if (count == null) {
                                        count = 0;
                                    }
                                    statusCounts.put(entry.getKey(), entry.getValue().intValue() + count);
                                }
                            }
                        }
                    } else {
                        flatQuantity = 0;
                        finishedFlatQuantity = 0;
                    }
                    // Status counts are keyed as status followed by the FlatStatus id. When no
                    // house reports the ORDER key, the orders bar is 0.
                    Integer orderCount = statusCounts.get("status" + FlatStatus.ORDER.getId());
                    if (orderCount == null) {
                        orderCount = 0;
                    }
                    // Three bars are built in a fixed order: total flats, finished flats, then
                    // orders. Each has a legend showing the raw count in the same color as its
                    // bar.
                    float total = flatQuantity;
                    Context context = presenter.context;
                    int totalColor = ContextCompat.getColor(context, 2131099860);
                    BarEntry totalEntry = new BarEntry(total, totalColor);
                    String totalTitle = context.getString(2131821059);
                    String totalText = String.valueOf(flatQuantity);
                    int totalLegendColor = ContextCompat.getColor(context, 2131099860);
                    LegendItem totalLegend = new LegendItem(totalTitle, totalText, totalLegendColor);
                    barModels.add(new BarModel(totalEntry, totalLegend));
                    int finishedColor = ContextCompat.getColor(context, 2131099858);
                    BarEntry finishedEntry = new BarEntry(finishedFlatQuantity, finishedColor);
                    String finishedTitle = context.getString(2131821055);
                    String finishedText = String.valueOf(finishedFlatQuantity);
                    int finishedLegendColor = ContextCompat.getColor(context, 2131099858);
                    LegendItem finishedLegend = new LegendItem(finishedTitle, finishedText, finishedLegendColor);
                    barModels.add(new BarModel(finishedEntry, finishedLegend));
                    float orders = orderCount.intValue();
                    int orderColor = ContextCompat.getColor(context, 2131099859);
                    BarEntry orderEntry = new BarEntry(orders, orderColor);
                    String orderTitle = context.getString(2131821057);
                    String orderText = String.valueOf(orderCount);
                    int orderLegendColor = ContextCompat.getColor(context, 2131099859);
                    LegendItem orderLegend = new LegendItem(orderTitle, orderText, orderLegendColor);
                    barModels.add(new BarModel(orderEntry, orderLegend));

                    // The pie re-reads the same house stats list and repeats the merge, using
                    // finished flats rather than all flats as the base.
                    List sliceStatsList = (List) ((Task) this.first).getResult();
                    ArrayList sliceModels = new ArrayList<>();
                    HashMap<String, Integer> statusTotals = new HashMap<>();
                    int finishedTotal;
                    if (CollectionUtils.isNotEmpty(sliceStatsList)) {
                        finishedTotal = 0;
                        for (HouseStats stats : (List<HouseStats>) sliceStatsList) {
                            finishedTotal += stats.getFinishedFlat();
                            if (CollectionUtils.hasEntries(stats.getFlatStatuses())) {
                                for (Map.Entry<String, Integer> entry : stats.getFlatStatuses().entrySet()) {
                                    Integer count = statusTotals.get(entry.getKey());
                                    if (count == null) {
                                        count = 0;
                                    }
                                    statusTotals.put(entry.getKey(), entry.getValue().intValue() + count);
                                }
                            }
                        }
                    } else {
                        finishedTotal = 0;
                    }
                    // Slices follow the usable statuses sorted by DefaultComparator. Each
                    // percentage is count*100/finishedTotal computed in float: with finishedTotal
                    // 8 and a count of 3 it is 37.5, and a missing status or a zero total gives 0.
                    EnumSet usable = FlatStatus.getUsable();
                    ArrayList statuses = new ArrayList<>(usable);
                    Collections.sort(statuses, new FlatStatusComparators.DefaultComparator());
                    ArrayList<Double> percentages = new ArrayList<>();
                    int size = statuses.size();
                    int index = 0;
                    while (index < size) {
                        Object usableStatus = statuses.get(index);
                        index++;
                        Integer count = statusTotals.get("status" + ((FlatStatus) usableStatus).getId());
                        percentages.add(Double.valueOf(finishedTotal != 0 && count != null ? count.intValue() * 100.0F / finishedTotal
                                : 0.0));
                    }
                    // Unboxes the percentages into a double[] for the rounding step. An empty list
                    // yields the shared empty array, so the loops below do nothing.
                    Double[] boxed = percentages.toArray(new Double[0]);
                    double[] values;
                    if (boxed == null) {
                        values = null;
                    } else if (boxed.length == 0) {
                        values = ArrayUtils.EMPTY_DOUBLE_ARRAY;
                    } else {
                        values = new double[boxed.length];
                        for (int i = 0; i < boxed.length; i++) {
                            values[i] = boxed[i];
                        }
                    }
                    // Round the percentages so that the rounded values still add up to the rounded total
                    int length = values.length;
                    // order holds the indices 0..n-1 to be sorted, and floors holds the
                    // rounded-down value of each percentage.
                    Integer[] order = new Integer[length];
                    int floorLength = values.length;
                    double[] floors = new double[floorLength];
                    for (int i = 0; i < values.length; i++) {
                        order[i] = i;
                        floors[i] = Math.floor(values[i]);
                    }
                    int valueCount = values.length;
                    double sum = 0.0;
                    for (int i = 0; i < valueCount; i++) {
                        sum += values[i];
                    }
                    double floorSum = 0.0;
                    for (int i = 0; i < floorLength; i++) {
                        floorSum += floors[i];
                    }
                    // remainder counts the whole units lost by flooring; for 37.5, 37.5 and 25.0
                    // the floors sum to 99 against 100, so remainder is 1.
                    int remainder = (int) Math.round(sum - floorSum);
                    // The indices are ordered by DoubleArrayComparator over the values and their
                    // floors, and the first remainder indices in that order are rounded up.
                    Arrays.sort(order, new DoubleArrayComparator(values, floors));
                    int[] rounded = new int[values.length];
                    for (int i = 0; i < length; i++) {
                        // Continuing the example, one of the two 37.5 entries becomes 38 and the
                        // other 37, so the legends read 38%, 37% and 25%, adding to 100.
                        rounded[order[i].intValue()] = (int) (i < remainder ? floors[order[i].intValue()] + 1.0
                                : floors[order[i].intValue()]);
                    }
                    for (int i = 0; i < statuses.size(); i++) {
                        FlatStatus status = (FlatStatus) statuses.get(i);
                        // The slice size uses the unrounded percentage while the legend text uses
                        // the rounded integer, so slices stay exact and legends add up.
                        float percentage = percentages.get(i).floatValue();
                        int sliceColor = ContextCompat.getColor(context, status.getColorResId());
                        PieSlice slice = new PieSlice(percentage, sliceColor);
                        // ORDER uses a separate title resource in the pie legend instead of its
                        // own titleResId.
                        String title = context.getString(status == FlatStatus.ORDER ? 2131820926
                                : status.getTitleResId());
                        StringBuilder builder = new StringBuilder();
                        String percentText = StringBuilders.appendToString(rounded[i], "%", builder);
                        int legendColor = ContextCompat.getColor(context, status.getColorResId());
                        LegendItem legendItem = new LegendItem(title, percentText, legendColor);
                        sliceModels.add(new SliceModel(slice, legendItem));
                    }
                    // Both chart lists go out in one call, on the view state taken before the bar
                    // models were built.
                    viewState.showCharts(barModels, sliceModels);
                }
                // This branch gives the continuation a null result.
                return null;
            default:
                // The casts assume the field layout for nonzero values: an OrderInteractor owner,
                // a String first and a Long second.
                return ((OrderInteractor) this.owner).loadWinkOptions(task, this.flag, (String) this.first, (Long) this.second);
        }
    }
}
