/*
 * Builds a ServicesPresenter for the services screen. Each create call asks the delegate's
 * providers for an interactor and an error message resolver, then passes them with the model id to
 * the presenter's constructor.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.services;

import app.ui.ErrorMessageResolver;

import app.application.logic.ProviderWrapper;

import app.concurrent.AppContextHolder;

import servicesview.ServicesPresenterProviders;

import com.evrevex.mobileagent.io.model.mvno.DeviceType;

public final class ServicesPresenterFactoryImpl implements ServicesPresenter.Factory  {
    public final ServicesPresenterProviders delegateFactory;

    public ServicesPresenterFactoryImpl(ServicesPresenterProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public ServicesPresenter create(DeviceType deviceType, String modelId) {
        // The interactor provider's value is cast to ProviderWrapper, so it must supply that type
        // or create throws ClassCastException.
        ProviderWrapper interactor = (ProviderWrapper) delegateFactory.interactorProvider.get();
        ErrorMessageResolver errorMessageFactory = delegateFactory.errorMessageFactoryProvider.get();
        AppContextHolder resources = delegateFactory.resourceProviderProvider.get();
        return new ServicesPresenter(interactor, errorMessageFactory, modelId);
    }
}
