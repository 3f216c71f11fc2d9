/*
 * Runs the promo product search. The constructor makes a ProductSearchFilter the source of the
 * search controller, onFirstViewAttach starts a search with the empty query, and showProducts
 * turns each finished search into rows or an error for the view. The last successful result stays
 * in products, where ProductItemClickListener maps a tapped row id back to its product.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

import app.order2.SearchController;

import app.promo.PromoRepositoryLoader;

import bolts.Task;

import app.ui.ErrorMessageResolver;

import app.view.PromoProductsView;

import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.presenter.BasePresenter;

import java.util.List;

import moxy.InjectViewState;

@InjectViewState
public class PromoProductsPresenter extends BasePresenter<PromoProductsView> {
    public final SearchController<PromoProduct> productsInteractor;
    public final ErrorMessageResolver errorMessageFactory;
    /**
     * Null until the first successful search, then replaced by each later one.
     */
    public List<PromoProduct> products;

    public PromoProductsPresenter(
            PromoRepositoryLoader promoCodesInteractor,
            SearchController<PromoProduct> productsInteractor,
            ErrorMessageResolver errorMessageFactory
    ) {
        this.productsInteractor = productsInteractor;
        this.errorMessageFactory = errorMessageFactory;

        ProductSearchFilter productsFilter = new ProductSearchFilter(promoCodesInteractor);
        productsInteractor.source = productsFilter;
    }

    @Override
    public final void onFirstViewAttach() {
        super.onFirstViewAttach();
        getViewState().showLoading();
        // The empty query matches every named product under ProductSearchFilter, so the first
        // screen lists all of them; showProducts runs on the UI thread.
        productsInteractor.searchWithDebounce("").continueWith(task -> showProducts(task, ""), Task.UI_THREAD_EXECUTOR, null);
    }

    /** The found products as rows, or the error. */
    public final Object showProducts(Task task, String query) {
        PromoProductsPresenter promoProductsPresenter = this;
        if (task.isCancelled()) {
            // Throwing here leaves products and the view as they were.
            throw new CancellationException();
        }
        if (!task.isFaulted()) {
            promoProductsPresenter.products = (List) task.getResult();
            PromoProductsView viewState = promoProductsPresenter.getViewState();
            List searchList = promoProductsPresenter.products;
            ArrayList searchItems = new ArrayList();
            if (CollectionUtils.isNotEmpty(searchList)) {
                Iterator it = searchList.iterator();
                while (it.hasNext()) {
                    PromoProduct product = (PromoProduct) it.next();
                    // A product with id 42 named "Tea" becomes a row with id "42" and text "Tea";
                    // a null or empty result gives no rows.
                    searchItems.add(new Item(String.valueOf(product.getProductId()), product.getProductName()));
                }
            }
            viewState.showData(query, searchItems);
        } else {
            // On failure, products keeps its previous list, and the error is also shown as a
            // message built by errorMessageFactory.
            promoProductsPresenter.getViewState().showError();
            promoProductsPresenter.getViewState().showErrorMessage(promoProductsPresenter.errorMessageFactory.create(task.getError()));
        }
        return null;
    }
}
