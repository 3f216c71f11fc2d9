/*
 * Moxy view state for the notifications settings screen. Each view method wraps its arguments in a
 * command and passes it to viewCommands.beforeApply. It then forwards the call to every attached
 * view and finally calls afterApply. The command queue therefore decides what a view attached
 * later gets replayed. Model, loading and content commands use AddToEndSingleStrategy, so only the
 * newest of each kind stays queued. Progress and message commands use OneExecutionStateStrategy
 * and are dropped once delivered.
 */
package notifications;

import moxy.MvpView;
import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class DataViewState extends MvpViewState<NotificationsSettingsView> implements NotificationsSettingsView {

    /**
     * Replays showModel with the model captured at call time; replay hands over that same object
     * reference.
     */
    public final class ShowDataCommand extends ViewCommand {

        public final NotificationsSettingsModel model;

        public ShowDataCommand(NotificationsSettingsModel model) {
            super("showData", AddToEndSingleStrategy.class);
            this.model = model;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsSettingsView) mvpView).showModel(this.model);
        }
    }

    /**
     * Tag and strategy are supplied by the caller; showLoading passes "showLoading" with
     * AddToEndSingleStrategy.
     */
    public final class ShowLoadingCommand extends ViewCommand {
        public ShowLoadingCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsSettingsView) mvpView).showLoading();
        }
    }

    /**
     * Applying it calls showContent on the view; its tag and strategy are supplied by showContent.
     */
    public final class ShowErrorCommand extends ViewCommand {
        public ShowErrorCommand(String str, Class cls) {
            super(str, cls);
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsSettingsView) mvpView).showContent();
        }
    }

    /**
     * Carries the progress flag; because it is one-execution, a view attached afterwards does not
     * see a progress state that was already delivered.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand {

        public final boolean loading;

        public ShowCommonLoadingCommand(boolean loading) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.loading = loading;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsSettingsView) mvpView).showProgress(this.loading);
        }
    }

    /**
     * Carries the text for showMessage and is one-execution like the progress command, so a
     * delivered message is not replayed.
     */
    public final class ShowErrorMessageCommand extends ViewCommand {

        public final String message;

        public ShowErrorMessageCommand(String message) {
            super("showError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public final void apply(MvpView mvpView) {
            ((NotificationsSettingsView) mvpView).showMessage(this.message);
        }
    }

    @Override
    public final void showModel(NotificationsSettingsModel model) {
        ShowDataCommand command = new ShowDataCommand(model);
        // Recording comes first, even with no view attached, so the queue always holds the latest
        // model for views that attach later.
        this.viewCommands.beforeApply(command);
        // Returning here skips afterApply, which leaves a one-execution command queued until a
        // view attaches.
        if (this.hasNotView()) {
            return;
        }
        // Attached views get the call directly rather than through the command's apply method.
        for (NotificationsSettingsView view : this.views) {
            view.showModel(model);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showLoading() {
        ShowLoadingCommand command = new ShowLoadingCommand("showLoading", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (NotificationsSettingsView view : this.views) {
            view.showLoading();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showContent() {
        ShowErrorCommand command = new ShowErrorCommand("showError", AddToEndSingleStrategy.class);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (NotificationsSettingsView view : this.views) {
            view.showContent();
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showProgress(boolean loading) {
        // A new command on each call fixes the flag value for replay.
        ShowCommonLoadingCommand command = new ShowCommonLoadingCommand(loading);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (NotificationsSettingsView view : this.views) {
            view.showProgress(loading);
        }
        this.viewCommands.afterApply(command);
    }

    @Override
    public final void showMessage(String message) {
        ShowErrorMessageCommand command = new ShowErrorMessageCommand(message);
        this.viewCommands.beforeApply(command);
        if (this.hasNotView()) {
            return;
        }
        for (NotificationsSettingsView view : this.views) {
            view.showMessage(message);
        }
        this.viewCommands.afterApply(command);
    }
}
