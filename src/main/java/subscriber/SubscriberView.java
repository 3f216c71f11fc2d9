/*
 * Moxy view contract for SubscriberViewState. AddToEndSingle keeps loading, error and data for
 * replay, while launchPaidEdit and showErrorMessage run only once.
 */
package subscriber;

import com.evrevex.mobileagent.io.model.Message;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SubscriberView extends MvpView {
    @OneExecution
    void launchPaidEdit(String phone);

    void showLoading();

    void showError();

    @OneExecution
    void showErrorMessage(Message error);

    void showData(SubscriberModel model);
}
