/*
 * Implements SummaryView as a Moxy view state. Each call wraps its arguments in a ViewCommand,
 * hands it to the command queue and then forwards the call to every attached view. The strategy
 * decides what survives: AddToEndSingleStrategy keeps the latest command of its class for replay
 * when a view attaches, and OneExecutionStateStrategy keeps a command only until it has been
 * applied once. When no view is attached a call stops right after queueing, so the command waits
 * for the next view.
 */
package app.mappers;

import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.Message;

import app.credit.CreditControlParams;
import app.list2.ItemState;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;
import moxy.viewstate.strategy.StateStrategy;

public final class SummaryViewState extends MvpViewState<SummaryView> implements SummaryView {

    @Override
    public final void showToast(String message) {
        ShowToastCommand showToastCommand = new ShowToastCommand(message);
        // The command is queued before views are checked. With no view attached the method returns
        // before afterApply, so the one-shot toast stays queued and is shown when a view attaches
        // instead of being lost.
        this.viewCommands.beforeApply(showToastCommand);
        if (hasNotView()) {
            return;
        }
        // Attached views get the call directly rather than through the command's apply. afterApply
        // then lets the OneExecution strategy drop the command, so a later attach does not show
        // the toast again.
        for (SummaryView view : this.views) {
            view.showToast(message);
        }
        this.viewCommands.afterApply(showToastCommand);
    }

    @Override
    public final void showCreationSuccessful(String message) {
        // Follows the same queue-then-forward sequence with a one-shot command, so the success
        // message is shown exactly once, either now or on the next attach.
        CreationSuccessfulCommand creationSuccessfulCommand = new CreationSuccessfulCommand(message);
        this.viewCommands.beforeApply(creationSuccessfulCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.showCreationSuccessful(message);
        }
        this.viewCommands.afterApply(creationSuccessfulCommand);
    }

    @Override
    public final void launchCommentEdit(String value) {
        // The edit request is one-shot as well: once applied, it is not repeated for a view that
        // attaches later.
        LaunchCommentEditCommand launchCommentEditCommand = new LaunchCommentEditCommand(value);
        this.viewCommands.beforeApply(launchCommentEditCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.launchCommentEdit(value);
        }
        this.viewCommands.afterApply(launchCommentEditCommand);
    }

    @Override
    public final void showSavingSuccessful(String message) {
        // One-shot, like showCreationSuccessful, so a saving message is delivered once.
        SavingSuccessfulCommand savingSuccessfulCommand = new SavingSuccessfulCommand(message);
        this.viewCommands.beforeApply(savingSuccessfulCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.showSavingSuccessful(message);
        }
        this.viewCommands.afterApply(savingSuccessfulCommand);
    }

    @Override
    public final void showData(ItemState itemState) {
        // Under AddToEndSingleStrategy the new command replaces any queued ShowDataCommand and
        // stays in the queue after afterApply. A view that attaches later therefore receives only
        // the latest ItemState.
        ShowDataCommand showDataCommand = new ShowDataCommand(itemState);
        this.viewCommands.beforeApply(showDataCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.showData(itemState);
        }
        this.viewCommands.afterApply(showDataCommand);
    }

    @Override
    public final void showLoading() {
        // The tag and strategy are passed in here rather than fixed in the command class. The
        // strategy matches by class, so loading and data commands coexist in the queue. Example:
        // showLoading, then showData, then showLoading leaves the queue as data followed by
        // loading, and a reattaching view is replayed in that order.
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(showLoadingCommand);
    }

    @Override
    public final void showError(String message) {
        // One-shot error text: shown once and not replayed on reattach.
        ShowErrorCommand showErrorCommand = new ShowErrorCommand(message);
        this.viewCommands.beforeApply(showErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.showError(message);
        }
        this.viewCommands.afterApply(showErrorCommand);
    }

    @Override
    public final void showMessageError(Message message) {
        // Uses the same one-shot sequence. Its command shares the showError tag with
        // ShowErrorCommand, yet both commands are queued and applied separately.
        ShowMessageErrorCommand showMessageErrorCommand = new ShowMessageErrorCommand(message);
        this.viewCommands.beforeApply(showMessageErrorCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.showMessageError(message);
        }
        this.viewCommands.afterApply(showMessageErrorCommand);
    }

    @Override
    public final void launchMyApplications() {
        // The tag and strategy are supplied here, as for showLoading, but
        // OneExecutionStateStrategy makes this launch happen only once.
        LaunchMyApplicationsCommand launchMyApplicationsCommand = new LaunchMyApplicationsCommand("launchMyApplications", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(launchMyApplicationsCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.launchMyApplications();
        }
        this.viewCommands.afterApply(launchMyApplicationsCommand);
    }

    @Override
    public final void showCommonLoading(String message, boolean visible) {
        // The command constructor takes visible first and the message second, the reverse of this
        // method. Its apply swaps them back, so the view receives the same pair that was passed in
        // here.
        ShowCommonLoadingCommand showCommonLoadingCommand = new ShowCommonLoadingCommand(visible, message);
        this.viewCommands.beforeApply(showCommonLoadingCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.showCommonLoading(message, visible);
        }
        this.viewCommands.afterApply(showCommonLoadingCommand);
    }

    @Override
    public final void launchCommentAgentEdit(String value) {
        // One-shot request carrying the agent comment value. It is separate from launchCommentEdit
        // and reaches launchCommentAgentEdit on the view.
        LaunchCommentAgentEditCommand launchCommentAgentEditCommand = new LaunchCommentAgentEditCommand(value);
        this.viewCommands.beforeApply(launchCommentAgentEditCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.launchCommentAgentEdit(value);
        }
        this.viewCommands.afterApply(launchCommentAgentEditCommand);
    }

    @Override
    public final void showCreationConfirmation(Confirm confirm) {
        // A confirmation queued while no view is attached is shown when a view attaches and then
        // dropped, so it appears only once.
        ShowCreationConfirmationCommand showCreationConfirmationCommand = new ShowCreationConfirmationCommand(confirm);
        this.viewCommands.beforeApply(showCreationConfirmationCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.showCreationConfirmation(confirm);
        }
        this.viewCommands.afterApply(showCreationConfirmationCommand);
    }

    @Override
    public final void launchCreditControl(CreditControlParams creditControlParams) {
        // The command stores the params reference as given. Changes made to that object before a
        // pending command is applied are seen by the view.
        LaunchCreditControlCommand launchCreditControlCommand = new LaunchCreditControlCommand(creditControlParams);
        this.viewCommands.beforeApply(launchCreditControlCommand);
        if (hasNotView()) {
            return;
        }
        for (SummaryView view : this.views) {
            view.launchCreditControl(creditControlParams);
        }
        this.viewCommands.afterApply(launchCreditControlCommand);
    }

    /**
     * Stores the message from one showCreationSuccessful call. apply calls the SummaryView
     * directly, not this view state, so a replay does not queue the command again.
     */
    public final class CreationSuccessfulCommand extends ViewCommand<SummaryView> {
        public final String message;

        public CreationSuccessfulCommand(String message) {
            super("creationSuccessful", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showCreationSuccessful(this.message);
        }
    }

    /**
     * Holds one saving message; it is removed after its first application.
     */
    public final class SavingSuccessfulCommand extends ViewCommand<SummaryView> {
        public final String message;

        public SavingSuccessfulCommand(String message) {
            super("savingSuccessful", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showSavingSuccessful(this.message);
        }
    }

    /**
     * Holds the value for launchCommentAgentEdit. LaunchCommentEditCommand is separate and calls
     * launchCommentEdit.
     */
    public final class LaunchCommentAgentEditCommand extends ViewCommand<SummaryView> {
        public final String value;

        public LaunchCommentAgentEditCommand(String value) {
            super("launchCommentAgentEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.launchCommentAgentEdit(this.value);
        }
    }

    /**
     * Carries no arguments; its caller supplies the showLoading tag and AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand<SummaryView> {
        public ShowLoadingCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showLoading();
        }
    }

    /**
     * Holds a reference to the ItemState, so a replay after reattach shows that same object as it
     * stands at replay time.
     */
    public final class ShowDataCommand extends ViewCommand<SummaryView> {
        public final ItemState model;

        public ShowDataCommand(ItemState itemState) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = itemState;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showData(this.model);
        }
    }

    /**
     * One-shot holder for the showError text.
     */
    public final class ShowErrorCommand extends ViewCommand<SummaryView> {
        public final String message;

        public ShowErrorCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showError(this.message);
        }
    }

    public final class ShowMessageErrorCommand extends ViewCommand<SummaryView> {
        public final Message message;

        public ShowMessageErrorCommand(Message message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showMessageError(this.message);
        }
    }

    /**
     * Argument-free; its tag and strategy come from launchMyApplications.
     */
    public final class LaunchMyApplicationsCommand extends ViewCommand<SummaryView> {
        public LaunchMyApplicationsCommand(String tag, Class<? extends StateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.launchMyApplications();
        }
    }

    public final class LaunchCreditControlCommand extends ViewCommand<SummaryView> {
        public final CreditControlParams params;

        public LaunchCreditControlCommand(CreditControlParams creditControlParams) {
            super("launchCreditControl", OneExecutionStateStrategy.class);
            this.params = creditControlParams;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.launchCreditControl(this.params);
        }
    }

    public final class ShowCreationConfirmationCommand extends ViewCommand<SummaryView> {
        public final Confirm confirm;

        public ShowCreationConfirmationCommand(Confirm confirm) {
            super("showCreationConfirmation", OneExecutionStateStrategy.class);
            this.confirm = confirm;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showCreationConfirmation(this.confirm);
        }
    }

    /**
     * One-shot holder for the toast text.
     */
    public final class ShowToastCommand extends ViewCommand<SummaryView> {
        public final String message;

        public ShowToastCommand(String message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showToast(this.message);
        }
    }

    /**
     * Despite their names, refreshing holds the visibility flag and loading holds the message
     * text.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<SummaryView> {
        public final boolean refreshing;
        public final String loading;

        public ShowCommonLoadingCommand(boolean refreshing, String loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.refreshing = refreshing;
            this.loading = loading;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.showCommonLoading(this.loading, this.refreshing);
        }
    }

    /**
     * One-shot holder for the launchCommentEdit value.
     */
    public final class LaunchCommentEditCommand extends ViewCommand<SummaryView> {
        public final String value;

        public LaunchCommentEditCommand(String value) {
            super("launchCommentEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(SummaryView summaryView) {
            summaryView.launchCommentEdit(this.value);
        }
    }

}
