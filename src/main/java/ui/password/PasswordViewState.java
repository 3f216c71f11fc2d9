/*
 * View state for PasswordView: each method wraps its argument in a command, queues it through
 * viewCommands.beforeApply, pushes the call to every attached view, then calls afterApply. All
 * commands use OneExecutionStateStrategy. A call made while no view is attached therefore stays
 * queued and is delivered once when a view attaches, and a delivered call is not delivered again.
 * The inner command classes carry the argument so the queue can replay it through apply.
 */
package ui.password;

import java.util.Iterator;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class PasswordViewState extends MvpViewState<PasswordView> implements PasswordView {
    @Override
    public final void showToast(String message) {
        // beforeApply must run before the view check so the command is queued even when no view is
        // attached.
        ShowToastCommand command = new ShowToastCommand(message);
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, so the queued toast waits for the next view to attach
        // instead of being dropped.
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PasswordView)it.next()).showToast(message);
        }
        // afterApply removes the one-shot command from the queue now that every attached view has
        // shown it.
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showPasswordNewAgainError(String message) {
        ShowPasswordNewAgainErrorCommand command = new ShowPasswordNewAgainErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PasswordView)it.next()).showPasswordNewAgainError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showPasswordNewError(String message) {
        ShowPasswordNewErrorCommand command = new ShowPasswordNewErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PasswordView)it.next()).showPasswordNewError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showPasswordError(String message) {
        ShowPasswordErrorCommand command = new ShowPasswordErrorCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PasswordView)it.next()).showPasswordError(message);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void changeSuccessful(String password) {
        ChangeSuccessfulCommand command = new ChangeSuccessfulCommand(password);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PasswordView)it.next()).changeSuccessful(password);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showCommonLoading(boolean visible) {
        // Loading visibility is one-shot too, so a view that attaches later only receives a show
        // or hide that was never delivered, not the last state.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(visible);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        Iterator it = this.views.iterator();
        while (it.hasNext()) {
            ((PasswordView)it.next()).showCommonLoading(visible);
        }
        this.viewCommands.afterApply(command);
    }

    /**
     * Holds the visibility flag so a queued loading call can be replayed; the tag matches the view
     * method name.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {
        public final boolean visible;

        public ShowCommonLoadingCommand(boolean visible) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PasswordView)mvpView).showCommonLoading(this.visible);
        }
    }

    /**
     * Each command class pairs a tag equal to its method name with the one-shot strategy and
     * replays its stored string through apply.
     */
    public final class ShowToastCommand extends ViewCommand {
        public final String message;

        public ShowToastCommand(String message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PasswordView)mvpView).showToast(this.message);
        }
    }

    public final class ShowPasswordErrorCommand extends ViewCommand {
        public final String message;

        public ShowPasswordErrorCommand(String message) {
            super("showPasswordError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PasswordView)mvpView).showPasswordError(this.message);
        }
    }

    /**
     * Separate command classes for each field error keep every message tied to its own view method
     * when it is replayed.
     */
    public final class ShowPasswordNewErrorCommand extends ViewCommand {
        public final String message;

        public ShowPasswordNewErrorCommand(String message) {
            super("showPasswordNewError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PasswordView)mvpView).showPasswordNewError(this.message);
        }
    }

    public final class ShowPasswordNewAgainErrorCommand extends ViewCommand {
        public final String message;

        public ShowPasswordNewAgainErrorCommand(String message) {
            super("showPasswordNewAgainError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PasswordView)mvpView).showPasswordNewAgainError(this.message);
        }
    }

    /**
     * Replays changeSuccessful with the text that was given to the view state method.
     */
    public final class ChangeSuccessfulCommand extends ViewCommand {
        public final String message;

        public ChangeSuccessfulCommand(String message) {
            super("changeSuccessful", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((PasswordView)mvpView).changeSuccessful(this.message);
        }
    }
}
