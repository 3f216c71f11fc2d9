/*
 * Builds an EquipmentEntitiesPresenter for a DirectoryEntity search source. It pairs the page with
 * a new SearchController and an ErrorMessageResolver obtained from the injected
 * OrderInteractorHolder.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.ErrorMessageResolver;
import app.ui.adapters.OrderInteractorHolder;
import app.order2.SearchController;
import app.order2.SearchSource;

import com.evrevex.mobileagent.io.model.DirectoryEntity;

public final class EntitiesPresenterFactoryImpl implements EquipmentEntitiesPresenter.PresenterFactory {

    public final OrderInteractorHolder delegateFactory;

    public EntitiesPresenterFactoryImpl(final OrderInteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EquipmentEntitiesPresenter create(final SearchSource<DirectoryEntity> page) {
        OrderInteractorHolder delegateFactory = this.delegateFactory;
        // Each presenter gets its own controller instance.
        SearchController<DirectoryEntity> searchController = new SearchController<>();
        // The resolver comes from the holder's provider on each create call.
        ErrorMessageResolver errorMessageFactory = delegateFactory.interactorProvider.get();
        return new EquipmentEntitiesPresenter(page, searchController, errorMessageFactory);
    }
}
