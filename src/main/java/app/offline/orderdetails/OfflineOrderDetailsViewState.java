/*
 * Moxy view state for the offline order-details screen, built the same way as the delivery one:
 * each view method creates a command, queues it with viewCommands, forwards the call to every
 * attached view when one exists, then marks it applied. Data, the plain loading state and the
 * plain error use AddToEndSingleStrategy and are replayed to a view that attaches later. The
 * common-loading flag, error messages, dialogs and finishing are one-execution commands.
 */
package app.offline.orderdetails;

import app.dialog.AlertDialogFragment;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class OfflineOrderDetailsViewState extends MvpViewState<OfflineOrderDetailsView> implements OfflineOrderDetailsView {

    /**
     * Carries no data; the finishOk tag and the one-execution strategy come from finish(), so
     * closing is not repeated on a reattached view.
     */
    public final class FinishCommand extends ViewCommand<OfflineOrderDetailsView> {
        public FinishCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(OfflineOrderDetailsView offlineOrderDetailsView) {
            offlineOrderDetailsView.finish();
        }
    }

    /**
     * One-execution, so the flag reaches the view once and a view that attaches later does not get
     * it back through replay.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<OfflineOrderDetailsView> {
        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(OfflineOrderDetailsView offlineOrderDetailsView) {
            offlineOrderDetailsView.showCommonLoading(this.loading);
        }
    }

    /**
     * Kept for replay, so a recreated view receives the last model passed to showData.
     */
    public final class ShowDataCommand extends ViewCommand<OfflineOrderDetailsView> {
        public final OfflineOrderDetailsModel model;

        public ShowDataCommand(OfflineOrderDetailsModel offlineOrderDetailsModel) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = offlineOrderDetailsModel;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(OfflineOrderDetailsView offlineOrderDetailsView) {
            offlineOrderDetailsView.showData(this.model);
        }
    }

    /**
     * The builder is applied once, and a view recreated after that does not show the dialog again
     * from this command.
     */
    public final class ShowDialogCommand extends ViewCommand<OfflineOrderDetailsView> {
        public final AlertDialogFragment.Builder builder;

        public ShowDialogCommand(AlertDialogFragment.Builder builder) {
            super("showDialog", OneExecutionStateStrategy.class);
            this.builder = builder;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(OfflineOrderDetailsView offlineOrderDetailsView) {
            offlineOrderDetailsView.showDialog(this.builder);
        }
    }

    /**
     * Has no payload; showError() gives it AddToEndSingleStrategy, so the error state is replayed
     * to later views, unlike ShowErrorMessageCommand, which shares its tag.
     */
    public final class ShowErrorCommand extends ViewCommand<OfflineOrderDetailsView> {
        public ShowErrorCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(OfflineOrderDetailsView offlineOrderDetailsView) {
            offlineOrderDetailsView.showError();
        }
    }

    /**
     * Carries the message text; because it is one-execution, the same message is not shown twice
     * after a view reattaches.
     */
    public final class ShowErrorMessageCommand extends ViewCommand<OfflineOrderDetailsView> {
        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(OfflineOrderDetailsView offlineOrderDetailsView) {
            offlineOrderDetailsView.showErrorMessage(this.message);
        }
    }

    /**
     * Tag and strategy come from showLoading(), which passes AddToEndSingleStrategy so that the
     * loading state is replayed.
     */
    public final class ShowLoadingCommand extends ViewCommand<OfflineOrderDetailsView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override // moxy.viewstate.ViewCommand
        public final void apply(OfflineOrderDetailsView offlineOrderDetailsView) {
            offlineOrderDetailsView.showLoading();
        }
    }

    @Override
    public void showData(OfflineOrderDetailsModel offlineOrderDetailsModel) {
        ShowDataCommand showDataCommand = new ShowDataCommand(offlineOrderDetailsModel);
        // Queued before the view check so that the command still reaches a view that attaches
        // later.
        this.viewCommands.beforeApply(showDataCommand);
        // Without a view the method stops here and afterApply never runs, so even a one-execution
        // command stays queued until a view attaches.
        if (hasNotView()) {
            return;
        }
        for (OfflineOrderDetailsView offlineOrderDetailsView : this.views) {
            offlineOrderDetailsView.showData(offlineOrderDetailsModel);
        }
        // afterApply lets the strategy remove a one-execution command now that it has run.
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public void showLoading() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (OfflineOrderDetailsView offlineOrderDetailsView : this.views) {
            offlineOrderDetailsView.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public void showError() {
        ShowErrorCommand showErrorCommand = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (OfflineOrderDetailsView offlineOrderDetailsView : this.views) {
            offlineOrderDetailsView.showError();
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public void showCommonLoading(boolean loading) {
        // A fresh command for each call holds that call's flag, and with one-execution it is
        // dropped after afterApply.
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(loading);
        this.viewCommands.beforeApply(showCommonLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (OfflineOrderDetailsView offlineOrderDetailsView : this.views) {
            offlineOrderDetailsView.showCommonLoading(loading);
        }
        this.viewCommands.afterApply(showCommonLoadingCommand);
    }

    @Override
    public void showErrorMessage(String message) {
        ShowErrorMessageCommand showErrorMessageCommand = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(showErrorMessageCommand);
        if (hasNotView()) {
            return;
        }
        for (OfflineOrderDetailsView offlineOrderDetailsView : this.views) {
            offlineOrderDetailsView.showErrorMessage(message);
        }
        this.viewCommands.afterApply(showErrorMessageCommand);
    }

    @Override
    public void showDialog(AlertDialogFragment.Builder builder) {
        // The builder object itself is queued, so a view that attaches later receives that same
        // builder.
        ShowDialogCommand showDialogCommand = new ShowDialogCommand(builder);
        this.viewCommands.beforeApply(showDialogCommand);
        if (hasNotView()) {
            return;
        }
        for (OfflineOrderDetailsView offlineOrderDetailsView : this.views) {
            offlineOrderDetailsView.showDialog(builder);
        }
        this.viewCommands.afterApply(showDialogCommand);
    }

    @Override
    public void finish() {
        // finishOk is the tag passed to FinishCommand; with one-execution, the finish goes to the
        // views attached now, or to the next one if none is attached, and is then removed.
        FinishCommand finishCommand = new FinishCommand("finishOk", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(finishCommand);
        if (hasNotView()) {
            return;
        }
        for (OfflineOrderDetailsView offlineOrderDetailsView : this.views) {
            offlineOrderDetailsView.finish();
        }
        this.viewCommands.afterApply(finishCommand);
    }
}
