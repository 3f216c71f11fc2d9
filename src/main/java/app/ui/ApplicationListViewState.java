/*
 * Implements the list view contract as a Moxy view state. Each call wraps its arguments in a
 * command, registers it with the command queue, calls the same method on each attached view, then
 * lets the strategy tidy up. Loading, error and data commands use the add-to-end-single strategy,
 * so the latest of each kind survives for views attached later. The credit-control command runs
 * once. When no view is attached, the method returns right after queuing, so the command waits for
 * the next attach.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

import app.credit.CreditControlParams;
import app.ui.item.BaseItem;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class ApplicationListViewState extends MvpViewState<ApplicationListView> implements ApplicationListView {

    @Override
    public final void showLoading() {
        ShowApplicationListLoadingCommand command = new ShowApplicationListLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        // Returning before afterApply leaves the command queued, so a one-execution command is
        // delivered and removed only when a view attaches.
        if (hasNotView()) return;
        for (final ApplicationListView view : this.views) {
            view.showLoading();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showError() {
        ShowApplicationListErrorCommand command = new ShowApplicationListErrorCommand("showError", AddToEndSingleStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final ApplicationListView view : this.views) {
            view.showError();
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showData(List<BaseItem> items) {
        // The list must be an ArrayList at runtime or this cast throws ClassCastException; the
        // command keeps this same reference rather than a copy.
        ShowApplicationListCommand command = new ShowApplicationListCommand((ArrayList) items);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final ApplicationListView view : this.views) {
            view.showData(items);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchCreditControl(CreditControlParams params) {
        LaunchListCreditControlCommand command = new LaunchListCreditControlCommand(params);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final ApplicationListView view : this.views) {
            view.launchCreditControl(params);
        }
        viewCommands.afterApply(command);
    }

    // inner classes

    public final class ShowApplicationListCommand extends ViewCommand {

        public final ArrayList items;

        public ShowApplicationListCommand(ArrayList items) {
            // Tag showData with add-to-end-single: a newer data command replaces an older one in
            // the queue, so only the latest list is replayed.
            super("showData", AddToEndSingleStrategy.class);
            this.items = items;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ApplicationListView) mvpView).showData(this.items);
        }
    }

    public final class ShowApplicationListLoadingCommand extends ViewCommand {

        /**
         * Tag and strategy come from the caller; showLoading passes its own method name and
         * add-to-end-single.
         */
        public ShowApplicationListLoadingCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ApplicationListView) mvpView).showLoading();
        }
    }

    public final class ShowApplicationListErrorCommand extends ViewCommand {

        public ShowApplicationListErrorCommand(String tag, Class strategy) {
            super(tag, strategy);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ApplicationListView) mvpView).showError();
        }
    }

    public final class LaunchListCreditControlCommand extends ViewCommand {

        public final CreditControlParams params;

        public LaunchListCreditControlCommand(CreditControlParams params) {
            // One-execution: the launch stays queued only until some view receives it, then it is
            // dropped, so a view that attaches afterwards does not relaunch credit control.
            super("launchCreditControl", OneExecutionStateStrategy.class);
            this.params = params;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((ApplicationListView) mvpView).launchCreditControl(this.params);
        }
    }
}
