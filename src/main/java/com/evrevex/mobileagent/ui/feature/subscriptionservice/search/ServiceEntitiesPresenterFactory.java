/*
 * Creates ServiceEntitiesPresenter instances, each with a new SearchController and an error
 * message resolver taken from the holder's provider when create is called.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.InteractorHolder;

import app.listeners.TariffFilter;

import app.order2.SearchController;

public final class ServiceEntitiesPresenterFactory implements ServiceEntitiesPresenter.Factory {
    public final InteractorHolder delegateFactory;

    public ServiceEntitiesPresenterFactory(InteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ServiceEntitiesPresenter create(TariffFilter searchProvider) {
        final InteractorHolder interactorHolder = this.delegateFactory;
        // Each presenter gets its own controller, so its source and debounce state are not shared
        // with other presenters.
        return new ServiceEntitiesPresenter(
                searchProvider, new SearchController<>(),
                interactorHolder.interactorProvider.get()
        );
    }
}
