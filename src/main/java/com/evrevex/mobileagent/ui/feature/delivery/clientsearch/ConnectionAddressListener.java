/*
 * Copies the delivery's connection address into the search form on tap. AddressMapper turns the
 * ConnectionAddress from DeliveryApplication into an Address. The listener then overwrites the
 * interactor's current address part by part and calls notifyChanged, where the presenter's
 * resetListener is registered.
 */
package com.evrevex.mobileagent.ui.feature.delivery.clientsearch;

import app.search2.ClientSearchInteractor;

import app.mapping.AddressMapper;

import android.view.View;

import com.evrevex.mobileagent.io.model.Address;

public final class ConnectionAddressListener implements View.OnClickListener {
    public final ClientSearchFragment fragment;

    public ConnectionAddressListener(ClientSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ClientSearchPresenter presenter = fragment.presenter;
        Address address = AddressMapper.toAddress(presenter.deliveryApplication.getConnectionAddress());

        ClientSearchInteractor clientSearchInteractor = presenter.clientSearchInteractor;

        Address currentAddress = clientSearchInteractor.params.getAddress();
        // When mapping gives null or the addresses already match, nothing changes, no notification
        // fires and the chosen client stays.
        if (address == null || address.equals(currentAddress)) {
            return;
        }

        // Values are copied into the existing Address rather than swapping it, so every holder of
        // params.getAddress() sees the new parts.
        currentAddress.setCountry(address.getCountry());
        currentAddress.setRegion(address.getRegion());
        currentAddress.setCity(address.getCity());
        currentAddress.setStreet(address.getStreet());
        currentAddress.setHouse(address.getHouse());
        currentAddress.setBuilding(address.getBuilding());
        currentAddress.setFlat(address.getFlat());
        currentAddress.setPostcode(address.getPostcode());

        clientSearchInteractor.notifyChanged();
    }
}
