/*
 * Turns taps on the five address fields of the client search form into an address search. For each
 * click it reads the view id, takes the fragment's presenter, and asks the presenter's view state
 * to launch a search. The search is seeded with the whole current address from the interactor's
 * params and with the SearchType matching the tapped field. Any other id does nothing.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import android.view.View;

import app.clientsearch.ClientSearchView;

import com.evrevex.mobileagent.R;

import search.SearchType;

public final class AddressFieldListener implements View.OnClickListener {
    /**
     * Only the fragment is kept. The presenter and params are looked up through it on every click,
     * so the listener always acts on whatever the fragment holds at that moment.
     */
    public final ClientSearchFragment fragment;

    public AddressFieldListener(ClientSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int i = ClientSearchFragment.choiceDialogId;
        ClientSearchFragment fragment = this.fragment;
        int id = view.getId();
        // Region, city, street, house and flat each get their own SearchType. Every branch passes
        // the same Address object, so the search screen receives the parts already chosen as well
        // as the one being edited.
        if (id == R.id.region_field) {
            ClientSearchPresenter presenter = fragment.presenter;
            ((ClientSearchView) presenter.getViewState()).launchSearch(presenter.clientSearchInteractor.params.getAddress(), SearchType.REGION);
            return;
        }

        if (id == R.id.city_field) {
            ClientSearchPresenter presenter = fragment.presenter;
            ((ClientSearchView) presenter.getViewState()).launchSearch(presenter.clientSearchInteractor.params.getAddress(), SearchType.CITY);
            return;
        }

        if (id == R.id.street_field) {
            ClientSearchPresenter presenter = fragment.presenter;
            ((ClientSearchView) presenter.getViewState()).launchSearch(presenter.clientSearchInteractor.params.getAddress(), SearchType.STREET);
            return;
        }

        if (id == R.id.house_field) {
            ClientSearchPresenter presenter = fragment.presenter;
            ((ClientSearchView) presenter.getViewState()).launchSearch(presenter.clientSearchInteractor.params.getAddress(), SearchType.HOUSE);
            return;
        }

        if (id == R.id.flat_field) {
            ClientSearchPresenter presenter = fragment.presenter;
            ((ClientSearchView) presenter.getViewState()).launchSearch(presenter.clientSearchInteractor.params.getAddress(), SearchType.FLAT);
        }
    }
}
