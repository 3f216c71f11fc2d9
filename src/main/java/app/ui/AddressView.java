/*
 * Declares the address view's commands for Moxy. The interface-level AddToEndSingle keeps the
 * latest state command for replay to reattached views, while showError and launchSearch are
 * OneExecution events delivered once.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.AddressModel;

import app.model.TechCapabilityModel;
import search.SearchType;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface AddressView extends MvpView {

    void showModel(TechCapabilityModel data);

    void showLoading();

    void showAddress(AddressModel address);

    @OneExecution
    void showError(String message);

    @OneExecution
    void launchSearch(Address address, SearchType searchType);
}
