/*
 * Loads the contract types of one service when the first view attaches and feeds them to the view
 * as rows. The ServiceType and service id given to the factory go straight to repository.load. On
 * success, showContractTypes keeps the list in the public contractTypes field, which the fragment
 * uses to turn a tapped row back into a ContractType. On failure, onContractTypesError shows the
 * message, so the view moves from loading to either content with rows or error.
 */
package com.evrevex.mobileagent.ui.feature.config.contracttype;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import contracttypeview.ContractTypeView;

import io.reactivex.internal.functions.Functions;

import com.evrevex.mobileagent.io.model.Item;

import java.util.ArrayList;
import java.util.List;

import repository.ContractTypeRepository;

import moxy.InjectViewState;


@InjectViewState
public class ContractTypePresenter extends BasePresenter<ContractTypeView> {
    public final ContractTypeRepository repository;
    public final ServiceType serviceType;
    public final int serviceId;

    /**
     * Null until a load succeeds, and set by showContractTypes before any row reaches the view.
     */
    public List<ContractType> contractTypes;

    public ContractTypePresenter(ContractTypeRepository repository, ServiceType serviceType, int serviceId) {
        this.repository = repository;
        this.serviceType = serviceType;
        this.serviceId = serviceId;
    }


    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown before subscribing, so the progress layout is up while the request
        // runs.
        getViewState().showLoading();
        repository.load(serviceType, serviceId)
                .subscribe(this::showContractTypes, this::onContractTypesError);
    }

    /**
     * Shows the error in place of the loading state and passes it on to the default error handler.
     */
    private void onContractTypesError(Throwable throwable) throws Exception {
        getViewState().showError(throwable.getMessage());
        Functions.ERROR_CONSUMER.accept(throwable);
    }

    /** The service's contract types loaded (ErrorRecoveryAction 12, in no file): kept for the picks and listed. */
    public final void showContractTypes(List<ContractType> contractTypes) {
        this.contractTypes = contractTypes;
        ArrayList<Item> items = new ArrayList<>();
        // Each row id is the decimal text of the type id, the key onItemClick matches on; for
        // example, id 7 becomes "7".
        for (ContractType contractType : contractTypes) {
            items.add(new Item(String.valueOf(contractType.getId()), contractType.getName()));
        }
        // Content is switched on before the rows are set, so the list layout is already visible
        // when they arrive.
        getViewState().showContent();
        getViewState().showItems(items);
    }

    public interface ContractTypePresenterFactory {
        ContractTypePresenter create(ServiceType serviceType, int serviceId);
    }
}
