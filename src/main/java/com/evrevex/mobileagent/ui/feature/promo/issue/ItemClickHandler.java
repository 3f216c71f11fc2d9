/*
 * Routes taps on the issue form's two item views to the presenter's view state. The product row
 * always starts the product search, and the subscription row starts the subscription search for
 * the chosen product.
 */
package com.evrevex.mobileagent.ui.feature.promo.issue;

import android.view.View;

import com.evrevex.mobileagent.R;
import com.evrevex.mobileagent.ui.widget.ItemView;

import app.productsearch.PromoBundle;

public final class ItemClickHandler implements ItemView.ItemClickListener {

    public final PromoCodeIssueFragment fragment;

    public ItemClickHandler(PromoCodeIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        int id = view.getId();
        if (id == R.id.item_product) {
            fragment.presenter.getViewState().launchSearchProduct();
            return;
        }
        if (id == R.id.item_subscription) {
            PromoCodeIssuePresenter presenter = fragment.presenter;
            PromoBundle model = presenter.model;
            // Until a product is chosen the tap does nothing, since the subscription search is
            // started with that product's id.
            if (model.product != null) {
                Long productId = model.product.getProductId();
                presenter.getViewState().launchSearchSubscription(productId);
            }
        }
    }
}
