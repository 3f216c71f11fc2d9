/*
 * Creates a KeysPresenter for a service id, fetching the keys repository and the error message
 * resolver from the delegate's providers anew on every call to create.
 */
package com.evrevex.mobileagent.ui.feature.keys;

import keys.KeysPresenterProviders;

import app.order2.OrderInfoDependencies;

import app.ui.ErrorMessageResolver;

public final class KeysPresenterFactory implements KeysPresenter.KeysPresenterFactory {
    public final KeysPresenterProviders delegateFactory;

    public KeysPresenterFactory(KeysPresenterProviders delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public KeysPresenter create(int serviceId) {
        KeysPresenterProviders providers = this.delegateFactory;
        // The repository provider's value is cast to OrderInfoDependencies before being handed on.
        OrderInfoDependencies keysRepository = (OrderInfoDependencies) providers.keysRepositoryProvider.get();
        ErrorMessageResolver errorMessageResolver = providers.errorMessageResolverProvider.get();
        return new KeysPresenter(serviceId, keysRepository, errorMessageResolver);
    }
}
