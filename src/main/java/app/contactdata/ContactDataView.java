package app.contactdata;

import com.evrevex.mobileagent.io.model.Message;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * The fixed-line subscriber's contact data screen (ContactDataFragment), as ContactDataPresenter and
 * its load (TaskFunction 2) call it. Defaults to AddToEndSingle; messages and closing run once.
 */
@AddToEndSingle
public interface ContactDataView extends MvpView {

    void showLoading();

    void showData(ContactDataModel model);

    void showLoadError();

    @OneExecution
    void showErrorMessage(Message message);

    @OneExecution
    void navigateBack();
}
