package com.evrevex.mobileagent.ui.feature.config.multiroom;

import com.evrevex.mobileagent.io.model.Initiator;
import com.evrevex.mobileagent.io.model.NewApplication;
import com.evrevex.mobileagent.io.model.ServiceData;
import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;

import validation.ContractValidator;

import applicationevents.ApplicationListener;

import errors.ErrorHandler;

import jg.b_2;

import repository.LinkedOrdersRepository;
import repository.OrderRepository;

import multiroomview.MultiroomView;

import moxy.InjectViewState;

import common.ServiceListener;

import v4.ApiClient;
import v4.ErrorRecoveryAction;

@InjectViewState
public class MultiroomPresenter extends BasePresenter<MultiroomView> {
    public final ServiceTypeInfo serviceTypeInfo;
    public final ApiClient applicationRepository;
    public final OrderRepository catalogRequester;
    public final LinkedOrdersRepository networkState;
    public final ContractValidator applicationChecker;
    public NewApplication application;
    public ServiceInfo serviceInfo;

    public MultiroomPresenter(ApiClient offlineApplicationRepository, OrderRepository catalogRequester, LinkedOrdersRepository networkState, ContractValidator applicationChecker, ServiceTypeInfo serviceTypeInfo) {
        this.applicationRepository = offlineApplicationRepository;
        this.catalogRequester = catalogRequester;
        this.networkState = networkState;
        this.applicationChecker = applicationChecker;
        this.serviceTypeInfo = serviceTypeInfo;
        // The application is captured once here. Both listeners registered below are removed in
        // onDestroy.
        application = offlineApplicationRepository.application;
        offlineApplicationRepository.addApplicationListener(applicationListener);
        offlineApplicationRepository.addServiceListener(serviceListener);
    }

    @Override
    public void onDestroy() {
        applicationRepository.removeServiceListener(serviceListener);
        applicationRepository.removeApplicationListener(applicationListener);
        super.onDestroy();
    }

    public final ApplicationListener applicationListener = new ApplicationListener(this, 2);

    public final ServiceListener serviceListener = new ServiceListener(this, 4);

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // Progress stays on screen until the IPTV catalog load finishes. Failures go to the
        // recovery action.
        catalogRequester.load(ServiceType.IPTV).continueWith(new ErrorRecoveryAction(this, 15), ErrorHandler.DEFAULT);
    }

    /**
     * Both getters dereference getService's result without a check, so the application must
     * already hold a service for this type.
     */
    public final ServiceData getServiceData2() {
        return application.getService(serviceTypeInfo).getServiceData();
    }

    public final Initiator getInitiator2() {
        return application.getService(serviceTypeInfo).getInitiator();
    }

    public final void refreshView() {
        // canEdit is true when the validator rejects the application or when the linked orders
        // fail the b_2.y check.
        getViewState().bindApplication(application, serviceInfo, !applicationChecker.isApplicable(application) || !b_2.y(networkState.getLinkedOrders()));
    }


    public interface PresenterFactory {
        MultiroomPresenter createPresenter(ServiceTypeInfo serviceTypeInfo);
    }
}
