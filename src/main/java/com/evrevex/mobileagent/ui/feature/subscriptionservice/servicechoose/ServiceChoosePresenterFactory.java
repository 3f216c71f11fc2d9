/*
 * Builds a ServiceChoosePresenter for given search params, taking the interactor, request cache
 * and error message resolver from the PresenterProviders' providers on each create call, so each
 * presenter gets what its providers hand out at that time.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.servicechoose;

import app.tasks.PresenterProviders;

import com.evrevex.mobileagent.io.model.ClientSearchParams;

public final class ServiceChoosePresenterFactory implements ServiceChoosePresenter.PresenterFactory {

    public final PresenterProviders delegateFactory;

    public ServiceChoosePresenterFactory(PresenterProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ServiceChoosePresenter create(ClientSearchParams clientSearchParamsArg) {
        return new ServiceChoosePresenter(
                clientSearchParamsArg,
                delegateFactory.interactorProvider.get(),
                delegateFactory.providerProvider.get(),
                delegateFactory.errorMessageFactoryProvider.get());
    }
}
