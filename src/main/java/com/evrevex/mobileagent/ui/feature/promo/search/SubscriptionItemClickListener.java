/*
 * Handles a tap on a row of the subscription search list. It finds the subscription with the same
 * id in the presenter's last loaded subscriptions and hands it to the view as the screen's result.
 * Row ids are subscription ids written as strings, and the first match wins.
 */
package com.evrevex.mobileagent.ui.feature.promo.search;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.io.model.promo.PromoSubscription;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class SubscriptionItemClickListener implements ItemAdapter.ItemClickListener {
    public final PromoSubscriptionsFragment fragment;

    public SubscriptionItemClickListener(PromoSubscriptionsFragment fragment) {
        this.fragment = fragment;
    }

    // Returns the loaded subscription whose id matches the clicked item.
    @Override
    public final void onItemClick(Item item) {
        PromoSubscriptionsPresenter p = fragment.presenter;
        PromoSubscription result = null;

        final String itemId = item.getId();
        if (itemId != null && CollectionUtils.isNotEmpty(p.subscriptions)) {
            for (PromoSubscription sub : p.subscriptions) {
                if (itemId.equals(String.valueOf(sub.getSubscriptionId()))) {
                    result = sub;
                    break;
                }
            }
        }

        // A null row id, an empty list or no match does nothing and leaves the screen open.
        if (result != null) {
            p.getViewState().setResult(result);
        }
    }
}
