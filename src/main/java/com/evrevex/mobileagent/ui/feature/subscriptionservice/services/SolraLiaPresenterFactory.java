/*
 * Builds a SolraLiaPresenter for given search params, taking the client search interactor and the
 * error message resolver from ClientSearchPresenterFactory's providers anew on every create call,
 * in the order the constructor expects.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.services;

import app.clientservice.ClientSearchPresenterFactory;

import com.evrevex.mobileagent.io.model.ClientSearchParams;

public final class SolraLiaPresenterFactory implements SolraLiaPresenter.Factory {

    public final ClientSearchPresenterFactory delegateFactory;

    public SolraLiaPresenterFactory(ClientSearchPresenterFactory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final SolraLiaPresenter create(ClientSearchParams clientSearchParamsArg) {
        return new SolraLiaPresenter(
                clientSearchParamsArg,
                delegateFactory.clientSearchInteractorProvider.get(),
                delegateFactory.errorMessageFactoryProvider.get());
    }
}
