/*
 * Records each CreationView call as a Moxy command and forwards it to every attached view, so a
 * view that attaches later catches up by replaying the queue. Each public method builds its
 * command, lets the command's strategy update the queue in beforeApply, calls the same method on
 * each entry of views, and only then calls afterApply. The nested command classes carry the call's
 * arguments and repeat the call in apply when the queue is replayed. Commands built with
 * OneExecutionStateStrategy stay queued only until delivered, while AddToEndSingleStrategy ones
 * keep the newest of their kind.
 */
package app.mvno.summary;

import app.viewmodel.ViewModel;

import com.evrevex.mobileagent.io.model.Message;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class CreationViewState extends MvpViewState<CreationView> implements CreationView {
    /**
     * One-shot, so the success message reaches a view once, either now or on the next attach. Its
     * tag "creationSuccessful" differs from the view method name showCreationSuccessful.
     */
    public final class CreationSuccessfulCommand extends ViewCommand {
        public final String message;
        public CreationSuccessfulCommand(String message) {
            super("creationSuccessful", OneExecutionStateStrategy.class);
            this.message = message;
        }


        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).showCreationSuccessful(message);
        }
    }

    /**
     * Carries the codeword value captured at call time; apply replays the launch with exactly that
     * stored value.
     */
    public final class LaunchCodewordEditCommand extends ViewCommand {
        public final String value;
        public LaunchCodewordEditCommand(String value) {
            super("launchCodewordEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }

        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).launchCodewordEdit(value);
        }
    }

    /**
     * Same shape as the codeword command but for the comment editor; the replayed value is the one
     * captured when launchCommentEdit was called.
     */
    public final class LaunchCommentEditCommand extends ViewCommand {
        public final String value;
        public LaunchCommentEditCommand(String value) {
            super("launchCommentEdit", OneExecutionStateStrategy.class);
            this.value = value;
        }



        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).launchCommentEdit(value);
        }
    }

    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean visible;
        public final String text;
        /**
         * Arguments arrive as (visible, text), the reverse of showCommonLoading(text, visible), so
         * callers have to swap them.
         */
        public ShowCommonLoadingCommand(boolean b, String text) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.visible = b;
            this.text = text;
        }



        @Override
        public final void apply(MvpView view) {
            String text = this.text;
            ((CreationView) view).showCommonLoading(text, this.visible);
        }
    }

    public final class ShowCreateConfirmationCommand extends ViewCommand {
        public final String message;
        public ShowCreateConfirmationCommand(String message) {
            super("showCreateConfirmation", OneExecutionStateStrategy.class);
            this.message = message;
        }


        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).showCreateConfirmation(message);
        }
    }

    /**
     * The only command carrying the screen model; under AddToEndSingleStrategy a newer showData
     * replaces the queued one, so an attaching view gets just the latest model.
     */
    public final class ShowDataCommand extends ViewCommand {
        public final ViewModel data;
        public ShowDataCommand(ViewModel data) {
            super("showData", AddToEndSingleStrategy.class);
            this.data = data;
        }


        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).showData(data);
        }
    }

    public final class ShowErrorCommand extends ViewCommand {
        /**
         * Tag and strategy are supplied by the caller; showError passes "showError" with
         * AddToEndSingleStrategy.
         */
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }


        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).showError();
        }
    }

    public final class ShowErrorMessageCommand extends ViewCommand {
        public final Message message;
        public ShowErrorMessageCommand(Message message) {
            // Uses the tag "showError", the same string as ShowErrorCommand and
            // ShowErrorTextCommand, but with a one-shot strategy.
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }


        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).showErrorMessage(message);
        }
    }

    public final class ShowErrorTextCommand extends ViewCommand {
        public final String text;
        /**
         * Plain-text counterpart of ShowErrorMessageCommand, with the same tag and the same
         * one-shot strategy.
         */
        public ShowErrorTextCommand(String text) {
            super("showError", OneExecutionStateStrategy.class);
            this.text = text;
        }


        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).showErrorText(text);
        }
    }

    public final class ShowLoadingCommand extends ViewCommand {
        /**
         * As with ShowErrorCommand, the caller chooses tag and strategy; showLoading passes
         * "showLoading" with AddToEndSingleStrategy.
         */
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }


        @Override
        public final void apply(MvpView view) {
            ((CreationView) view).showLoading();
        }
    }

    public CreationViewState() {
        super();
    }

    @Override
    public final void launchCodewordEdit(String value) {
        CreationViewState.LaunchCodewordEditCommand command = new CreationViewState.LaunchCodewordEditCommand(value);
        // beforeApply has to run first: it puts the command in the queue, so if no view is
        // attached the launch waits there for the next attach.
        super.viewCommands.beforeApply(command);
        // hasNotView is true when no view is attached; then afterApply is skipped and the one-shot
        // command remains queued.
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().launchCodewordEdit(value);
            }
            // For a one-shot command afterApply removes it again, so a launch already delivered is
            // not replayed when a view reattaches.
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void launchCommentEdit(String value) {
        CreationViewState.LaunchCommentEditCommand command = new CreationViewState.LaunchCommentEditCommand(value);
        // Same sequence as launchCodewordEdit: queue the command, deliver it to every attached
        // view, then let the strategy drop the delivered command.
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().launchCommentEdit(value);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showCommonLoading(String text, boolean visible) {
        // Argument order flips here to match the command constructor; for example
        // showCommonLoading(null, false) builds ShowCommonLoadingCommand(false, null).
        CreationViewState.ShowCommonLoadingCommand command = new CreationViewState.ShowCommonLoadingCommand(visible, text);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showCommonLoading(text, visible);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showCreateConfirmation(String text) {
        // The text is stored as the command's message; being one-shot, a confirmation already
        // shown to a view is not shown again after it reattaches.
        CreationViewState.ShowCreateConfirmationCommand command = new CreationViewState.ShowCreateConfirmationCommand(text);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showCreateConfirmation(text);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showCreationSuccessful(String message) {
        // A success reported while no view is attached stays queued and still reaches the next
        // attached view, once.
        CreationViewState.CreationSuccessfulCommand command = new CreationViewState.CreationSuccessfulCommand(message);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showCreationSuccessful(message);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showData(ViewModel data) {
        // AddToEndSingleStrategy in beforeApply drops any earlier queued showData before this one
        // is added.
        CreationViewState.ShowDataCommand command = new CreationViewState.ShowDataCommand(data);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showData(data);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showError() {
        // Unlike the argument-carrying commands, tag and strategy are chosen here.
        // AddToEndSingleStrategy keeps the error state in the queue after delivery, so a
        // reattached view shows it again.
        CreationViewState.ShowErrorCommand showErrorCommand = new CreationViewState.ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        super.viewCommands.beforeApply(showErrorCommand);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showError();
            }
            super.viewCommands.afterApply(showErrorCommand);
        }

    }

    @Override
    public final void showErrorMessage(Message message) {
        // Delivered once; after every attached view has received it, the error Message is no
        // longer kept in the queue.
        CreationViewState.ShowErrorMessageCommand command = new CreationViewState.ShowErrorMessageCommand(message);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showErrorMessage(message);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showErrorText(String text) {
        // Text errors follow the same one-shot path as showErrorMessage.
        CreationViewState.ShowErrorTextCommand command = new CreationViewState.ShowErrorTextCommand(text);
        super.viewCommands.beforeApply(command);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showErrorText(text);
            }
            super.viewCommands.afterApply(command);
        }

    }

    @Override
    public final void showLoading() {
        // Loading is an AddToEndSingle state like showData: it stays queued after delivery and is
        // replayed to views that attach later.
        CreationViewState.ShowLoadingCommand showLoadingCommand = new CreationViewState.ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        super.viewCommands.beforeApply(showLoadingCommand);
        if (!super.hasNotView()) {
            Iterator<CreationView> iterator = this.views.iterator();
            while (iterator.hasNext()) {
                iterator.next().showLoading();
            }
            super.viewCommands.afterApply(showLoadingCommand);
        }

    }
}
