package contract;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.DirectoryEntity;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

import search.SearchType;

/** The contract data screen: its snapshot, and the address search it opens once. */
@AddToEndSingle
public interface ContractView extends MvpView {
    void showContractData(ContractInfo contractInfo);

    @OneExecution
    void startSearch(Address address, SearchType searchType, DirectoryEntity entity, AddressType addressType);
}
