/*
 * Records every StatusView call as a Moxy ViewCommand and forwards it to attached views, so views
 * that attach later receive the queued commands again. Each method builds its command, lets the
 * command's strategy adjust the queue in beforeApply, returns early when no view is attached,
 * calls the same method on each view, then runs afterApply. showStatusInfo and showErrorMessage
 * use OneExecutionStateStrategy and are delivered once; the rest use AddToEndSingleStrategy and
 * stay in the replayed state.
 */
package app.myapplications;

import java.util.ArrayList;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class StatusViewState extends MvpViewState<app.myapplications.StatusView> implements app.myapplications.StatusView {
    @Override
    public final void showStatusInfo(app.myapplications.StatusInfo param0) {
        // With no view attached the early return skips afterApply, so this one-shot command stays
        // queued and is delivered once when a view attaches, then removed.
        app.myapplications.StatusViewState.ShowStatusInfoCommand command = new app.myapplications.StatusViewState.ShowStatusInfoCommand(param0);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (StatusView viewCom : views) {
            viewCom.showStatusInfo(param0);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowStatusInfoCommand extends ViewCommand<app.myapplications.StatusView> {
        public final app.myapplications.StatusInfo statusInfo;

        public ShowStatusInfoCommand(app.myapplications.StatusInfo statusInfo) {
            super("showStatusInfo", OneExecutionStateStrategy.class);
            this.statusInfo = statusInfo;
        }

        public void apply(app.myapplications.StatusView mvpView) {
            mvpView.showStatusInfo(statusInfo);
        }
    }

    @Override
    public final void showLoading() {
        // AddToEndSingleStrategy removes an earlier queued command of the same class before
        // appending; showLoading, showData, showLoading leaves the queue as showData then
        // showLoading, so a re-attached view ends in the loading state.
        app.myapplications.StatusViewState.ShowLoadingCommand command = new app.myapplications.StatusViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (StatusView viewCom : views) {
            viewCom.showLoading();
        }
        // afterApply runs only when at least one view received the call.
        viewCommands.afterApply(command);
    }

    public final class ShowLoadingCommand extends ViewCommand<app.myapplications.StatusView> {
        /**
         * The tag and strategy come from the caller rather than being fixed here, unlike the
         * commands that carry data.
         */
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(app.myapplications.StatusView mvpView) {
            mvpView.showLoading();
        }
    }

    @Override
    public final void showError() {
        // Unlike showErrorMessage, this error carries no text and stays queued, so a view
        // attaching later still shows it until another showError call replaces it.
        app.myapplications.StatusViewState.ShowErrorCommand command = new app.myapplications.StatusViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (StatusView viewCom : views) {
            viewCom.showError();
        }
        viewCommands.afterApply(command);
    }

    public final class ShowErrorCommand extends ViewCommand<app.myapplications.StatusView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(app.myapplications.StatusView mvpView) {
            mvpView.showError();
        }
    }

    @Override
    public final void showErrorMessage(java.lang.String param0) {
        app.myapplications.StatusViewState.ShowErrorMessageCommand command = new app.myapplications.StatusViewState.ShowErrorMessageCommand(param0);
        viewCommands.beforeApply(command);
        // hasNotView is checked after beforeApply, so the message is queued even when no view can
        // show it yet.
        if (hasNotView()) return;
        for (StatusView viewCom : views) {
            viewCom.showErrorMessage(param0);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowErrorMessageCommand extends ViewCommand<app.myapplications.StatusView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            // The message is delivered once; a view attaching after it was applied will not see it
            // again.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        public void apply(app.myapplications.StatusView mvpView) {
            mvpView.showErrorMessage(message);
        }
    }

    @Override
    public final void showRefreshing(boolean param0) {
        app.myapplications.StatusViewState.ShowRefreshingCommand command = new app.myapplications.StatusViewState.ShowRefreshingCommand(param0);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (StatusView viewCom : views) {
            viewCom.showRefreshing(param0);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowRefreshingCommand extends ViewCommand<app.myapplications.StatusView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            // Only the last flag is kept for replay: showRefreshing(true) then
            // showRefreshing(false) leaves a single command holding false.
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        public void apply(app.myapplications.StatusView mvpView) {
            mvpView.showRefreshing(refreshing);
        }
    }

    @Override

    public final void showData(java.lang.String param0, java.util.List
            param1) {
        // An ArrayList or null is recorded as passed. Any other List is copied into a new
        // ArrayList before it is recorded.
        app.myapplications.StatusViewState.ShowDataCommand command = new app.myapplications.StatusViewState.ShowDataCommand(param0, (param1 == null || param1 instanceof ArrayList) ? (ArrayList) param1 : new ArrayList(param1));
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (StatusView viewCom : views) {
            // Views get the caller's List itself, while the recorded command holds the ArrayList
            // chosen above, which for a non-ArrayList input is a separate copy.
            viewCom.showData(param0, param1);
        }
        viewCommands.afterApply(command);
    }

    public final class ShowDataCommand extends ViewCommand<app.myapplications.StatusView> {
        /**
         * May be null when showData was called with null; replay passes it to the view unchanged.
         */
        public final java.util.ArrayList items;

        public final String query;

        public ShowDataCommand(String query, ArrayList items) {
            super("showData", AddToEndSingleStrategy.class);
            // The list is kept by reference, so changes made to an ArrayList after showData
            // returns are visible when the command is replayed.
            this.items = items;
            this.query = query;
        }

        public void apply(app.myapplications.StatusView mvpView) {
            mvpView.showData(query, items);
        }
    }

    @Override
    public final void showEmpty() {
        // Kept as the latest ShowEmptyCommand only; it does not remove a queued ShowDataCommand,
        // so a re-attached view is replayed both in call order.
        app.myapplications.StatusViewState.ShowEmptyCommand command = new app.myapplications.StatusViewState.ShowEmptyCommand("showEmpty", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (StatusView viewCom : views) {
            viewCom.showEmpty();
        }
        viewCommands.afterApply(command);
    }

    public final class ShowEmptyCommand extends ViewCommand<app.myapplications.StatusView> {
        public ShowEmptyCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(app.myapplications.StatusView mvpView) {
            mvpView.showEmpty();
        }
    }

    @Override
    public final void showEmptySearchResult() {
        // Replayed like showEmpty, but with its own single place in the queue, independent of
        // showEmpty's.
        app.myapplications.StatusViewState.ShowEmptySearchResultCommand command = new app.myapplications.StatusViewState.ShowEmptySearchResultCommand("showEmptySearchResult", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (StatusView viewCom : views) {
            viewCom.showEmptySearchResult();
        }
        viewCommands.afterApply(command);
    }

    public final class ShowEmptySearchResultCommand extends ViewCommand<app.myapplications.StatusView> {
        public ShowEmptySearchResultCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        public void apply(app.myapplications.StatusView mvpView) {
            mvpView.showEmptySearchResult();
        }
    }

}
