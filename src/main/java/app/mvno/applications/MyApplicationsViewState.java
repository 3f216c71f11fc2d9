/*
 * Moxy view state for MyApplicationsView. Each method wraps its arguments in a ViewCommand, hands
 * it to the command queue and forwards the call to every attached view. The order is the same in
 * every method. beforeApply lets the command's strategy update the queue even when no view is
 * attached, the early return then skips delivery, and afterApply runs only after the views have
 * been called. Commands still in the queue are replayed to a view when it attaches, so the screen
 * is rebuilt after recreation. AddToEndSingle commands replace an earlier queued command of the
 * same kind; OneExecution commands are dropped once delivered.
 */
package app.mvno.applications;

import com.evrevex.mobileagent.io.model.Message;

import java.util.ArrayList;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class MyApplicationsViewState extends MvpViewState<MyApplicationsView> implements MyApplicationsView {
    @Override
    public void launchCreateApplication() {
        // OneExecution: when no view is attached the command stays queued, so the create screen
        // still opens once, on the next attach. afterApply removes it after delivery.
        LaunchCreateApplicationCommand command = new LaunchCreateApplicationCommand("launchApplicationCreate", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.launchCreateApplication();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        // Skipping afterApply here is what keeps a command for replay. For example, showLoading,
        // showData, showLoading while detached leaves showData then showLoading in the queue,
        // because the second showLoading removes the first and goes to the end.
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.showLoading();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.showError();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showErrorMessage(String message) {
        // The text is captured in the command, so a message sent while detached is shown with this
        // exact text on the next attach.
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.showErrorMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showCommonLoading(boolean loading) {
        // OneExecution keeps every call. For example, true then false while detached are both
        // queued and replayed in that order, so the indicator ends up hidden.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(loading);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.showCommonLoading(loading);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void launchApplicationDetail(String appId, String title, boolean responseSent) {
        // Navigation with its three arguments captured in the command; it is delivered once,
        // either now or on the next attach.
        LaunchApplicationDetailCommand command = new LaunchApplicationDetailCommand(appId, title, responseSent);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.launchApplicationDetail(appId, title, responseSent);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showRefreshing(boolean refreshing) {
        // AddToEndSingle keeps only the latest call of this kind. For example, true then false
        // while detached leaves just false to replay.
        ShowRefreshingCommand command = new ShowRefreshingCommand(refreshing);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.showRefreshing(refreshing);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showData(String searchData, List applications) {
        // An ArrayList is kept as given; any other List implementation is copied into an ArrayList.
        ShowDataCommand command = new ShowDataCommand(searchData, (applications == null || applications instanceof ArrayList) ? ((ArrayList) applications) : new ArrayList(applications));
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        // Attached views get the caller's list itself, not the copy held by the command. A null
        // list stays null in both.
        for (MyApplicationsView view : this.views) {
            view.showData(searchData, applications);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEmpty() {
        // showEmpty and showData are different kinds, so both stay queued and replay in call
        // order. A later showEmpty replaces only an earlier showEmpty.
        ShowEmptyCommand command = new ShowEmptyCommand("showEmpty", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.showEmpty();
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showMessage(Message message) {
        // OneExecution: the message is shown once, either now or on the next attach.
        ShowMessageCommand command = new ShowMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.showMessage(message);
        }

        this.viewCommands.afterApply(command);
    }

    @Override
    public void showEmptySearchResult() {
        // Kept apart from showEmpty, so an empty search result and an empty list can both be
        // queued.
        ShowEmptySearchResultCommand command = new ShowEmptySearchResultCommand("showEmptySearchResult", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }

        for (MyApplicationsView view : this.views) {
            view.showEmptySearchResult();
        }

        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the search text and list for replay. apply re-sends exactly the values captured when
     * the command was created, not any later state.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ArrayList applications;
        public final String searchData;

        public ShowDataCommand(String searchData, ArrayList applications) {
            super("showData", AddToEndSingleStrategy.class);
            this.applications = applications;
            this.searchData = searchData;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showData(searchData, applications);
        }
    }

    public final class ShowEmptyCommand extends ViewCommand {
        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showEmpty();
        }

        /**
         * The tag and strategy come from the caller; showEmpty passes "showEmpty" with
         * AddToEndSingleStrategy.
         */
        public ShowEmptyCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class ShowEmptySearchResultCommand extends ViewCommand {
        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showEmptySearchResult();
        }

        public ShowEmptySearchResultCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    /**
     * Carries no data, so replaying it simply calls showLoading again.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showLoading();
        }

        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    /**
     * The flag is stored in each command, so a replay shows the value from that command's own
     * call.
     */
    public final class ShowRefreshingCommand extends ViewCommand {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showRefreshing(refreshing);
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showErrorMessage(message);
        }
    }

    /**
     * Carries no data; a replay calls showError on the view again.
     */
    public final class ShowErrorCommand extends ViewCommand {
        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showError();
        }

        public ShowErrorCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    public final class LaunchCreateApplicationCommand extends ViewCommand {
        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).launchCreateApplication();
        }

        public LaunchCreateApplicationCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }
    }

    /**
     * Keeps the id, title and flag together, so a deferred navigation opens the same application
     * as the call that created it.
     */
    public final class LaunchApplicationDetailCommand extends ViewCommand {
        public final String appId;
        public final String title;
        public final boolean responseSent;

        public LaunchApplicationDetailCommand(String appId, String title, boolean responseSent) {
            super("launchApplicationDetail", OneExecutionStateStrategy.class);
            this.appId = appId;
            this.title = title;
            this.responseSent = responseSent;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).launchApplicationDetail(appId, title, responseSent);
        }
    }

    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean loading;

        /**
         * The strategy is fixed to OneExecution, so each loading change is replayed once rather
         * than merged with others.
         */
        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showCommonLoading(loading);
        }
    }

    public final class ShowMessageCommand extends ViewCommand {
        public final Message message;

        /**
         * Holds the Message object as passed; apply sends that same object.
         */
        public ShowMessageCommand(Message message) {
            super("showMessage", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(MvpView mvpView) {
            ((MyApplicationsView) mvpView).showMessage(message);
        }
    }
}
