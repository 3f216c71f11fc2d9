/*
 * Commands a login presenter can send to its screen: messages and field errors, login mode,
 * prefilled fields, loading state and navigation. OneExecution makes each of them a one-shot
 * command.
 */
package app.login;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

@OneExecution
public interface LoginView extends MvpView {

    void showToast(String text);

    void setLoginType(String loginType);

    void showLoginError(String text);

    void setLoginSso(boolean sso);

    void showPasswordError(String text);

    void launchPasswordChange();

    void launchMain();

    void showCommonLoading(boolean isLoading);

    void setLogin(String login);

    void setPassword(String password);

}
