package p9;

import com.evrevex.mobileagent.io.model.Message;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import payload.InspectionPayload;

/** The address queue screen (AddOrderToQueueFragment): the technologies, the address, the request's progress and answer. */
@AddToEndSingle
public interface AddOrderToQueueView extends MvpView {
    void showInspection(InspectionPayload payload);

    void showLoading();

    void showContent();

    void showProgress(boolean show);

    @OneExecution
    void showMessage(Message message);

    @OneExecution
    void showMessageDialog(String message);
}
