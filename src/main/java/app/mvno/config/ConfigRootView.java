/*
 * Moxy view contract for the SIM card configuration screen. Unmarked methods use AddToEndSingle,
 * so only the latest call of each is kept for replay to a re-attached view. OneExecution methods
 * are delivered once and then dropped.
 */
package app.mvno.config;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ConfigRootView extends MvpView {

    void showLoading();
    void showData(SimCardConfigModel model);
    void showErrorState();

    @OneExecution
    void showErrorMessage(Message errorMessage);

    @OneExecution
    void launchRegions(Address address);
    @OneExecution
    void launchSimAdd();
    @OneExecution
    void launchSimEdit(String simCardId);
    @OneExecution
    void launchOrganizations();

    /**
     * Tells the view which SIM card, by id, lacks required fields, along with the message to show.
     */
    @OneExecution
    void showSimCardRequiredField(String message, String simCardId);

}
