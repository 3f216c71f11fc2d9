/*
 * Implements StatusChooserView as a Moxy view state. Each call builds a ViewCommand, queues it
 * under its strategy and forwards the call to every attached view; when no view is attached it
 * stops after queueing, so the command is applied on the next attach. Error state, data,
 * refreshing and progress use AddToEndSingleStrategy and survive reattach as the latest command of
 * their class. Error messages, common loading and the flat chooser use OneExecutionStateStrategy
 * and are applied once.
 */
package app.order;

import app.ui.item.GenericValueItem;

import java.util.ArrayList;
import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class StatusChooserViewState extends MvpViewState<StatusChooserView> implements StatusChooserView {

    @Override
    public final void showErrorState() {
        // The showError tag is shared with ShowErrorMessageCommand. The two commands differ in
        // class and strategy, so this one stays queued for replay while the message is one-shot.
        ShowErrorStateCommand showErrorStateCommand = new ShowErrorStateCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorStateCommand);
        if (hasNotView()) {
            return;
        }
        for (StatusChooserView view : this.views) {
            view.showErrorState();
        }
        this.viewCommands.afterApply(showErrorStateCommand);
    }

    @Override
    public final void showErrorMessage(String message) {
        // One-shot: the message is shown once, now or on the next attach.
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (StatusChooserView view : this.views) {
            view.showErrorMessage(message);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public final void showData(List<GenericValueItem> data) {
        // An ArrayList is queued as is. Any other List implementation is copied into an ArrayList
        // before it is queued.
        ShowDataCommand showDataCommand = new ShowDataCommand(data == null || data instanceof ArrayList
                ? (ArrayList<GenericValueItem>) data : new ArrayList<>(data));
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (StatusChooserView view : this.views) {
            // Attached views get the caller's list itself, while the queue holds the ArrayList
            // chosen above. Example: a LinkedList of two items is copied, so items added to it
            // later are not replayed. An ArrayList is shared, so items added after the call do
            // appear on replay. A null list stays null in both paths.
            view.showData(data);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void showCommonLoading(boolean loading) {
        // One-shot flag. A false sent while no view is attached is still delivered once on attach.
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(loading);
        this.viewCommands.beforeApply(showCommonLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (StatusChooserView view : this.views) {
            view.showCommonLoading(loading);
        }
        this.viewCommands.afterApply(showCommonLoadingCommand);
    }

    @Override
    public final void showRefreshing(boolean refreshing) {
        // Only the latest refreshing flag is kept. Example: true then false while detached gives a
        // reattaching view false alone.
        ShowRefreshingCommand showRefreshingCommand = new ShowRefreshingCommand(refreshing);
        this.viewCommands.beforeApply(showRefreshingCommand);
        if (hasNotView()) {
            return;
        }
        for (StatusChooserView view : this.views) {
            view.showRefreshing(refreshing);
        }
        this.viewCommands.afterApply(showRefreshingCommand);
    }

    @Override
    public final void showFlatStatusChooser(ArrayList flatStatuses) {
        // The raw ArrayList is held by reference and not copied, unlike showData's non-ArrayList
        // input.
        ShowFlatStatusChooserCommand showFlatStatusChooserCommand = new ShowFlatStatusChooserCommand(flatStatuses);
        this.viewCommands.beforeApply(showFlatStatusChooserCommand);
        if (hasNotView()) {
            return;
        }
        for (StatusChooserView view : this.views) {
            view.showFlatStatusChooser(flatStatuses);
        }
        this.viewCommands.afterApply(showFlatStatusChooserCommand);
    }

    @Override
    public final void showProgress() {
        // The tag and strategy are passed in. AddToEndSingleStrategy keeps only the latest
        // progress command and, since it matches by class, leaves queued data or error-state
        // commands in place. Example: showProgress then showData replays progress and then data.
        ShowProgressCommand showProgressCommand = new ShowProgressCommand("showProgress", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showProgressCommand);
        if (hasNotView()) {
            return;
        }
        for (StatusChooserView view : this.views) {
            view.showProgress();
        }
        this.viewCommands.afterApply(showProgressCommand);
    }

    /**
     * One-shot flag; it is dropped after being applied.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<StatusChooserView> {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(StatusChooserView view) {
            view.showCommonLoading(this.loading);
        }
    }

    /**
     * The field is typed to ArrayList, which is why showData copies any other List before building
     * this command.
     */
    public final class ShowDataCommand extends ViewCommand<StatusChooserView> {
        public final ArrayList<GenericValueItem> data;

        public ShowDataCommand(ArrayList<GenericValueItem> data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }

        @Override
        public final void apply(StatusChooserView view) {
            view.showData(this.data);
        }
    }

    /**
     * Argument-free; its tag and strategy come from showErrorState.
     */
    public final class ShowErrorStateCommand extends ViewCommand<StatusChooserView> {
        public ShowErrorStateCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(StatusChooserView view) {
            view.showErrorState();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand<StatusChooserView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(StatusChooserView view) {
            view.showErrorMessage(this.message);
        }
    }

    /**
     * Argument-free; its tag and strategy come from showProgress.
     */
    public final class ShowProgressCommand extends ViewCommand<StatusChooserView> {
        public ShowProgressCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(StatusChooserView view) {
            view.showProgress();
        }
    }

    /**
     * Raw list held by reference for a single application.
     */
    public final class ShowFlatStatusChooserCommand extends ViewCommand<StatusChooserView> {
        public final ArrayList flatStatuses;

        public ShowFlatStatusChooserCommand(ArrayList flatStatuses) {
            super("showFlatStatusChooser", OneExecutionStateStrategy.class);
            this.flatStatuses = flatStatuses;
        }

        @Override
        public final void apply(StatusChooserView view) {
            view.showFlatStatusChooser(this.flatStatuses);
        }
    }

    /**
     * Keeps the flag for replay under AddToEndSingleStrategy, unlike ShowCommonLoadingCommand,
     * whose flag is applied only once.
     */
    public final class ShowRefreshingCommand extends ViewCommand<StatusChooserView> {
        public final boolean refreshing;

        public ShowRefreshingCommand(boolean refreshing) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.refreshing = refreshing;
        }

        @Override
        public final void apply(StatusChooserView view) {
            view.showRefreshing(this.refreshing);
        }
    }
}
