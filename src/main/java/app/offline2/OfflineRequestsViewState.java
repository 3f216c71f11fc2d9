/*
 * Records every OfflineRequestsView call as a Moxy command and forwards it to all attached views,
 * so a view attaching later can be replayed the state it missed. Each method builds its command,
 * queues it through beforeApply, calls each attached view, then calls afterApply only when a view
 * was attached. Content, progress and request data use AddToEndSingleStrategy and keep only the
 * latest of each kind. Refreshing, messages and confirm dialogs use OneExecutionStateStrategy:
 * delivered once, or held until the next view attaches.
 */
package app.offline2;

import app.dialog.AlertDialogFragment;

import app.ui.item.GenericValueItem;

import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class OfflineRequestsViewState extends MvpViewState<OfflineRequestsView> implements OfflineRequestsView {

    /**
     * Replays showContent(), not a loading call; the tag "showLoading" is only the string passed
     * to the strategy.
     */
    public final class ShowLoadingCommand extends ViewCommand<OfflineRequestsView> {
        public ShowLoadingCommand(String tag, Class<? extends moxy.viewstate.strategy.StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(OfflineRequestsView view) {
            view.showContent();
        }
    }

    @Override
    public final void showContent() {
        // Queued before the attached-view check so a view that attaches later still gets
        // showContent().
        OfflineRequestsViewState.ShowLoadingCommand command = new OfflineRequestsViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                OfflineRequestsView view = (OfflineRequestsView)iterator.next();
                view.showContent();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Replays hideProgress(); the command name and the "showError" tag don't change what is
     * applied.
     */
    public final class ShowErrorCommand extends ViewCommand<OfflineRequestsView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(OfflineRequestsView view) {
            view.hideProgress();
        }
    }

    @Override
    public final void hideProgress() {
        OfflineRequestsViewState.ShowErrorCommand command = new OfflineRequestsViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while(iterator.hasNext()) {
                OfflineRequestsView view = (OfflineRequestsView)iterator.next();
                view.hideProgress();
            }

            this.viewCommands.afterApply(command);
        }
    }

    public final class ShowDataCommand extends ViewCommand<OfflineRequestsView> {
        /**
         * Holds the caller's list itself; the cast in showRequests keeps the same reference
         * without copying.
         */
        public final ArrayList<? extends GenericValueItem<Object>> data;

        public ShowDataCommand(ArrayList<? extends GenericValueItem<Object>> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(OfflineRequestsView view) {
            view.showRequests(this.data);
        }
    }

    @Override
    public final void showRequests(List<? extends GenericValueItem<Object>> data) {
        // The argument must be an ArrayList; another List implementation throws ClassCastException
        // here before anything is queued or shown.
        ShowDataCommand command = new ShowDataCommand((ArrayList) data);
        viewCommands.beforeApply(command);

        if (!hasNotView()) {

            // Every attached view receives the same list object that the command keeps for replay.
            for (OfflineRequestsView view : views) {
                view.showRequests(data);
            }

            // Runs only when a view was attached, so with no view the command simply stays queued
            // for the next attach.
            viewCommands.afterApply(command);
        }
    }

    /**
     * One-execution, so the refreshing state is not restored when a view attaches again after it
     * was delivered.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<OfflineRequestsView> {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(OfflineRequestsView view) {
            view.setRefreshing(this.loading);
        }
    }

    @Override
    public final void setRefreshing(boolean loading) {
        // Example: setRefreshing(true) with no view attached stays queued; the first view to
        // attach gets setRefreshing(true), then the command is removed.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(loading);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineRequestsView view = (OfflineRequestsView) iterator.next();
                view.setRefreshing(loading);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Shares the "showError" tag string with ShowErrorCommand but uses the one-execution strategy,
     * so each message is shown once.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<OfflineRequestsView> {
        public final String message;
        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(OfflineRequestsView view) {
            view.showMessage(this.message);
        }
    }

    @Override
    public final void showMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        viewCommands.beforeApply(command);

        if (!hasNotView()) {

            for (OfflineRequestsView view : views) {
                view.showMessage(message);
            }

            viewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the dialog builder so a confirm dialog requested while no view is attached is shown
     * once on the next attached view.
     */
    public final class ShowDialogCommand extends ViewCommand<OfflineRequestsView> {
        public final AlertDialogFragment.Builder dialog;

        public ShowDialogCommand(AlertDialogFragment.Builder dialog) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.dialog = dialog;
        }

        @Override
        public final void apply(OfflineRequestsView view) {
            view.showConfirmDialog(this.dialog);
        }
    }

    @Override
    public final void showConfirmDialog(AlertDialogFragment.Builder dialog) {
        ShowDialogCommand command = new ShowDialogCommand(dialog);
        viewCommands.beforeApply(command);

        if (!hasNotView()) {

            for (OfflineRequestsView view : views) {
                view.showConfirmDialog(dialog);
            }

            viewCommands.afterApply(command);
        }
    }
}
