/*
 * Builds an EquipmentCategoriesPresenter for a given DeviceCategory search source. Each create
 * call pairs the page with a new SearchController and an ErrorMessageResolver taken from the
 * injected SaleInteractorHolder.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.ErrorMessageResolver;
import app.ui.adapters.SaleInteractorHolder;
import app.order2.SearchController;
import app.order2.SearchSource;

import com.evrevex.mobileagent.net.entity.device_eissd.DeviceCategory;

public final class CategoriesPresenterFactoryImpl implements EquipmentCategoriesPresenter.PresenterFactory {
    
    public final SaleInteractorHolder delegateFactory;
    
    public CategoriesPresenterFactoryImpl(final SaleInteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EquipmentCategoriesPresenter create(final SearchSource<DeviceCategory> page) {
        SaleInteractorHolder delegateFactory = this.delegateFactory;
        // A new controller is made per presenter, so no search state is shared between presenters
        // made by this factory.
        SearchController<DeviceCategory> searchController = new SearchController<>();
        // The resolver is fetched from the provider on every create call rather than cached in the
        // factory.
        ErrorMessageResolver errorMessageFactory = delegateFactory.interactorProvider.get();
        return new EquipmentCategoriesPresenter(page, searchController, errorMessageFactory);
    }
}
