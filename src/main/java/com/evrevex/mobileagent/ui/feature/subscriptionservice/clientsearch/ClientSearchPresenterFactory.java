/*
 * Builds a ClientSearchPresenter for the given search parameters, taking each of its collaborators
 * from the providers held on a ClientSearchDependencies object.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch;

import app.clientsearch2.ClientSearchDependencies;

import android.content.Context;

import com.evrevex.mobileagent.io.model.ClientSearchParams;

public final class ClientSearchPresenterFactory implements ClientSearchPresenter.Factory {
    public final ClientSearchDependencies delegateFactory;

    public ClientSearchPresenterFactory(final ClientSearchDependencies delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ClientSearchPresenter create(final ClientSearchParams params) {
        // Every provider's get() is called once for each create call, so each presenter receives
        // whatever instances the providers hand out at that moment. The context provider's value
        // is cast to Context before it is passed on.
        return new ClientSearchPresenter(
                params,
                delegateFactory.userInteractor.get(),
                delegateFactory.clientSearchInteractor.get(),
                delegateFactory.subscriptionServiceRepository.get(),
                delegateFactory.errorMessageFactory.get(),
                (Context) delegateFactory.contextProvider.get(),
                delegateFactory.router.get()
        );
    }
}
