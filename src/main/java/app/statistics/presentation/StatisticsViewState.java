/*
 * Moxy view state for the statistics screen: each StatisticsView method wraps its arguments in a
 * command, lets the inherited command queue apply the command's strategy, forwards the call to
 * every attached view, then calls afterApply. With no view attached the call stops after queuing,
 * so the command waits and is replayed to the next view that attaches. AddToEndSingleStrategy
 * drops an earlier queued command of the same class and keeps the new one;
 * OneExecutionStateStrategy removes its command once afterApply runs.
 */
package app.statistics.presentation;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.util.LongInterval;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class StatisticsViewState extends MvpViewState<StatisticsView> implements StatisticsView {

    //-------------------------------------------------------------------------------------------------
    // showLoading
    //-------------------------------------------------------------------------------------------------

    public final class ShowLoadingCommand extends ViewCommand<StatisticsView> {

        /**
         * Tag and strategy come from the caller; showLoading passes its own name and
         * AddToEndSingleStrategy.
         */
        public ShowLoadingCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        // Created anew on each call; the queue keeps only this newest loading command, so a view
        // attached later sees one showLoading, not one per call.
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // Queuing happens before the view check, so the command is recorded even when no view is
        // attached and can be replayed on attach.
        viewCommands.beforeApply(command);

        // With no view attached the method ends here: afterApply is skipped and the queued command
        // waits for the next view.
        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showLoading();
        }

        // AddToEndSingleStrategy leaves the command queued after this, so it remains for views
        // that attach later.
        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // showError
    //-------------------------------------------------------------------------------------------------

    public final class ShowErrorCommand extends ViewCommand<StatisticsView> {
        public ShowErrorCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public void showError() {
        // Example: showLoading, showData, showError queue as three entries because each is a
        // different command class; a second showError replaces only the first showError.
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showError();
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // showMessage
    //-------------------------------------------------------------------------------------------------

    public final class ShowMessageCommand extends ViewCommand<StatisticsView> {
        /**
         * Stored so the same text reaches a view that attaches after the call.
         */
        public final String message;

        public ShowMessageCommand(String message) {
            // OneExecutionStateStrategy keeps the command queued only until afterApply, so a
            // delivered message is not shown again on reattach.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showMessage(message);
        }
    }

    @Override
    public void showMessage(String message) {
        // Unlike the no-argument commands, tag and strategy are fixed inside the constructor, so
        // only the text is passed here.
        ShowMessageCommand command = new ShowMessageCommand(message);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showMessage(message);
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // showData
    //-------------------------------------------------------------------------------------------------

    public final class ShowDataCommand extends ViewCommand<StatisticsView> {
        /**
         * Holds the caller's list reference as given, so a replay shows whatever that list
         * contains at replay time.
         */
        public final List<GenericValueItem> data;

        public ShowDataCommand(List<GenericValueItem> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public void apply(final StatisticsView mvpView) {
            mvpView.showData(data);
        }
    }

    @Override
    public void showData(List<GenericValueItem> data) {
        // Each showData replaces the previous queued one, so a reattached view receives only the
        // latest list.
        ShowDataCommand command = new ShowDataCommand(data);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showData(data);
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // showRefreshing
    //-------------------------------------------------------------------------------------------------

    public final class ShowRefreshingCommand extends ViewCommand<StatisticsView> {
        public boolean refreshing;

        public ShowRefreshingCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showRefreshing3(refreshing);
        }
    }

    @Override
    public void showRefreshing3(boolean refreshing) {
        // Example: showRefreshing3(true) then showRefreshing3(false) leaves one queued command
        // with refreshing false, so a reattached view is not left refreshing.
        ShowRefreshingCommand command = new ShowRefreshingCommand("showRefreshing", AddToEndSingleStrategy.class);
        // The field is not final and not set by the constructor, so it must be assigned before
        // beforeApply; otherwise the queued command would replay false, the field's default.
        command.refreshing = refreshing;
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showRefreshing3(refreshing);
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // showPeriods
    //-------------------------------------------------------------------------------------------------

    public final class ShowPeriodsCommand extends ViewCommand<StatisticsView> {
        public final ArrayList periods;

        public ShowPeriodsCommand(ArrayList periods) {
            super("showPeriods", AddToEndSingleStrategy.class);
            this.periods = periods;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.showPeriods(periods);
        }
    }

    @Override
    public void showPeriods(ArrayList periods) {
        // Only the newest period list stays queued for replay.
        ShowPeriodsCommand command = new ShowPeriodsCommand(periods);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.showPeriods(periods);
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // setSelectedPeriod
    //-------------------------------------------------------------------------------------------------

    public final class SetSelectedPeriodCommand extends ViewCommand<StatisticsView> {
        /**
         * The three values travel together, so a reattached view restores position, label and
         * custom flag in one call.
         */
        public final int position;
        public final String description;
        public final boolean custom;

        public SetSelectedPeriodCommand(int position, String description, boolean custom) {
            super("setSelectedPeriod", AddToEndSingleStrategy.class);
            this.position = position;
            this.description = description;
            this.custom = custom;
        }

        @Override
        public void apply(final StatisticsView mvpView) {
            mvpView.setSelectedPeriod(position, description, custom);
        }
    }

    @Override
    public void setSelectedPeriod(final int position, final String description, final boolean custom) {
        // Example: setSelectedPeriod(2, ..., false) then setSelectedPeriod(4, ..., true) leaves
        // only the second queued, since both are SetSelectedPeriodCommand.
        SetSelectedPeriodCommand command = new SetSelectedPeriodCommand(position, description, custom);
        viewCommands.beforeApply(command);

        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.setSelectedPeriod(position, description, custom);
        }

        viewCommands.afterApply(command);
    }

    //-------------------------------------------------------------------------------------------------
    // launchCalendar
    //-------------------------------------------------------------------------------------------------

    public final class LaunchCalendarCommand extends ViewCommand<StatisticsView> {
        public final LongInterval interval;

        public LaunchCalendarCommand(LongInterval interval) {
            // One-time command: removed from the queue after delivery, so reopening the screen
            // does not launch the calendar again.
            super("launchCalendar", OneExecutionStateStrategy.class);
            this.interval = interval;
        }

        @Override
        public void apply(StatisticsView mvpView) {
            mvpView.launchCalendar(interval);
        }
    }

    @Override
    public void launchCalendar(LongInterval interval) {
        LaunchCalendarCommand command = new LaunchCalendarCommand(interval);
        viewCommands.beforeApply(command);

        // Without a view the launch request stays queued and fires once when a view attaches.
        if (hasNotView()) {
            return;
        }

        for (StatisticsView view : views) {
            view.launchCalendar(interval);
        }

        viewCommands.afterApply(command);
    }
}
