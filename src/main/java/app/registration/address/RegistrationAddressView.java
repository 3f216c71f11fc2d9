/*
 * Declares the commands the registration address screen accepts. Data, loading and error states
 * use the interface-wide AddToEndSingle default and are replayed to a re-attached view. Launching
 * edit or search, going back and error messages are OneExecution and are delivered once.
 */
package app.registration.address;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Message;

import search.SearchType;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface RegistrationAddressView extends MvpView {
    @OneExecution
    void launchEdit(SearchType searchType, String str);

    @OneExecution
    void launchSearch(Address address, SearchType searchType);

    @OneExecution
    void navigateBack();

    void showData(RegistrationAddressData registrationAddressData);

    void showError();

    @OneExecution
    void showErrorMessage(Message message);

    void showLoading();
}
