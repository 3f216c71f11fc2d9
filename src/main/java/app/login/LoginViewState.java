/*
 * Sits between the login presenter and the attached LoginView instances under Moxy. Each LoginView
 * call is wrapped in a ViewCommand and queued, then forwarded to every attached view, then marked
 * as applied. Every command uses OneExecutionStateStrategy: a command that runs while views are
 * attached is removed from the queue afterwards. A command issued with no view attached stays
 * queued, so a view that attaches later still receives it exactly once.
 */
package app.login;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

public final class LoginViewState extends MvpViewState<LoginView> implements LoginView {

    /**
     * Holds the toast text so the call can be replayed later on a view that was not attached when
     * it was issued; "showToast" is the tag that names the command in the queue.
     */
    public final class ShowToastCommand extends ViewCommand<LoginView> {
        public final String message;

        public ShowToastCommand(String message) {
            super("showToast", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showToast(this.message);
        }
    }

    @Override
    public void showToast(String message) {
        LoginViewState.ShowToastCommand command = new LoginViewState.ShowToastCommand(message);
        // The command is queued before any view is touched; this lets it survive the early return
        // below when nothing is attached.
        viewCommands.beforeApply(command);
        // With no views attached the method returns before afterApply, so the command stays queued
        // and is applied on the next attach.
        if (hasNotView()) return;
        for (LoginView view : views) {
            view.showToast(message);
        }
        // For a one-execution command, afterApply removes it from the queue, so a view that
        // attaches later does not get the same toast again.
        viewCommands.afterApply(command);
    }

    /**
     * Carries the login mode string; like every command here it is delivered once and is not kept
     * for views that attach later.
     */
    public final class SetLoginTypeCommand extends ViewCommand<LoginView> {
        public final String loginType;

        public SetLoginTypeCommand(String loginType) {
            super("setLoginType", OneExecutionStateStrategy.class);
            this.loginType = loginType;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.setLoginType(this.loginType);
        }
    }

    @Override
    public void setLoginType(String loginType) {
        LoginViewState.SetLoginTypeCommand command = new LoginViewState.SetLoginTypeCommand(loginType);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LoginView view : views) {
            view.setLoginType(loginType);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Wraps the login-field error text; showLoginError follows the same queue, forward and release
     * order as showToast.
     */
    public final class ShowLoginErrorCommand extends ViewCommand<LoginView> {
        public final String message;

        public ShowLoginErrorCommand(String message) {
            super("showLoginError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showLoginError(this.message);
        }
    }

    @Override
    public void showLoginError(String message) {
        LoginViewState.ShowLoginErrorCommand command = new LoginViewState.ShowLoginErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LoginView view : views) {
            view.showLoginError(message);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Stores the boolean SSO switch so it can be delivered to a view that attaches after the call.
     */
    public final class SetLoginSsoCommand extends ViewCommand<LoginView> {

        public final boolean loginSso;

        public SetLoginSsoCommand(boolean loginSso) {
            super("setLoginSso", OneExecutionStateStrategy.class);
            this.loginSso = loginSso;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.setLoginSso(this.loginSso);
        }
    }

    @Override
    public void setLoginSso(boolean loginSso) {
        LoginViewState.SetLoginSsoCommand command = new LoginViewState.SetLoginSsoCommand(loginSso);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LoginView view : views) {
            view.setLoginSso(loginSso);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Wraps the password-field error text, which is kept apart from the login-field error so each
     * field can show its own message.
     */
    public final class ShowPasswordErrorCommand extends ViewCommand<LoginView> {
        public final String message;

        public ShowPasswordErrorCommand(String message) {
            super("showPasswordError", OneExecutionStateStrategy.class);
            this.message = message;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showPasswordError(this.message);
        }
    }

    @Override
    public void showPasswordError(String message) {
        LoginViewState.ShowPasswordErrorCommand command = new LoginViewState.ShowPasswordErrorCommand(message);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LoginView view : views) {
            view.showPasswordError(message);
        }
        viewCommands.afterApply(command);
    }

    /**
     * Unlike the other commands, this one receives its tag and strategy from the caller;
     * launchPasswordChange passes "launchPasswordChange" and OneExecutionStateStrategy, which
     * matches the pattern of the rest.
     */
    public final class LaunchPasswordChangeCommand extends ViewCommand<LoginView> {
        public LaunchPasswordChangeCommand(String tag, Class<? extends OneExecutionStateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.launchPasswordChange();
        }
    }

    @Override
    public void launchPasswordChange() {
        // A navigation command without arguments: if no view is attached, it waits in the queue,
        // and the screen change happens as soon as one attaches.
        LoginViewState.LaunchPasswordChangeCommand command = new LoginViewState.LaunchPasswordChangeCommand("launchPasswordChange", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LoginView view : views) {
            view.launchPasswordChange();
        }
        viewCommands.afterApply(command);
    }

    public final class LaunchMainCommand extends ViewCommand<LoginView> {
        public LaunchMainCommand(String tag, Class<? extends OneExecutionStateStrategy> strategyType) {
            super(tag, strategyType);
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.launchMain();
        }
    }

    @Override
    public void launchMain() {
        // Same path as launchPasswordChange, under the tag "launchMain".
        LoginViewState.LaunchMainCommand command = new LoginViewState.LaunchMainCommand("launchMain", OneExecutionStateStrategy.class);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LoginView view : views) {
            view.launchMain();
        }
        viewCommands.afterApply(command);
    }

    /**
     * visible is the loading flag as the presenter passed it; because the command is one-shot, a
     * view that attaches after a true and a false call receives both only if neither had reached a
     * view.
     */
    public final class ShowCommonLoadingCommand extends ViewCommand<LoginView> {
        public final boolean visible;

        public ShowCommonLoadingCommand(boolean visible) {
            super("showCommonLoading", OneExecutionStateStrategy.class);
            this.visible = visible;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.showCommonLoading(this.visible);
        }
    }

    @Override
    public void showCommonLoading(boolean visible) {
        LoginViewState.ShowCommonLoadingCommand command = new LoginViewState.ShowCommonLoadingCommand(visible);
        viewCommands.beforeApply(command);
        if (hasNotView()) return;
        for (LoginView view : views) {
            view.showCommonLoading(visible);
        }
        viewCommands.afterApply(command);
    }

    public final class SetLoginCommand extends ViewCommand<LoginView> {
        public final String login;

        public SetLoginCommand(String login) {
            super("setLogin", OneExecutionStateStrategy.class);
            this.login = login;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.setLogin(this.login);
        }
    }

    @Override
    public void setLogin(String login) {
        LoginViewState.SetLoginCommand command = new LoginViewState.SetLoginCommand(login);
        viewCommands.beforeApply(command);

        // Written as a positive check but has the same effect as the other methods: afterApply
        // runs only after the attached views have been updated, and otherwise the command stays
        // queued.
        if (!hasNotView()) {
            for (LoginView view : this.views) {
                view.setLogin(login);
            }

            viewCommands.afterApply(command);
        }
    }

    /**
     * The password text is held in this command for as long as it waits in the queue, which means
     * until some view receives it.
     */
    public final class SetPasswordCommand extends ViewCommand<LoginView> {
        public final String password;

        public SetPasswordCommand(String password) {
            super("setPassword", OneExecutionStateStrategy.class);
            this.password = password;
        }

        @Override
        public void apply(LoginView mvpView) {
            mvpView.setPassword(this.password);
        }
    }

    @Override
    public void setPassword(String password) {
        LoginViewState.SetPasswordCommand command = new LoginViewState.SetPasswordCommand(password);
        viewCommands.beforeApply(command);

        // As in setLogin, with no view attached the command remains queued and the password is
        // applied to the next view that attaches.
        if (!hasNotView()) {
            for (LoginView view : this.views) {
                view.setPassword(password);
            }

            viewCommands.afterApply(command);
        }
    }
}
