/*
 * Creates OptionsPresenter instances on demand. On each call it pulls a fresh interactor,
 * application repository and error resolver from the dependency providers.
 */
package com.evrevex.mobileagent.ui.feature.options;

import app.ui.ErrorMessageResolver;

import com.evrevex.mobileagent.io.model.ServiceType;

import app.order2.ServiceOptionsInteractor;

import app.repository.ApplicationRepository;

import options.OptionsPresenterDependencies;

public final class OptionsPresenterFactoryImpl implements OptionsPresenter.OptionsPresenterFactory {
    public final OptionsPresenterDependencies dependencies;

    public OptionsPresenterFactoryImpl(OptionsPresenterDependencies dependencies) {
        this.dependencies = dependencies;
    }

    @Override
    public OptionsPresenter create(ServiceType serviceType, int id) {
        OptionsPresenterDependencies deps = dependencies;
        ServiceOptionsInteractor optionsInteractor = (ServiceOptionsInteractor) deps.optionsInteractorProvider.get();
        ApplicationRepository applicationRepository = deps.applicationRepositoryProvider.get();
        ErrorMessageResolver errorMessageFactory = deps.errorMessageFactoryProvider.get();
        // The id argument becomes the presenter's int serviceType, the key the presenter uses to
        // look up the service in the application.
        return new OptionsPresenter(
                optionsInteractor,
                applicationRepository,
                errorMessageFactory,
                id
        );
    }
}
