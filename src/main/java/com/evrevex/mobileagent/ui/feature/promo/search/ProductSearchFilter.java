/*
 * Supplies promo products to a search controller. loadItems loads all promo codes and reduces them
 * to one product per product id. matches tests a product against the typed filter by a
 * case-insensitive substring of its name.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import app.promo.PromoRepositoryLoader;

import bolts.Task;

import app.order2.SearchSource;

import com.evrevex.mobileagent.io.model.promo.PromoCodeEntry;
import com.evrevex.mobileagent.io.model.promo.PromoProduct;
import com.evrevex.mobileagent.util.CollectionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

public final class ProductSearchFilter implements SearchSource {
    public final PromoRepositoryLoader promoCodesInteractor;

    public ProductSearchFilter(PromoRepositoryLoader promoCodesInteractor) {
        this.promoCodesInteractor = promoCodesInteractor;
    }

    @Override
    public final boolean matches(Object object, String filter) {
        // The cast expects only PromoProduct items, and a product with a null name never matches.
        // Both sides are lowercased in the default locale, so "Green Tea" matches "TEA" and every
        // named product matches "".
        PromoProduct origin = (PromoProduct) object;
        return origin.getProductName() != null
                && origin.getProductName().toLowerCase(Locale.getDefault())
                    .contains(filter.toLowerCase(Locale.getDefault()));
    }

    @Override
    public final Task<List<PromoProduct>> loadItems(String q) {
        // onSuccess runs products only when loading succeeded, so a failed or cancelled load is
        // passed on unchanged; the query q is not used here.
        return promoCodesInteractor.loadPromoCodes(true).onSuccess(ProductSearchFilter::products);
    }

    @Override
    public final int minSearchLength() {
        return 0;
    }

    /** One product per product id among the available promo codes. */
    public static List<PromoProduct> products(Task task) {
        ArrayList list = new ArrayList();
        List vouchers = (List) task.getResult();
        HashSet ids = new HashSet();
        if (CollectionUtils.isNotEmpty(vouchers)) {
            for (PromoCodeEntry voucher : (List<PromoCodeEntry>) vouchers) {
                // The first entry seen for a product id names the product: entries with product
                // ids 5, 7, 5 give two products, 5 then 7.
                if (ids.contains(voucher.getProductId())) continue;
                list.add(new PromoProduct(voucher.getProductId(), voucher.getProductName()));
                ids.add(voucher.getProductId());
            }
        }
        return list;
    }
}
