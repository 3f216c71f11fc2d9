package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.InteractorHolder2;

import app.listeners.TariffFilter;

import app.order2.SearchController;

public final class ServiceEntitiesPresenterFactory implements ServiceEntitiesPresenter.Factory {
    public final InteractorHolder2 delegateFactory;

    public ServiceEntitiesPresenterFactory(InteractorHolder2 delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final ServiceEntitiesPresenter create(TariffFilter searchProvider) {
        final InteractorHolder2 interactorHolder = this.delegateFactory;
        return new ServiceEntitiesPresenter(
                searchProvider, new SearchController<>(),
                interactorHolder.interactorProvider.get()
        );
    }
}
