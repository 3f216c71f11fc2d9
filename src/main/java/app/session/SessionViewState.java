/*
 * Moxy view state for the login session screen: each SessionView call is wrapped in a ViewCommand,
 * queued through viewCommands and then forwarded to every attached view. Close, password-change
 * and message commands use OneExecutionStateStrategy, so they run once and are not replayed to
 * views that attach later. The loading indicator commands use AddToEndSingleStrategy, so the
 * latest show or hide is what a reattached view receives.
 */
package app.session;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class SessionViewState extends MvpViewState<SessionView> implements SessionView {
    @Override
    public final void closeWithCancel() {
        // Closing is a one-shot action: after it runs it leaves the queue, so a recreated view is
        // not closed again.
        FinishCanceledCommand finishCanceledCommand = new FinishCanceledCommand("finishCanceled", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(finishCanceledCommand);
        // When no view is attached the command stays queued and is delivered later through apply.
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                SessionView v = (SessionView)i.next();
                v.closeWithCancel();
            }

            // Called after every view has handled the call, letting the one-execution strategy
            // remove the command.
            this.viewCommands.afterApply(finishCanceledCommand);
        }
    }

    @Override
    public final void closeWithSuccess() {
        // Success closing follows the same one-shot rule as the cancel path, under its own tag.
        FinishOkCommand finishOkCommand = new FinishOkCommand("finishOk", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(finishOkCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                SessionView v = (SessionView)i.next();
                v.closeWithSuccess();
            }

            this.viewCommands.afterApply(finishOkCommand);
        }
    }

    @Override
    public final void hideProgress() {
        // Hide and show loading each keep their latest command under the add-to-end-single
        // strategy, so a reattached view gets the loading indicator updated.
        HideLoadingCommand hideLoadingCommand = new HideLoadingCommand("hideLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(hideLoadingCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                SessionView v = (SessionView)i.next();
                v.hideProgress();
            }

            this.viewCommands.afterApply(hideLoadingCommand);
        }
    }

    @Override
    public final void openPasswordChange() {
        // Opening password change runs once, so returning to the screen does not launch it a
        // second time.
        LaunchPasswordChangeCommand launchPasswordChangeCommand = new LaunchPasswordChangeCommand("launchPasswordChange", OneExecutionStateStrategy.class);
        this.viewCommands.beforeApply(launchPasswordChangeCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                SessionView v = (SessionView)i.next();
                v.openPasswordChange();
            }

            this.viewCommands.afterApply(launchPasswordChangeCommand);
        }
    }

    @Override
    public final void showMessage(String message) {
        // The message is wrapped in a one-shot command, so it reaches the current views and is not
        // shown again after they reattach.
        ShowErrorDialogCommand showErrorDialogCommand = new ShowErrorDialogCommand(message);
        this.viewCommands.beforeApply(showErrorDialogCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                SessionView v = (SessionView)i.next();
                v.showMessage(message);
            }

            this.viewCommands.afterApply(showErrorDialogCommand);
        }
    }

    @Override
    public final void showProgress() {
        ShowLoadingCommand showLoadingCommand = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(showLoadingCommand);
        if (!this.hasNotView()) {
            Iterator i = this.views.iterator();

            while(i.hasNext()) {
                SessionView v = (SessionView)i.next();
                v.showProgress();
            }

            this.viewCommands.afterApply(showLoadingCommand);
        }
    }

    /**
     * Replays hideProgress on a view attaching later; tag and strategy come from the caller.
     */
    public final class HideLoadingCommand extends ViewCommand {
        public HideLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SessionView)mvpView).hideProgress();
        }
    }

    /**
     * Repeats closeWithSuccess on a view given this command from the queue.
     */
    public final class FinishOkCommand extends ViewCommand {
        public FinishOkCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SessionView)mvpView).closeWithSuccess();
        }
    }

    public final class FinishCanceledCommand extends ViewCommand {
        public FinishCanceledCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SessionView)mvpView).closeWithCancel();
        }
    }

    /**
     * Repeats openPasswordChange on a view that receives this command from the queue.
     */
    public final class LaunchPasswordChangeCommand extends ViewCommand {
        public LaunchPasswordChangeCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SessionView)mvpView).openPasswordChange();
        }
    }

    /**
     * Stores the message so that a view that missed the original call still gets the same text.
     */
    public final class ShowErrorDialogCommand extends ViewCommand {
        public final String message;

        public ShowErrorDialogCommand(String message) {
            super("showErrorDialog", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SessionView)mvpView).showMessage(message);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String tag, Class strategyType) {
            super(tag, strategyType);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((SessionView)mvpView).showProgress();
        }
    }
}
