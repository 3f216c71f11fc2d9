/*
 * Moxy view state that sits between the presenter and any attached HouseStatsView. Each call wraps
 * its arguments in a command, lets the command's strategy update the replay queue, forwards the
 * call to every attached view, then lets the strategy finish. With no view attached, the method
 * returns after beforeApply, so the command waits in the queue and is replayed when a view
 * attaches. showLoading, showError() and showData keep their latest command, while the message
 * form of showError uses a one-shot strategy.
 */
package app.routelist.housestats;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class HouseStatsViewState extends MvpViewState<HouseStatsView> implements HouseStatsView {

    @Override // app.routelist.housestats.HouseStatsView
    public final void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        // beforeApply has to run before the view check so that the command is queued even with no
        // view; otherwise a view attached later would never receive it.
        this.viewCommands.beforeApply(showLoadingCommand);
        if (this.hasNotView()) {
            return;
        }
        for (HouseStatsView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override // app.routelist.housestats.HouseStatsView
    public final void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (this.hasNotView()) {
            return;
        }
        for (HouseStatsView view : this.views) {
            view.showError();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override // app.routelist.housestats.HouseStatsView
    public final void showError(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (this.hasNotView()) {
            return;
        }
        for (HouseStatsView view : this.views) {
            view.showError(str);
        }
        // afterApply is reached only after the message has gone to attached views; for the
        // one-shot strategy this is where the command leaves the queue.
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override // app.routelist.housestats.HouseStatsView
    public final void showData(List<GenericValueItem> list) {
        // Callers must pass an ArrayList: any other List type throws ClassCastException here,
        // before anything is queued.
        ShowDataCommand showDataCommand = new ShowDataCommand((ArrayList) list);
        this.viewCommands.beforeApply(showDataCommand);
        if (this.hasNotView()) {
            return;
        }
        for (HouseStatsView view : this.views) {
            view.showData(list);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    /**
     * On replay, apply is called on the newly attached view with the list captured when the
     * command was created.
     */
    public final class ShowDataCommand extends ViewCommand<HouseStatsView> {
        public final ArrayList data;

        public ShowDataCommand(ArrayList arrayList) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = arrayList;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(HouseStatsView houseStatsView) {
            houseStatsView.showData(this.data);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand<HouseStatsView> {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(HouseStatsView houseStatsView) {
            houseStatsView.showLoading();
        }
    }

    public final class ShowErrorCommand extends ViewCommand<HouseStatsView> {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(HouseStatsView houseStatsView) {
            houseStatsView.showError();
        }
    }

    /**
     * Uses the same "showError" tag as ShowErrorCommand but the one-shot strategy, so the message
     * is not kept for replay once shown.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<HouseStatsView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(HouseStatsView houseStatsView) {
            houseStatsView.showError(this.message);
        }
    }
}
