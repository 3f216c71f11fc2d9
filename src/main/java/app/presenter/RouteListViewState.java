/*
 * Stands between the presenter and any attached RouteListView, recording each call as a
 * ViewCommand and forwarding it. Every method builds the command and passes it to
 * viewCommands.beforeApply; only when views are attached does it call the same method on each and
 * then afterApply. The strategy on each command matches the annotation on RouteListView. showData,
 * showError, showFilter and showRefreshing keep their latest state for replay to views attaching
 * later, while the other four are delivered once and removed.
 */
package app.presenter;

import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.util.LongInterval;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class RouteListViewState extends MvpViewState<RouteListView> implements RouteListView {
    /**
     * The command constructor takes progressVisible before message, the reverse of this method's
     * parameter order; the command's apply restores the view's order.
     */
    @Override
    public final void showCommonLoading(String message, boolean progressVisible) {
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(progressVisible, message);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (RouteListView view : this.views) {
                view.showCommonLoading(message, progressVisible);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The interval is passed through by reference in a one-shot command, so the picker opens once
     * per call.
     */
    @Override
    public final void launchIntervalPicker(LongInterval interval) {
        LaunchIntervalPickerCommand command = new LaunchIntervalPickerCommand(interval);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (RouteListView view : this.views) {
                view.launchIntervalPicker(interval);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Stored under AddToEndSingleStrategy, so a newly attached view receives the model from the
     * latest call; the model object itself is kept, not copied.
     */
    @Override
    public final void showData(RouteListModel model) {
        ShowDataCommand command = new ShowDataCommand(model);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (RouteListView view : this.views) {
                view.showData(model);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * ShowErrorCommand takes its tag and strategy from here, and both match the class-level
     * AddToEndSingle rule on RouteListView.
     */
    @Override
    public final void showError() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (RouteListView view : this.views) {
                view.showError();
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Recorded with the tag showError, the same tag ShowErrorCommand uses, but under
     * OneExecutionStateStrategy, so the message is shown once and not restored.
     */
    @Override
    public final void showErrorMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (RouteListView view : this.views) {
                view.showErrorMessage(message);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The last filter flag survives detach and is reapplied on attach.
     */
    @Override
    public final void showFilter(boolean show) {
        ShowFilterCommand command = new ShowFilterCommand(show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (RouteListView view : this.views) {
                view.showFilter(show);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * The Message is delivered once to attached views, or once on the next attach if no view is
     * present now.
     */
    @Override
    public final void showMessageDialog(Message data) {
        ShowMessageDialogCommand command = new ShowMessageDialogCommand(data);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (RouteListView view : this.views) {
                view.showMessageDialog(data);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * As with showFilter, the latest refreshing flag is replayed to any view that attaches later.
     */
    @Override
    public final void showRefreshing(boolean show) {
        ShowRefreshingCommand command = new ShowRefreshingCommand(show);
        this.viewCommands.beforeApply(command);
        if (!hasNotView()) {
            for (RouteListView view : this.views) {
                view.showRefreshing(show);
            }
            this.viewCommands.afterApply(command);
        }
    }

    /**
     * Tagged launchIntervalPicker under OneExecutionStateStrategy; apply reopens the picker with
     * the stored interval.
     */
    public final class LaunchIntervalPickerCommand extends ViewCommand {
        public final LongInterval interval;

        public LaunchIntervalPickerCommand(LongInterval interval) {
            super("launchIntervalPicker", OneExecutionStateStrategy.class);
            this.interval = interval;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RouteListView) mvpView).launchIntervalPicker(this.interval);
        }
    }

    /**
     * Field order differs from constructor order; apply calls showCommonLoading with message
     * first, matching the interface.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final String message;
        public final boolean progressVisible;

        public ShowCommonLoadingCommand(boolean progressVisible, String message) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.progressVisible = progressVisible;
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RouteListView) mvpView).showCommonLoading(this.message, this.progressVisible);
        }
    }

    /**
     * Holds the RouteListModel reference, and apply hands it to showData.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final RouteListModel model;

        public ShowDataCommand(RouteListModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RouteListView) mvpView).showData(this.model);
        }
    }

    /**
     * Has no fields; apply only calls showError.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RouteListView) mvpView).showError();
        }
    }

    /**
     * apply forwards the saved text to showErrorMessage.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RouteListView) mvpView).showErrorMessage(this.message);
        }
    }

    /**
     * apply reapplies the stored flag through showFilter.
     */
    public final class ShowFilterCommand extends ViewCommand {
        public final boolean show;

        public ShowFilterCommand(boolean show) {
            super("showFilter", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RouteListView) mvpView).showFilter(this.show);
        }
    }

    /**
     * Tagged showMessageDialog; apply passes the stored Message to showMessageDialog.
     */
    public final class ShowMessageDialogCommand extends ViewCommand {
        public final Message data;

        public ShowMessageDialogCommand(Message data) {
            super("showMessageDialog", OneExecutionStateStrategy.class);
            this.data = data;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RouteListView) mvpView).showMessageDialog(this.data);
        }
    }

    /**
     * apply reapplies the stored flag through showRefreshing.
     */
    public final class ShowRefreshingCommand extends ViewCommand {
        public final boolean show;

        public ShowRefreshingCommand(boolean show) {
            super("showRefreshing", AddToEndSingleStrategy.class);
            this.show = show;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(MvpView mvpView) {
            ((RouteListView) mvpView).showRefreshing(this.show);
        }
    }
}
