package com.evrevex.mobileagent.ui.feature.config.iptv.extraservices;

import app.extraservice.ExtraServiceView;

import app.mappers.TaskResultHandler;

import app.repository.ApplicationRepository;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ExtraService;
import com.evrevex.mobileagent.io.model.ServiceTypeInfo;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

/**
 * Loads the application's extra services and lets the view pick one.
 */
@InjectViewState
public class ExtraServicesPresenter extends BasePresenter<ExtraServiceView> {
    public final ApplicationRepository repository;
    public final ErrorMessageResolver errorMessageFactory;
    public final ServiceTypeInfo serviceType;
    public final String groupId;
    /**
     * Null until loaded. The click listener treats null or empty as no match, so clicks before
     * loading do nothing.
     */
    public List<ExtraService> services;

    public interface PresenterFactory {
        ExtraServicesPresenter create(ServiceTypeInfo serviceTypeInfo, String str);
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // Loading is shown first. The task result then goes to TaskResultHandler on the Task.UI_THREAD_EXECUTOR
        // executor.
        getViewState().showLoading();
        Task.forResult(this.repository.application).continueWith(new TaskResultHandler(24, this), Task.UI_THREAD_EXECUTOR, null);
    }

    public ExtraServicesPresenter(ApplicationRepository applicationRepository, ErrorMessageResolver errorMessageFactory,
                                  ServiceTypeInfo serviceType, String groupId) {
        this.repository = applicationRepository;
        this.errorMessageFactory = errorMessageFactory;
        this.serviceType = serviceType;
        this.groupId = groupId;
    }
}
