/*
 * Creates a KeyInputPresenter for a service id and an initial value, taking its repository from
 * the delegate's keysInteractorProvider on each call.
 */
package com.evrevex.mobileagent.ui.feature.keys;

import app.keys.ui.KeysInteractorHolder;

import app.order2.OrderInfoDependencies;

public final class KeyInputPresenterFactory implements KeyInputPresenter.KeyInputPresenterFactory {
    public final KeysInteractorHolder delegateFactory;

    public KeyInputPresenterFactory(KeysInteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public KeyInputPresenter create(int serviceId, CharSequence value) {
        // The provider's value is cast to the OrderInfoDependencies type that the presenter
        // constructor expects.
        OrderInfoDependencies keysRepository = (OrderInfoDependencies) delegateFactory.keysInteractorProvider.get();
        return new KeyInputPresenter(serviceId, value, keysRepository);
    }
}
