package app.mvno.services;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import search.SearchType;

/**
 * The MVNO wizard's client tab (ServicesRootFragment): the commands of ServicesRootViewState, with
 * its strategies.
 */
@AddToEndSingle
public interface ServicesRootView extends MvpView {

    @OneExecution
    void launchFixedServices();
    @OneExecution
    void launchSearch(Address address, SearchType searchType);
    @OneExecution
    void launchSearchValueEdit(String value, ClientSearchMethod method);
    @OneExecution
    void showContractTypePicker(String message);
    void showError();
    @OneExecution
    void showError(String message);
    void showLoading();
    @OneExecution
    void showError(Message message);
    @OneExecution
    void showPackageOfferConfirmation(String message);
    void showData(ServicesRootModel model);
    void showSearchEmpty(String message);
    void showSearchError();
    void showSearchLoading();
    @OneExecution
    void showSearchMethodPicker(List<Item> data);
    void showSearchResult(String message);
    void showSearchResult(boolean visible);
    @OneExecution
    void scrollToBottom();
}
