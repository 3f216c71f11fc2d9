/*
 * Declares the commands a summary presenter can send to its screen under Moxy. The two methods
 * without their own annotation, showData and showLoading, take the interface-wide AddToEndSingle
 * strategy and are replayed to a view that reattaches. The OneExecution methods are delivered only
 * once.
 */
package app.mappers;

import com.evrevex.mobileagent.io.model.Confirm;
import com.evrevex.mobileagent.io.model.Message;

import app.credit.CreditControlParams;
import app.list2.ItemState;
import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface SummaryView extends MvpView {

    @OneExecution
    void showToast(String message);

    @OneExecution
    void showCreationSuccessful(String message);

    @OneExecution
    void launchCommentEdit(String value);

    @OneExecution
    void showSavingSuccessful(String message);

    void showData(ItemState state);

    void showLoading();

    @OneExecution
    void showError(String message);

    @OneExecution
    void showMessageError(Message message);

    @OneExecution
    void launchMyApplications();

    /**
     * The parameter order is message first, then visible. SummaryViewState's command stores the
     * pair the other way round.
     */
    @OneExecution
    void showCommonLoading(String message, boolean visible);

    @OneExecution
    void launchCommentAgentEdit(String value);

    @OneExecution
    void showCreationConfirmation(Confirm confirm);

    @OneExecution
    void launchCreditControl(CreditControlParams creditControlParams);
}
