package com.evrevex.mobileagent.ui.feature.config.accounts;

import app.listeners.ResultMapper;

import app.equipment.view.PresenterTask;

import app.order2.ApplicationRepositoryHolder;

import app.service.view.ServiceView;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ServiceInfo;
import com.evrevex.mobileagent.io.model.ServiceType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class ServiceAccountsPresenter extends BasePresenter<ServiceView> {
    /**
     * Read by ServiceAccountClickListener. While it is null or empty, clicks select nothing.
     */
    public List<ServiceInfo> accounts;
    public final ApplicationRepositoryHolder interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public final ServiceType serviceType;

    @Override // moxy.MvpPresenter
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown once, on the first attach only.
        getViewState().showLoading();
        ApplicationRepositoryHolder interactor = this.interactor;
        // The repository source is mapped and then run through a PresenterTask with serviceType.
        // The last step receives this presenter and runs on Task.UI_THREAD_EXECUTOR, so its view-state
        // calls happen on the UI thread.
        Task.from(interactor.applicationRepository.source).then(new ResultMapper(7)).then(new PresenterTask(interactor, this.serviceType)).continueWith(new PresenterTask(17, this), Task.UI_THREAD_EXECUTOR, null);
    }

    public interface ServiceAccountsPresenterFactory {
        ServiceAccountsPresenter create(ServiceType serviceType, int i);
    }

    public ServiceAccountsPresenter(ApplicationRepositoryHolder applicationRepositoryHolder, ErrorMessageResolver errorMessageResolver, ServiceType serviceType, int i) {
        this.interactor = applicationRepositoryHolder;
        this.errorMessageFactory = errorMessageResolver;
        this.serviceType = serviceType;
    }
}
