/*
 * Supplies Moxy with a new ProductSearchViewState for the issue presenter, which records view
 * commands and reapplies them to an attaching view.
 */
package com.evrevex.mobileagent.ui.feature.promo.issue;

import app.productsearch.ProductSearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PromoCodeIssuePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ProductSearchViewState();
    }
}
