/*
 * Moxy view state for the offline orders screen: each view method wraps its arguments in a
 * command, records it with beforeApply, forwards the call to every attached view and then calls
 * afterApply. Commands with AddToEndSingleStrategy keep only their latest instance and are
 * replayed to views that attach later, while OneExecutionStateStrategy commands are removed once
 * they have run. When no view is attached, forwarding and afterApply are skipped, so the recorded
 * command waits for the next attach.
 */
package app.offline;

import app.myapplications.StatusInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class OfflineOrdersViewState extends MvpViewState<OfflineOrdersView> implements OfflineOrdersView {

    /**
     * Carries the status info for a one-shot display that is not replayed after it has been
     * applied.
     */
    public final class ShowStatusInfoCommand extends ViewCommand<OfflineOrdersView> {
        public final StatusInfo statusInfo;

        public ShowStatusInfoCommand(StatusInfo statusInfo) {
            // OneExecutionStateStrategy drops this command in afterApply, so a view attached
            // afterwards does not see the status again.
            super("showStatusInfo", OneExecutionStateStrategy.class);
            this.statusInfo = statusInfo;
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showStatusInfo(statusInfo);
        }
    }

    @Override
    public void showStatusInfo(StatusInfo info) {
        ShowStatusInfoCommand command = new ShowStatusInfoCommand(info);
        // Recording comes first so the command survives when no view is attached; the skipped
        // block then leaves it queued until a view attaches and applies it.
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.showStatusInfo(info);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Takes tag and strategy from the caller; showLoading passes its own tag with
     * AddToEndSingleStrategy, so only the latest loading command is kept for replay.
     */
    public final class ShowLoadingCommand extends ViewCommand<OfflineOrdersView> {
        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showLoading();
        }
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.showLoading();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Same shape as ShowLoadingCommand, with tag and strategy supplied by showError.
     */
    public final class ShowErrorCommand extends ViewCommand<OfflineOrdersView> {
        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showError();
        }
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.showError();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Uses the showError tag like ShowErrorCommand but with OneExecutionStateStrategy, so the
     * message is shown once rather than replayed on every attach.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<OfflineOrdersView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showErrorMessage(message);
        }
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.showErrorMessage(message);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Holds the order id for a single navigation to details; if no view is present when it is
     * issued, the first view to attach receives it once.
     */
    public final class LaunchDetailsCommand extends ViewCommand<OfflineOrdersView> {
        public final long orderId;

        public LaunchDetailsCommand(long orderId) {
            super("launchDetails", OneExecutionStateStrategy.class);
            this.orderId = orderId;
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.launchDetails(orderId);
        }
    }

    @Override
    public void launchDetails(long orderId) {
        LaunchDetailsCommand command = new LaunchDetailsCommand(orderId);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.launchDetails(orderId);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the refresh flag; with AddToEndSingleStrategy a later showRefreshing(false) replaces
     * an earlier true, so a reattached view only gets the last state.
     */
    public final class ShowRefreshingCommand extends ViewCommand<OfflineOrdersView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showRefreshing(refreshing);
        }
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        ShowRefreshingCommand command = new ShowRefreshingCommand(refreshing);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.showRefreshing(refreshing);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Keeps the same list object it was given, so changes to that list after showData also show up
     * in a later replay.
     */
    public final class ShowDataWithQueryCommand extends ViewCommand<OfflineOrdersView> {
        public final String query;
        public final ArrayList data;

        public ShowDataWithQueryCommand(String query, ArrayList data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
            this.query = query;
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showData(query, data);
        }
    }

    @Override
    public void showData(String query, List data) {
        // The List is cast, not copied: only an ArrayList or null is accepted, and any other List
        // throws ClassCastException before the command is recorded.
        ShowDataWithQueryCommand command = new ShowDataWithQueryCommand(query, (ArrayList) data);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.showData(query, data);
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Tag and strategy come from showEmpty, which uses AddToEndSingleStrategy.
     */
    public final class ShowEmptyCommand extends ViewCommand<OfflineOrdersView> {
        public ShowEmptyCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showEmpty();
        }
    }

    @Override
    public void showEmpty() {
        // Empty and data commands are separate classes, so both stay queued: showData then
        // showEmpty replays in that order, and a second showData moves to the end, after
        // showEmpty.
        ShowEmptyCommand command = new ShowEmptyCommand("showEmpty", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.showEmpty();
            }

            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Like ShowEmptyCommand, but for an empty search result; showEmptySearchResult passes its own
     * tag.
     */
    public final class ShowEmptySearchResultCommand extends ViewCommand<OfflineOrdersView> {
        public ShowEmptySearchResultCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showEmptySearchResult();
        }
    }

    @Override
    public void showEmptySearchResult() {
        ShowEmptySearchResultCommand command = new ShowEmptySearchResultCommand("showEmptySearchResult", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            Iterator iterator = this.views.iterator();

            while (iterator.hasNext()) {
                OfflineOrdersView view = (OfflineOrdersView) iterator.next();
                view.showEmptySearchResult();
            }

            this.viewCommands.afterApply(command);
        }
    }
    /**
     * Fixes its tag and strategy in its own constructor, unlike the loading and error commands,
     * which take them as arguments.
     */
    public final class HideProgressCommand extends ViewCommand<OfflineOrdersView> {
        public HideProgressCommand() {
            super("hideProgress", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.hideProgress();
        }
    }

    @Override
    public void hideProgress() {
        // Loading and hide-progress commands are separate classes: showLoading then hideProgress
        // replays in that order, while a later showLoading moves to the end and is applied after
        // hideProgress.
        HideProgressCommand command = new HideProgressCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (OfflineOrdersView view : this.views) {
                view.hideProgress();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The latest showContent is kept for replay like the other AddToEndSingleStrategy commands,
     * next to any queued loading, empty or error command.
     */
    public final class ShowContentCommand extends ViewCommand<OfflineOrdersView> {
        public ShowContentCommand() {
            super("showContent", AddToEndSingleStrategy.class);
        }

        @Override
        public void apply(OfflineOrdersView offlineOrdersView) {
            offlineOrdersView.showContent();
        }
    }

    @Override
    public void showContent() {
        ShowContentCommand command = new ShowContentCommand();
        this.viewCommands.beforeApply(command);
        if (!this.hasNotView()) {
            for (OfflineOrdersView view : this.views) {
                view.showContent();
            }
            this.viewCommands.afterApply(command);
        }
    }
}
