package com.evrevex.mobileagent.ui.feature.promo.search;

import app.listeners.TaskContinuation;

import app.order2.SearchController;

import app.promo.PromoRepositoryLoader;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import app.view.PromoProductsView;

import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

/**
 * Lists promo products for the fragment's search, filtering them by product name.
 */
@InjectViewState
public class PromoProductsPresenter extends BasePresenter<PromoProductsView> {
    public final SearchController<PromoProduct> productsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    public List<PromoProduct> products;

    public PromoProductsPresenter(
            PromoRepositoryLoader promoCodesInteractor,
            SearchController<PromoProduct> productsInteractor,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.productsInteractor = productsInteractor;
        this.errorMessageFactory = errorMessageFactory;

        ProductSearchFilter productsFilter = new ProductSearchFilter(promoCodesInteractor);
        // The filter becomes the controller's source. A controller shared with another presenter
        // would have its source replaced.
        productsInteractor.source = productsFilter;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        // An empty query is run on first attach, so the list fills before anything is typed.
        getViewState().showLoading();
        productsInteractor.searchWithDebounce("").continueWith(new TaskContinuation(1, this, ""), Task.DEFAULT_EXECUTOR, null);
    }
}
