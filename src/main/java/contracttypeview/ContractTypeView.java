package contracttypeview;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.lira.ContractType;

import java.util.List;

import moxy.MvpView;
import moxy.viewstate.strategy.alias.AddToEndSingle;
import moxy.viewstate.strategy.alias.OneExecution;

/** The contract type's choice (ContractTypeFragment): the service's contract types listed, the one picked handed back. */
@AddToEndSingle
public interface ContractTypeView extends MvpView {
    void showLoading();

    void showContent();

    void showItems(List<Item> items);

    void showError(String message);

    @OneExecution
    void returnContractType(ContractType contractType);
}
