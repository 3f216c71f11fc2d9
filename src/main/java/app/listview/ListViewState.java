/*
 * Sits between a presenter and its attached ListView2 views. Each call becomes a ViewCommand that
 * is recorded in the command queue, forwarded to every attached view, then reported through
 * afterApply. Recording comes first so that a view attaching later still gets the kept commands
 * replayed. The nested classes carry each call's arguments, plus a tag and strategy that decide
 * which commands stay queued.
 */
package app.listview;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class ListViewState extends MvpViewState<ListView2> implements ListView2 {
    @Override
    public final void setActionAddVisible(boolean visible) {
        ShowActionAddCommand command = new ShowActionAddCommand(visible);
        // beforeApply records the command under its AddToEndSingle strategy, which keeps only the
        // latest matching command for replay.
        this.viewCommands.beforeApply(command);
        // With no view attached the method stops here. The command stays queued and is applied
        // when a view attaches.
        if (this.hasNotView()) {
            return;
        }
        var attachedViews = this.views;
        Iterator iterator = attachedViews.iterator();

        while (iterator.hasNext()) {
            ListView2 view = (ListView2) iterator.next();
            view.setActionAddVisible(visible);
        }

        // afterApply runs only once every attached view has received the call; the early return
        // above skips it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        var attachedViews = this.views;
        Iterator iterator = attachedViews.iterator();

        while (iterator.hasNext()) {
            ListView2 view = (ListView2) iterator.next();
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showError(String message) {
        ShowErrorCommand command = new ShowErrorCommand(message);
        // Under OneExecution the command leaves the queue once applied, so a reattached view does
        // not see the error again.
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        var attachedViews = this.views;
        Iterator iterator = attachedViews.iterator();

        while (iterator.hasNext()) {
            ListView2 view = (ListView2) iterator.next();
            view.showError(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showData(List<GenericValueItem> data) {
        // The cast requires data to be an ArrayList or null; any other List type throws
        // ClassCastException before anything is queued. The command keeps the caller's list
        // itself, so later changes to that list show on replay.
        ShowDataCommand command = new ShowDataCommand((ArrayList) data);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        var attachedViews = this.views;
        Iterator iterator = attachedViews.iterator();

        while (iterator.hasNext()) {
            ListView2 view = (ListView2) iterator.next();
            view.showData(data);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showRefreshing(boolean refreshing) {
        ShowRefreshingCommand command = new ShowRefreshingCommand("showRefreshing", AddToEndSingleStrategy.class);
        // refreshing is set before beforeApply, so the queued copy replays the right value.
        command.refreshing = refreshing;
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        var attachedViews = this.views;
        Iterator iterator = attachedViews.iterator();

        while (iterator.hasNext()) {
            ListView2 view = (ListView2) iterator.next();
            view.showRefreshing(refreshing);
        }

        this.viewCommands.afterApply(command);
    }

    public final class ShowActionAddCommand extends ViewCommand<ListView2> {
        public final boolean visible;

        public ShowActionAddCommand(boolean visible) {
            super("showActionAdd", AddToEndSingleStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(ListView2 mvpView) {
            mvpView.setActionAddVisible(this.visible);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<ListView2> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(ListView2 mvpView) {
            mvpView.showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<ListView2> {
        public final String message;

        public ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(ListView2 mvpView) {
            mvpView.showError(this.message);
        }
    }

    public final class ShowDataCommand extends ViewCommand<ListView2> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(ListView2 mvpView) {
            mvpView.showData(this.data);
        }
    }

    public final class ShowRefreshingCommand extends ViewCommand<ListView2> {
        /**
         * Not final, unlike the other command fields, because showRefreshing sets it after
         * construction.
         */
        public boolean refreshing;

        public ShowRefreshingCommand(String tag, Class<? extends StateStrategy> strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(ListView2 mvpView) {
            mvpView.showRefreshing(this.refreshing);
        }
    }
}
