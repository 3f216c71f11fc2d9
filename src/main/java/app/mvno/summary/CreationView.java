/*
 * Declares what a summary presenter can tell its screen through Moxy. The interface-level
 * AddToEndSingle keeps the latest showData, showError and showLoading queued for replay. Methods
 * marked OneExecution are delivered once and then dropped.
 */
package app.mvno.summary;

import app.viewmodel.ViewModel;

import com.evrevex.mobileagent.io.model.Message;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface CreationView extends MvpView {
    @OneExecution
    void launchCodewordEdit(String value);

    @OneExecution
    void launchCommentEdit(String value);

    @OneExecution
    void showCommonLoading(String text, boolean visible);

    @OneExecution
    void showCreateConfirmation(String text);

    @OneExecution
    void showCreationSuccessful(String message);

    void showData(ViewModel data);

    void showError();

    @OneExecution
    void showErrorMessage(Message message);

    @OneExecution
    void showErrorText(String text);

    void showLoading();
}
