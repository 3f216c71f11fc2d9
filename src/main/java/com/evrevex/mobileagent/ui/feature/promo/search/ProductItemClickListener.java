/*
 * Handles a tap on a row of the product search list. It looks up the product with the same id in
 * the presenter's last loaded products and hands that product to the view as the screen's result.
 * Row ids are product ids written as strings, so the lookup compares strings, and the first match
 * wins.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class ProductItemClickListener implements ItemAdapter.ItemClickListener {
        public final PromoProductsFragment fragment;

        public ProductItemClickListener(PromoProductsFragment fragment) {
            this.fragment = fragment;
        }

        // Returns the loaded product whose id matches the clicked item.
        @Override
        public final void onItemClick(Item item) {
            PromoProductsPresenter p = fragment.presenter;
            PromoProduct result = null;

            final String itemId = item.getId();
            if (itemId != null && CollectionUtils.isNotEmpty(p.products)) {
                for (PromoProduct sub : p.products) {
                    if (itemId.equals(String.valueOf(sub.getProductId()))) {
                        result = sub;
                        break;
                    }
                }
            }

            // A null row id, an empty product list or no match does nothing and leaves the screen
            // open.
            if (result != null) {
                p.getViewState().setResult(result);
            }
        }
    }
