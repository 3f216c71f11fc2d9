/*
 * Moxy view state for RouteListView. Each view method wraps its arguments in a ViewCommand, queues
 * it through viewCommands, and then forwards the call to every attached view. Queued commands are
 * replayed to views that attach later, so a newly attached view sees the latest data, loading,
 * refreshing or error state. Every method follows the same order: beforeApply, an early return
 * when no view is attached, a call to each view, then afterApply.
 */
package app.routelist2;

import appevents.TaggedWrapper;

import java.util.Iterator;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class RouteListViewState extends MvpViewState<RouteListView> implements RouteListView {

    /**
     * Replays showData with the stored model. AddToEndSingleStrategy keeps only the newest such
     * command queued, so a reattached view gets the last data rather than every update.
     */
    public final class ShowDataCommand extends ViewCommand<RouteListView> {
        public final TaggedWrapper model;

        public ShowDataCommand(TaggedWrapper taggedWrapper) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = taggedWrapper;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListView routeListView) {
            routeListView.showData(this.model);
        }
    }

    /**
     * Tag and strategy come from the caller; showLoading passes "showLoading" with
     * AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand<RouteListView> {
        public ShowLoadingCommand(String tag, Class cls) {
            super(tag, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListView routeListView) {
            routeListView.showLoading();
        }
    }

    /**
     * Keeps the refreshing flag so a view attached later restores the same indicator state.
     */
    public final class ShowRefreshingCommand extends ViewCommand<RouteListView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean z) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = z;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListView routeListView) {
            routeListView.showRefreshing(this.refreshing);
        }
    }

    public final class ShowErrorCommand extends ViewCommand<RouteListView> {
        public ShowErrorCommand(String tag, Class cls) {
            super(tag, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListView routeListView) {
            routeListView.showError();
        }
    }

    /**
     * Uses OneExecutionStateStrategy, so the message is shown once and then leaves the queue
     * instead of reappearing on every reattach.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<RouteListView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(RouteListView routeListView) {
            routeListView.showMessage(this.message);
        }
    }

    @Override
    public final void showData(TaggedWrapper taggedWrapper) {
        ShowDataCommand showDataCommand = new ShowDataCommand(taggedWrapper);
        // beforeApply must run first so the command is queued even when no view is attached yet.
        this.viewCommands.beforeApply(showDataCommand);
        // Returning here skips afterApply, which leaves the command queued for the next view that
        // attaches.
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListView) it.next()).showData(taggedWrapper);
        }
        // afterApply lets the strategy react to the finished delivery. For one-shot messages, this
        // is where the command leaves the queue.
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListView) it.next()).showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public final void showRefreshing(boolean z) {
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand(z);
        this.viewCommands.beforeApply(showRefreshingCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListView) it.next()).showRefreshing(z);
        }
        this.viewCommands.afterApply(showRefreshingCommand);
    }

    @Override
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListView) it.next()).showError();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        // While no view is attached, the message waits in the queue and is shown once when a view
        // attaches.
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((RouteListView) it.next()).showMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }
}
