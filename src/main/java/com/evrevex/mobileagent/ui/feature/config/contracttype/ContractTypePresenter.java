package com.evrevex.mobileagent.ui.feature.config.contracttype;

import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.lira.ContractType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import contracttypeview.ContractTypeView;

import errors.ErrorHandler;

import java.util.List;

import repository.ContractTypeRepository;

import moxy.InjectViewState;

import v4.ErrorRecoveryAction;

@InjectViewState
public class ContractTypePresenter extends BasePresenter<ContractTypeView> {
    public final ContractTypeRepository repository;
    public final ServiceType serviceType;
    public final int serviceId;

    public List<ContractType> contractTypes;

    public ContractTypePresenter(ContractTypeRepository repository, ServiceType serviceType, int serviceId) {
        this.repository = repository;
        this.serviceType = serviceType;
        this.serviceId = serviceId;
    }


    @Override
    public final void onFirstViewAttach() {
        // Runs once per presenter, so the request is not repeated when the view is recreated.
        super.onFirstViewAttach();
        // Loading is shown first so the view has a state until the result arrives. Failures go to
        // the default error handler.
        getViewState().showLoading();
        repository.load(serviceType, serviceId)
                .subscribe(new ErrorRecoveryAction(this, 12), ErrorHandler.DEFAULT);
    }

    public interface ContractTypePresenterFactory {
        ContractTypePresenter create(ServiceType serviceType, int serviceId);
    }
}
