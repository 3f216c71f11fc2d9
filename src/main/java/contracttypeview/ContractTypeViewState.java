package contracttypeview;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.lira.ContractType;

import java.util.List;

import moxy.viewstate.MvpViewState;
import moxy.viewstate.ViewCommand;
import moxy.viewstate.strategy.AddToEndSingleStrategy;
import moxy.viewstate.strategy.OneExecutionStateStrategy;

/** Moxy view state of ContractTypeView: each call is recorded and forwarded to the attached views. */
public final class ContractTypeViewState extends MvpViewState<ContractTypeView> implements ContractTypeView {

    @Override
    public void showLoading() {
        run(new ViewCommand<ContractTypeView>("showLoading", AddToEndSingleStrategy.class) {
            @Override
            public void apply(ContractTypeView view) {
                view.showLoading();
            }
        });
    }

    @Override
    public void showContent() {
        run(new ViewCommand<ContractTypeView>("showContent", AddToEndSingleStrategy.class) {
            @Override
            public void apply(ContractTypeView view) {
                view.showContent();
            }
        });
    }

    @Override
    public void showItems(List<Item> items) {
        run(new ViewCommand<ContractTypeView>("showItems", AddToEndSingleStrategy.class) {
            @Override
            public void apply(ContractTypeView view) {
                view.showItems(items);
            }
        });
    }

    @Override
    public void showError(String message) {
        run(new ViewCommand<ContractTypeView>("showError", AddToEndSingleStrategy.class) {
            @Override
            public void apply(ContractTypeView view) {
                view.showError(message);
            }
        });
    }

    @Override
    public void returnContractType(ContractType contractType) {
        run(new ViewCommand<ContractTypeView>("returnContractType", OneExecutionStateStrategy.class) {
            @Override
            public void apply(ContractTypeView view) {
                view.returnContractType(contractType);
            }
        });
    }

    private void run(ViewCommand<ContractTypeView> command) {
        viewCommands.beforeApply(command);
        if (hasNotView()) {
            return;
        }
        for (ContractTypeView view : views) {
            command.apply(view);
        }
        viewCommands.afterApply(command);
    }
}
