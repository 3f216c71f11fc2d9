/*
 * Builds a LorvoLiaActionsPresenter for a SaleActionExtended search source. It pairs the page with
 * a new SearchController and an ErrorMessageResolver from the injected SerialsInteractorHolder.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search;

import app.ui.ErrorMessageResolver;
import app.ui.adapters.SerialsInteractorHolder;
import app.order2.SearchController;
import app.order2.SearchSource;

import com.evrevex.mobileagent.io.model.equipment.SaleActionExtended;

public final class SaleActionsPresenterFactoryImpl implements LorvoLiaActionsPresenter.PresenterFactory {

    public final SerialsInteractorHolder delegateFactory;

    public SaleActionsPresenterFactoryImpl(final SerialsInteractorHolder delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public LorvoLiaActionsPresenter create(final SearchSource<SaleActionExtended> page) {
        SerialsInteractorHolder delegateFactory = this.delegateFactory;
        // A new controller per presenter keeps their search state apart.
        SearchController<SaleActionExtended> searchController = new SearchController<>();
        // The resolver comes from the holder's provider on every create call.
        ErrorMessageResolver errorMessageFactory = delegateFactory.interactorProvider.get();
        return new LorvoLiaActionsPresenter(page, searchController, errorMessageFactory);
    }
}
