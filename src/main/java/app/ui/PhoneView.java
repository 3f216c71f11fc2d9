/*
 * Moxy view contract for the by-phone screen, matching AddressView plus launchPhoneEdit. State
 * commands default to AddToEndSingle for replay, while errors, search launches and phone edits are
 * one-shot OneExecution events.
 */
package app.ui;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.AddressModel;

import app.model.TechCapabilityModel;
import search.SearchType;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@Deprecated
@AddToEndSingle
public interface PhoneView extends MvpView {

    void showModel(TechCapabilityModel techCapability);

    @OneExecution
    void launchPhoneEdit(String phone);

    void showLoading();

    void showAddress(AddressModel address);

    @OneExecution
    void showError(String message);

    @OneExecution
    void launchSearch(Address address, SearchType searchType);
}
