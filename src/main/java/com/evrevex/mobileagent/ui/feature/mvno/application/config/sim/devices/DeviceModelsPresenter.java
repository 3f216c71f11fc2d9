package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices;

import app.ui.ErrorMessageResolver;

import app.routelist3.RouteListTaskContinuation;

import app.devicemodel.DeviceModelView;

import task.ExecutorHolder;

import app.application.logic.SearchDependencies;

import app.productsearch.PromoTaskRunner;

import com.evrevex.mobileagent.io.model.mvno.DeviceModelEntity;
import com.evrevex.mobileagent.io.model.mvno.DeviceType;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class DeviceModelsPresenter extends BasePresenter<DeviceModelView> {

    public final SearchDependencies interactor;
    public final ErrorMessageResolver errorMessageFactory;

    /**
     * Null until loaded. The click listener guards it with CollectionUtils.isNotEmpty before
     * iterating.
     */
    public List<DeviceModelEntity> entities;
    public final DeviceType deviceType;

    public DeviceModelsPresenter(SearchDependencies interactor, ErrorMessageResolver errorMessageFactory, DeviceType deviceType) {
        this.interactor = interactor;
        this.errorMessageFactory = errorMessageFactory;
        this.deviceType = deviceType;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        SearchDependencies interactor = this.interactor;
        interactor.repository.fetch()
                .onSuccessTask(new RouteListTaskContinuation(10, interactor, deviceType))
                .continueWith(new PromoTaskRunner(12, this), ExecutorHolder.EXECUTOR, null);
    }

    /**
     * Builds a presenter bound to one device type, which is only known from the fragment
     * arguments.
     */
    public interface DeviceModelsPresenterFactory {
        DeviceModelsPresenter create(DeviceType deviceType);
    }
}
