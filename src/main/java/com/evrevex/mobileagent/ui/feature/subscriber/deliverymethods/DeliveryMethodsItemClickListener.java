/*
 * Turns a tap on a delivery method row into a result. The row's id is looked up in the presenter's
 * deliveryMethodsById map, and a method that is found is passed to the view state's setResult,
 * which closes the screen.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.deliverymethods;

import app.list.ItemAdapter;

import com.evrevex.mobileagent.io.model.AccountDeliveryMethod;
import com.evrevex.mobileagent.io.model.Item;
import com.evrevex.mobileagent.util.CollectionUtils;

public final class DeliveryMethodsItemClickListener implements ItemAdapter.ItemClickListener {

    public final DeliveryMethodsFragment fragment;

    public DeliveryMethodsItemClickListener(DeliveryMethodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(Item item) {
        DeliveryMethodsPresenter presenter = fragment.presenter;
        String id = item.getId();
        AccountDeliveryMethod method;
        // A null id skips the lookup, as does a map that isMapNotEmpty rejects; a missing key
        // gives null, and the tap is then ignored.
        if (id != null && CollectionUtils.isMapNotEmpty(presenter.deliveryMethodsById)) {
            method = presenter.deliveryMethodsById.get(id);
        } else {
            method = null;
        }
        if (method != null) {
            presenter.getViewState().setResult(method);
        }
    }
}
