/*
 * Implements the deferred applications view as a Moxy state holder. Each call becomes a command
 * that goes to the command queue's beforeApply, is forwarded to each attached view, and then goes
 * to afterApply. With no view attached, the method returns after beforeApply and leaves the
 * command queued for a view that attaches later. Loading, error, refreshing, data, empty and
 * empty-search commands use add-to-end-single, so only the newest of each type is kept. Status
 * info and error messages use one-execution and are removed after delivery.
 */
package app.talveren;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import app.myapplications.StatusInfo;

public class DeferredApplicationsViewState extends MvpViewState<DeferredApplicationsView> implements DeferredApplicationsView {

    /**
     * One-execution: afterApply removes it after delivery, so status info is not repeated to a
     * view attached later.
     */
    public class ShowStatusInfoCommand extends ViewCommand<DeferredApplicationsView> {
        public final StatusInfo statusInfo;

        public ShowStatusInfoCommand(StatusInfo statusInfo) {
            super("showStatusInfo", OneExecutionStateStrategy.class);
            this.statusInfo = statusInfo;
        }

        public void apply(DeferredApplicationsView deferredApplicationsView) {
            deferredApplicationsView.showStatusInfo(this.statusInfo);
        }
    }

    public class ShowLoadingCommand extends ViewCommand<DeferredApplicationsView> {
        public ShowLoadingCommand(String str, Class<? extends moxy.viewstate.strategy.StateStrategy> cls) {
            super(str, cls);
        }

        public void apply(DeferredApplicationsView deferredApplicationsView) {
            deferredApplicationsView.showLoading();
        }
    }

    /**
     * Built with the tag showError, the same tag ShowErrorMessageCommand uses. The two differ in
     * type and strategy, so one never replaces the other in the queue.
     */
    public class ShowErrorCommand extends ViewCommand<DeferredApplicationsView> {
        public ShowErrorCommand(String str, Class<? extends moxy.viewstate.strategy.StateStrategy> cls) {
            super(str, cls);
        }

        public void apply(DeferredApplicationsView deferredApplicationsView) {
            deferredApplicationsView.showError();
        }
    }

    /**
     * Forwarded to showErrorMessage and dropped once delivered, unlike ShowErrorCommand, which
     * stays queued.
     */
    public class ShowErrorMessageCommand extends ViewCommand<DeferredApplicationsView> {
        public final String message;

        public ShowErrorMessageCommand(String str) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = str;
        }

        public void apply(DeferredApplicationsView deferredApplicationsView) {
            deferredApplicationsView.showErrorMessage(this.message);
        }
    }

    /**
     * Only the last refreshing flag is kept, so a re-attached view sees the final true or false
     * rather than every toggle.
     */
    public class ShowRefreshingCommand extends ViewCommand<DeferredApplicationsView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean z) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = z;
        }

        public void apply(DeferredApplicationsView deferredApplicationsView) {
            deferredApplicationsView.showRefreshing(this.refreshing);
        }
    }

    /**
     * The list is kept by reference, not copied, so changes made to it after the call show up when
     * the command is replayed.
     */
    public class ShowDataCommand extends ViewCommand<DeferredApplicationsView> {
        public final ArrayList data;
        public final String search;

        public ShowDataCommand(String str, ArrayList list) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = list;
            this.search = str;
        }

        public void apply(DeferredApplicationsView deferredApplicationsView) {
            deferredApplicationsView.showData(this.search, this.data);
        }
    }

    public class ShowEmptyCommand extends ViewCommand<DeferredApplicationsView> {
        public ShowEmptyCommand(String str, Class<? extends moxy.viewstate.strategy.StateStrategy> cls) {
            super(str, cls);
        }

        public void apply(DeferredApplicationsView deferredApplicationsView) {
            deferredApplicationsView.showEmpty();
        }
    }

    public class ShowEmptySearchResultCommand extends ViewCommand<DeferredApplicationsView> {
        public ShowEmptySearchResultCommand(String str, Class<? extends moxy.viewstate.strategy.StateStrategy> cls) {
            super(str, cls);
        }

        public void apply(DeferredApplicationsView deferredApplicationsView) {
            deferredApplicationsView.showEmptySearchResult();
        }
    }

    public void showStatusInfo(StatusInfo statusInfo) {
        ShowStatusInfoCommand showStatusInfoCommand = new ShowStatusInfoCommand(statusInfo);
        this.viewCommands.beforeApply(showStatusInfoCommand);
        // Returning before afterApply keeps this one-execution command queued; otherwise
        // afterApply would discard the status info before any view got it.
        if (hasNotView()) return;

        for (DeferredApplicationsView deferredApplicationsView : this.views) {
            deferredApplicationsView.showStatusInfo(statusInfo);
        }
        this.viewCommands.afterApply(showStatusInfoCommand);
    }

    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }

        // Views already attached get the call directly; the queued command is replayed only to
        // views that attach later.
        for (DeferredApplicationsView deferredApplicationsView : this.views) {
            deferredApplicationsView.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    public void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }

        for (DeferredApplicationsView deferredApplicationsView : this.views) {
            deferredApplicationsView.showError();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    public void showErrorMessage(String str) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(str);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }

        for (DeferredApplicationsView deferredApplicationsView : this.views) {
            deferredApplicationsView.showErrorMessage(str);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    /**
     * Example: showRefreshing(true) then showRefreshing(false) with no view attached leaves only
     * the false command queued, so the next view to attach gets showRefreshing(false) once.
     */
    public void showRefreshing(boolean z) {
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand(z);
        this.viewCommands.beforeApply(showRefreshingCommand);
        if (hasNotView()) {
            return;
        }

        for (DeferredApplicationsView deferredApplicationsView : this.views) {
            deferredApplicationsView.showRefreshing(z);
        }
        this.viewCommands.afterApply(showRefreshingCommand);
    }

    /**
     * The cast runs before beforeApply, so a List that is not an ArrayList throws
     * ClassCastException with nothing queued or shown.
     */
    public void showData(String search, List viewModels) {
        ShowDataCommand showDataCommand = new ShowDataCommand(search, (ArrayList) viewModels);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }

        for (DeferredApplicationsView deferredApplicationsView : this.views) {
            deferredApplicationsView.showData(search, viewModels);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    public void showEmpty() {
        ShowEmptyCommand showEmptyCommand = new ShowEmptyCommand("showEmpty", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showEmptyCommand);
        if (hasNotView()) {
            return;
        }

        for (DeferredApplicationsView deferredApplicationsView : this.views) {
            deferredApplicationsView.showEmpty();
        }
        this.viewCommands.afterApply(showEmptyCommand);
    }

    /**
     * Empty, empty-search, loading and data commands are distinct types, so several can stay
     * queued together; on replay the view receives them in the order they were queued.
     */
    public void showEmptySearchResult() {
        ShowEmptySearchResultCommand showEmptySearchResultCommand = new ShowEmptySearchResultCommand("showEmptySearchResult", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showEmptySearchResultCommand);
        if (hasNotView()) {
            return;
        }

        for (DeferredApplicationsView deferredApplicationsView : this.views) {
            deferredApplicationsView.showEmptySearchResult();
        }
        this.viewCommands.afterApply(showEmptySearchResultCommand);
    }
}
