/*
 * Builds an EquipmentGuaranteePresenter for a Guarantee search source. It pairs the page with a
 * new SearchController and an ErrorMessageResolver from the injected SearchInteractorHolder.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.ErrorMessageResolver;
import app.ui.adapters.SearchInteractorHolder;
import app.order2.SearchController;
import app.order2.SearchSource;

import com.evrevex.mobileagent.io.model.Guarantee;

public final class GuaranteePresenterFactoryImpl implements EquipmentGuaranteePresenter.PresenterFactory {

    public final SearchInteractorHolder delegateFactory;

    public GuaranteePresenterFactoryImpl(final SearchInteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public EquipmentGuaranteePresenter create(final SearchSource<Guarantee> page) {
        SearchInteractorHolder delegateFactory = this.delegateFactory;
        // Each presenter gets a controller of its own.
        SearchController<Guarantee> searchController = new SearchController<>();
        // The resolver is fetched from the provider on each create call.
        ErrorMessageResolver errorMessageFactory = delegateFactory.interactorProvider.get();
        return new EquipmentGuaranteePresenter(page, searchController, errorMessageFactory);
    }
}
