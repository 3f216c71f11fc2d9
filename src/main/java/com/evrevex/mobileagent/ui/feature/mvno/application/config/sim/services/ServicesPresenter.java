package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services;

import app.ui.ErrorMessageResolver;

import bolts.Task;

import cache.CachePolicy;

import interactors.ServicesInteractor;

import servicesview.ServicesView;

import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.io.model.mvno.ServiceEntity;
import com.evrevex.mobileagent.net.entity.GetBonusByModelRequest;
import com.evrevex.mobileagent.presenter.BasePresenter;
import com.evrevex.mobileagent.util.K_2;

import java.util.List;

import moxy.InjectViewState;

/**
 * Loads the services for one device model and drives ServicesView.
 */
@InjectViewState
public class ServicesPresenter extends BasePresenter<ServicesView> {

    public final ServicesInteractor interactor;
    public final ErrorMessageResolver errorMessageFactory;
    public final String modelId;

    /**
     * ServiceSelectionListener searches this list on every click. While it is null or empty, no
     * click selects anything.
     */
    public List<ServiceEntity> serviceEntities;

    public ServicesPresenter(ServicesInteractor interactor, ErrorMessageResolver errorMessageFactory, String modelId) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.modelId = modelId;
    }

    @Override
    public void onFirstViewAttach() {
        super.onFirstViewAttach();
        // The progress state is shown before the request is made.
        getViewState().showLoading();

        GetBonusByModelRequest request = new GetBonusByModelRequest();
        request.setModelId(modelId);
        // Sits in onFirstViewAttach, so it runs once per presenter; a view that re-attaches, for
        // example after rotation, does not trigger a second request.
        interactor.repository.getBonusByModel(request, CachePolicy.NETWORK_ONLY)
                .onSuccess(new K_2(10))
                .continueWith(new A4.c_2(10, this), Task.UI_THREAD_EXECUTOR, null);
    }

    /**
     * Called from the presenter binder with values taken from the fragment's arguments.
     */
    public interface Factory {
        ServicesPresenter create(DeviceType deviceType, String modelId);
    }
}
