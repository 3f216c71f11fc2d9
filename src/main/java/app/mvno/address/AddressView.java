/*
 * Declares the calls the presenter makes on the address screen; the Moxy strategy annotations
 * decide which calls are kept for replay to a view that attaches later.
 */
package app.mvno.address;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;

import app.registration.address.RegistrationAddressData;

import search.SearchType;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/**
 * Calls without their own annotation are kept and replayed, latest per command.
 */
@AddToEndSingle
public interface AddressView extends MvpView {

    @OneExecution
    void navigateBack();

    void showError();

    @OneExecution
    void showErrorMessage(Message message);

    @OneExecution
    void launchEdit(SearchType searchType, String str);

    @OneExecution
    void launchSearch(Address address, SearchType searchType);

    void showData(RegistrationAddressData addressModel);

    void showLoading();
}
