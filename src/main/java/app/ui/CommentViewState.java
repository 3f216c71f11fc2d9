/*
 * Moxy view state for the comment screen. Every interface call builds a matching command, hands it
 * to the queue's strategy, calls the same method on each attached view, then lets the strategy
 * finish. With no view attached it stops after queuing. One-execution commands then wait and are
 * delivered once to the next view, while the add-to-end-single data command is kept and replayed
 * on every attach. Commands carry their arguments as final fields and replay them through apply.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.Message;

import app.credit.CreditControlParams;
import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class CommentViewState extends MvpViewState<CommentView> implements CommentView {

    @Override
    public final void showToast(String text) {
        ShowToastCommand command = new ShowToastCommand(text);
        // beforeApply runs first so the command is already in the queue even when no view is
        // attached below.
        viewCommands.beforeApply(command);
        // Without a view, afterApply is skipped and the toast stays queued until a view attaches.
        if (hasNotView()) return;
        for (final CommentView view : this.views) {
            view.showToast(text);
        }
        // For a one-execution command this removes it from the queue, so the same toast is not
        // shown again on the next attach.
        viewCommands.afterApply(command);
    }

    @Override
    public final void creationSuccessful(String number) {
        // The argument is passed unchanged to each view and kept in the command for a later
        // replay.
        CreationSuccessfulCommand command = new CreationSuccessfulCommand(number);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final CommentView view : this.views) {
            view.creationSuccessful(number);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchCommentEdit(String text) {
        LaunchCommentEditCommand command = new LaunchCommentEditCommand(text);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final CommentView view : this.views) {
            view.launchCommentEdit(text);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showConfirmation(Confirm confirmation) {
        ShowConfirmationCommand command = new ShowConfirmationCommand(confirmation);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final CommentView view : this.views) {
            view.showConfirmation(confirmation);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showData(CharSequenceBuilder model) {
        // The builder reference itself is stored, so changes made to it before a replay are what
        // the view receives.
        ShowCommentDataCommand command = new ShowCommentDataCommand(model);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final CommentView view : this.views) {
            view.showData(model);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showError(Message message) {
        ShowCommentErrorCommand command = new ShowCommentErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final CommentView view : this.views) {
            view.showError(message);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void showCommonLoading(String text, boolean loading) {
        // Constructor order is loading then text, the reverse of this method's parameters; apply
        // swaps them back when replaying.
        ShowCommentLoadingCommand command = new ShowCommentLoadingCommand(loading, text);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final CommentView view : this.views) {
            view.showCommonLoading(text, loading);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public final void launchCreditControl(CreditControlParams params) {
        LaunchCommentCreditControlCommand command = new LaunchCommentCreditControlCommand(params);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (final CommentView view : this.views) {
            view.launchCreditControl(params);
        }
        viewCommands.afterApply(command);
    }

    // inner classes

    public final class ShowCommentDataCommand extends ViewCommand {

        public final CharSequenceBuilder model;

        public ShowCommentDataCommand(CharSequenceBuilder model) {
            // The only add-to-end-single command here: a newer data command replaces any queued
            // one, so a reattached view gets just the latest builder.
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CommentView) mvpView).showData(this.model);
        }
    }

    public final class ShowCommentErrorCommand extends ViewCommand {

        public final Message message;

        public ShowCommentErrorCommand(Message message) {
            // One-execution: the error Message is delivered once and then dropped from the queue.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CommentView) mvpView).showError(this.message);
        }
    }

    public final class ShowToastCommand extends ViewCommand {

        public final String text;

        public ShowToastCommand(String text) {
            super("showToast", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CommentView) mvpView).showToast(this.text);
        }
    }

    public final class ShowCommentLoadingCommand extends ViewCommand {

        public final boolean loading;
        /**
         * Both values are kept so a replay restores the same loading flag together with its
         * message.
         */
        public final String text;

        public ShowCommentLoadingCommand(boolean loading, String text) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
            this.text = text;
        }

        /**
         * Arguments go back in the interface order, text first, matching the direct call made in
         * showCommonLoading.
         */
        @Override
        public final void apply(MvpView mvpView) {
            ((CommentView) mvpView).showCommonLoading(this.text, this.loading);
        }
    }

    public final class LaunchCommentEditCommand extends ViewCommand {

        public final String text;

        public LaunchCommentEditCommand(String text) {
            // Opening the editor runs once; with a replayed strategy a reattached view would open
            // it again.
            super("launchCommentEdit", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CommentView) mvpView).launchCommentEdit(this.text);
        }
    }

    public final class LaunchCommentCreditControlCommand extends ViewCommand {

        public final CreditControlParams params;

        public LaunchCommentCreditControlCommand(CreditControlParams params) {
            // Same tag as the list screen's credit-control command, but held in this view state's
            // own queue.
            super("launchCreditControl", OneExecutionStateStrategy.class);
            this.params = params;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CommentView) mvpView).launchCreditControl(this.params);
        }
    }

    public final class CreationSuccessfulCommand extends ViewCommand {

        public final String text;

        public CreationSuccessfulCommand(String text) {
            // Carries the string given to creationSuccessful and replays it once if no view was
            // attached when it was sent.
            super("creationSuccessful", OneExecutionStateStrategy.class);
            this.text = text;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CommentView) mvpView).creationSuccessful(this.text);
        }
    }

    public final class ShowConfirmationCommand extends ViewCommand {

        public final Confirm confirmation;

        public ShowConfirmationCommand(Confirm confirmation) {
            // The Confirm object is held by reference and handed to the view once on replay.
            super("showConfirmation", OneExecutionStateStrategy.class);
            this.confirmation = confirmation;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((CommentView) mvpView).showConfirmation(this.confirmation);
        }
    }
}
