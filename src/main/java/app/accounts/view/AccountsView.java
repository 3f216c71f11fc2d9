/*
 * Moxy view contract: @AddToEndSingle on the type applies to every method, but each @OneExecution
 * overrides it, so only showData is kept and replayed to views attached later.
 */
package app.accounts.view;

import com.evrevex.mobileagent.io.model.Address;

import java.util.ArrayList;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import search.SearchType;

@AddToEndSingle
public interface AccountsView extends MvpView {
    @OneExecution
    void openAccounts();

    @OneExecution
    void openRenmeRel(String requestId);

    @OneExecution
    void showLoading(boolean isShow);

    @OneExecution
    void openOrderProcessTypes(String requestId, ArrayList arrayList);

    @OneExecution
    void openSearch(Address address, SearchType searchType);

    @OneExecution
    void openSolraLia();

    void showData(ConnectionAddressModel connectionAddressModel);
}
