/*
 * Moxy view state for the house list screen: each HouseListView call becomes a ViewCommand that is
 * recorded in the command queue and then forwarded to every attached view. Views that attach later
 * get the queued commands replayed through each command's apply method. Progress, refresh, summary
 * and state commands use AddToEndSingleStrategy, so only the latest of each stays queued. Plain
 * error messages use OneExecutionStateStrategy, so they are delivered once and never replayed.
 */
package app.routelist4;

import app.housecard.HouseCardDetailsViewState;

import com.google.android.gms.internal.measurement.Z6_2;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class RouteListViewState extends MvpViewState<HouseListView> implements HouseListView {
    @Override
    public final void showError(String message) {
        // A message is shown once: the one-execution strategy drops this command after it is
        // applied, so a view attaching later does not see the message again.
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        // The command is queued before the check for attached views, so it is kept for replay even
        // when no view is attached yet.
        this.viewCommands.beforeApply(showErrorMessageCommand);
        // With no views attached the method stops here and the command waits in the queue.
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                HouseListView v = (HouseListView)i.next();
                v.showError(message);
            }

            // afterApply runs only after every attached view has handled the call, so the strategy
            // can drop one-shot commands once they have been delivered.
            this.viewCommands.afterApply(showErrorMessageCommand);
        }
    }

    @Override
    public final void showState(Z6_2 errorBundle) {
        // Unlike showError, this state is kept under the add-to-end-single strategy, so a
        // reattached view gets the last state passed in again.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(errorBundle);
        this.viewCommands.beforeApply(showErrorCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                HouseListView v = (HouseListView)i.next();
                v.showState(errorBundle);
            }

            this.viewCommands.afterApply(showErrorCommand);
        }

    }

    @Override
    public final void showProgress() {
        // The tag and strategy are passed in here instead of being fixed in the command's
        // constructor.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                HouseListView v = (HouseListView)i.next();
                v.showProgress();
            }

            this.viewCommands.afterApply(showLoadingCommand);
        }
    }

    @Override
    public final void showRefreshing3(boolean refreshing) {
        // Only the latest refreshing flag stays queued, so a view attaching later sees whether a
        // refresh is still running.
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand(refreshing);
        this.viewCommands.beforeApply(showRefreshingCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                HouseListView v = (HouseListView)i.next();
                v.showRefreshing3(refreshing);
            }

            this.viewCommands.afterApply(showRefreshingCommand);
        }

    }

    @Override
    public final void showSummary(HouseCardDetailsViewState model) {
        // The latest summary model replaces any earlier summary command, so a reattached view
        // redraws the current data.
        ShowDataCommand showDataCommand = new ShowDataCommand(model);
        this.viewCommands.beforeApply(showDataCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                HouseListView v = (HouseListView)i.next();
                v.showSummary(model);
            }

            this.viewCommands.afterApply(showDataCommand);
        }

    }

    /**
     * Replayed command for showState that holds the passed object so apply can hand it to each
     * view again.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public final Z6_2 errorBundle;

        public ShowErrorCommand(Z6_2 errorBundle) {
            super("showError", AddToEndSingleStrategy.class);
            this.errorBundle = errorBundle;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((HouseListView)mvpView).showState(this.errorBundle);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((HouseListView)mvpView).showProgress();
        }
    }

    /**
     * Holds the refreshing flag from the call so a replay repeats the same value.
     */
    public final class ShowRefreshingCommand extends ViewCommand {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((HouseListView)mvpView).showRefreshing3(this.refreshing);
        }
    }

    /**
     * Keeps the summary model so a view attaching later can be given the same data.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final HouseCardDetailsViewState model;

        public ShowDataCommand(HouseCardDetailsViewState model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((HouseListView)mvpView).showSummary(this.model);
        }
    }

    /**
     * Carries the message text and is created with the one-execution strategy, unlike the other
     * error command, which is kept for replay.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((HouseListView)mvpView).showError(this.message);
        }
    }
}
