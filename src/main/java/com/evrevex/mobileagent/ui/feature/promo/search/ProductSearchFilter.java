package com.evrevex.mobileagent.ui.feature.promo.search;

import app.order.ResponseMapper;

import app.promo.PromoRepositoryLoader;

import bolts.Task;

import app.order2.SearchSource;

import com.evrevex.mobileagent.io.model.promo.PromoProduct;

import java.util.List;
import java.util.Locale;

/**
 * Search source for promo products. Every load fetches the whole list, and narrowing by the query
 * happens in matches.
 */
public final class ProductSearchFilter implements SearchSource {
    public final PromoRepositoryLoader promoCodesInteractor;

    public ProductSearchFilter(PromoRepositoryLoader promoCodesInteractor) {
        this.promoCodesInteractor = promoCodesInteractor;
    }

    @Override
    public final boolean matches(Object object, String filter) {
        PromoProduct origin = (PromoProduct) object;
        // A null name never matches. An empty filter matches every non-null name. Both sides are
        // lowercased in the default locale, so "TV" matches "tv box".
        return origin.getProductName() != null
                && origin.getProductName().toLowerCase(Locale.getDefault())
                    .contains(filter.toLowerCase(Locale.getDefault()));
    }

    @Override
    public final Task<List<PromoProduct>> loadItems(String q) {
        // The query is ignored here.
        return promoCodesInteractor.loadPromoCodes(true).onSuccess(new ResponseMapper(10));
    }

    @Override
    public final int minSearchLength() {
        // No minimum query length, which lets the empty first-attach query run.
        return 0;
    }
}
