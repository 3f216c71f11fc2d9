/*
 * Declares the client info screen commands for Moxy. Loading, error and data states are kept for
 * replay, while error messages and results run once.
 */
package app.tasks;

import java.io.Serializable;
import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ClientInfoView extends MvpView {
    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(String message);

    void showData(String message, List items);

    @OneExecution
    void setResult(Serializable subscriber);
}
