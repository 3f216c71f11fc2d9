/*
 * Opens the connected equipment screen when a search result row is tapped, passing the
 * interactor's live params rather than a clone, unlike EquipmentDeliveryListener.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import android.view.View;

import com.evrevex.mobileagent.ui.widget.ItemView;

import app.clientsearch.ClientSearchView;

public final class SearchResultListener implements ItemView.ItemClickListener {
    public final ClientSearchFragment fragment;

    public SearchResultListener(ClientSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view) {
        ClientSearchPresenter presenter = fragment.presenter;
        ((ClientSearchView) presenter.getViewState()).launchConnectedEquipment(presenter.clientSearchInteractor.params);
    }
}
