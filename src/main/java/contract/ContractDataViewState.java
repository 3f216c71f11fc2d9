package contract;

import com.evrevex.mobileagent.io.model.Address;
import com.evrevex.mobileagent.io.model.DirectoryEntity;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

import search.SearchType;

/**
 * Moxy view state for ContractView: the latest snapshot is kept for a view that attaches later;
 * an address search is started once.
 */
public final class ContractDataViewState extends MvpViewState<ContractView> implements ContractView {

    public final class ShowContractDataCommand extends ViewCommand<ContractView> {
        public final ContractInfo contractInfo;

        public ShowContractDataCommand(ContractInfo contractInfo) {
            super("showContractData", AddToEndSingleStrategy.class);
            this.contractInfo = contractInfo;
        }

        @Override
        public void apply(ContractView view) {
            view.showContractData(contractInfo);
        }
    }

    public final class StartSearchCommand extends ViewCommand<ContractView> {
        public final Address address;
        public final SearchType searchType;
        public final DirectoryEntity entity;
        public final AddressType addressType;

        public StartSearchCommand(Address address, SearchType searchType, DirectoryEntity entity, AddressType addressType) {
            super("startSearch", OneExecutionStateStrategy.class);
            this.address = address;
            this.searchType = searchType;
            this.entity = entity;
            this.addressType = addressType;
        }

        @Override
        public void apply(ContractView view) {
            view.startSearch(address, searchType, entity, addressType);
        }
    }

    @Override
    public void showContractData(ContractInfo contractInfo) {
        ShowContractDataCommand command = new ShowContractDataCommand(contractInfo);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ContractView view : views) {
            view.showContractData(contractInfo);
        }
        viewCommands.afterApply(command);
    }

    @Override
    public void startSearch(Address address, SearchType searchType, DirectoryEntity entity, AddressType addressType) {
        StartSearchCommand command = new StartSearchCommand(address, searchType, entity, addressType);
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ContractView view : views) {
            view.startSearch(address, searchType, entity, addressType);
        }
        viewCommands.afterApply(command);
    }
}
