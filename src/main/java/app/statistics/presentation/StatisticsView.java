/*
 * Declares the statistics screen commands a Moxy presenter sends to its view; the type-level
 * @AddToEndSingle keeps the latest call of each for replay on reattach, while showMessage and
 * launchCalendar are marked to run once.
 */
package app.statistics.presentation;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.util.LongInterval;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface StatisticsView extends MvpView {
    void showLoading();
    void showError();
    @OneExecution void showMessage(final String message);
    void showData(final List<GenericValueItem> data);
    void showRefreshing3(final boolean refreshing);
    void showPeriods(final ArrayList periods);
    void setSelectedPeriod(final int position, final String description, final boolean custom);
    @OneExecution void launchCalendar(final LongInterval interval);
}
