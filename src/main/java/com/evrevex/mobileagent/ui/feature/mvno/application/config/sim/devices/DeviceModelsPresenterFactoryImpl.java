/*
 * Builds a DeviceModelsPresenter for a given DeviceType from the providers held in
 * PresenterDependencies. The fragment's presenter binder calls create, and each call constructs a
 * new presenter.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices;

import app.ui.ErrorMessageResolver;

import app.concurrent.AppContextHolder;

import app.devicemodel.PresenterDependencies;

import app.application.logic.SearchDependencies;

import com.evrevex.mobileagent.io.model.mvno.DeviceType;

public final class DeviceModelsPresenterFactoryImpl implements DeviceModelsPresenter.DeviceModelsPresenterFactory {

    public final PresenterDependencies delegates;

    public DeviceModelsPresenterFactoryImpl(PresenterDependencies delegates) {
        this.delegates = delegates;
    }

    @Override
    public final DeviceModelsPresenter create(DeviceType deviceType) {
        PresenterDependencies dependencies = delegates;
        // The provider's value is cast to SearchDependencies, so it must be one; any other type
        // throws ClassCastException here.
        SearchDependencies interactor = (SearchDependencies) dependencies.interactor.get();
        ErrorMessageResolver errorMessageFactory = dependencies.errorMessageFactory.get();
        // Resolved but not passed to the presenter
        AppContextHolder appContextHolder = dependencies.resources.get();
        return new DeviceModelsPresenter(interactor, errorMessageFactory, deviceType);
    }
}
