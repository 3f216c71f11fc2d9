/*
 * Moxy view contract for the client search screen. The type-level AddToEndSingle strategy applies
 * to every method without its own annotation, which are the data, loading and error state calls,
 * so the latest of each is kept and replayed when a view reattaches. OneExecution methods
 * (navigation launches, scrolling, the picker and error messages) are delivered once only.
 */
package app.clientsearch;

import search.SearchType;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.ClientSearchParams;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.Message;
import com.evrevex.mobileagent.io.model.mvno.ClientSearchMethod;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

@AddToEndSingle
public interface ClientSearchView extends MvpView {
    @OneExecution
    void launchConnectedEquipment(ClientSearchParams clientSearchParams);

    @OneExecution
    void launchSearch(Address address, SearchType searchType);

    @OneExecution
    void launchSearchValueEdit(String param, ClientSearchMethod searchMethod);

    @OneExecution
    void launchServiceChoose(ClientSearchParams clientSearchParams);

    @OneExecution
    void scrollToBottom();

    /**
     * Kept as the screen's current state; a later showData call replaces the queued one.
     */
    void showData(ClientSearchViewModel viewModel);

    void showError();

    @OneExecution
    void showErrorMessage(Message message);

    @OneExecution
    void showErrorText(String error);

    void showLoading();

    void showSearchData(ClientSearchData searchData);

    @OneExecution
    void showSearchMethodPicker(List<Item> items);

    void showSearchError();

    void showSearchLoading();
}
