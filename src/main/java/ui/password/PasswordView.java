/*
 * Declares the password-change screen's view commands; the @OneExecution annotation gives every
 * method a one-shot strategy, so no call is replayed after delivery.
 */
package ui.password;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.OneExecution;

@OneExecution
public interface PasswordView extends MvpView {

    void showToast(String message);

    void showPasswordNewAgainError(String error);

    void showPasswordNewError(String error);

    void showPasswordError(String error);

    void changeSuccessful(String message);

    void showCommonLoading(boolean show);
}
