/*
 * Opens service selection for equipment delivery with a copy of the current search params tagged
 * FEATURE_EQUIPMENT_DELIVERY.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import android.view.View;

import app.clientsearch.ClientSearchView;

import com.evrevex.mobileagent.io.model.ClientSearchParams;

public final class EquipmentDeliveryListener implements View.OnClickListener {
    public final ClientSearchFragment fragment;

    public EquipmentDeliveryListener(ClientSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ClientSearchPresenter presenter = fragment.presenter;
        // Cloning before addTags keeps the tag out of the interactor's own params, which later
        // searches reuse.
        ClientSearchParams clientSearchParams = presenter.clientSearchInteractor.params.clone().addTags(ClientSearchParams.Tag.FEATURE_EQUIPMENT_DELIVERY);
        ((ClientSearchView) presenter.getViewState()).launchServiceChoose(clientSearchParams);
    }
}
