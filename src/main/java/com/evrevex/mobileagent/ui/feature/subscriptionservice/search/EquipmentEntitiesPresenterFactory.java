/*
 * Creates EquipmentEntitiesPresenter instances. Each one gets its own new SearchController and an
 * error message resolver taken from the holder's provider at creation time.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.search;

import app.listeners.EquipmentSearchProvider;

import app.listeners.InteractorHolder;

import app.order2.SearchController;

public final class EquipmentEntitiesPresenterFactory implements EquipmentEntitiesPresenter.Factory {
    public final InteractorHolder delegateFactory;

    public EquipmentEntitiesPresenterFactory(InteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public final EquipmentEntitiesPresenter create(EquipmentSearchProvider searchProvider) {
        final InteractorHolder interactorHolder = this.delegateFactory;
        // A new controller per presenter means its source and debounce state are not shared with
        // any other presenter this factory creates.
        return new EquipmentEntitiesPresenter(
                searchProvider, new SearchController<>(),
                interactorHolder.interactorProvider.get()
        );
    }
}
