/*
 * Routes taps on the residential address screen to the fragment's presenter. Each view id that
 * onClick recognises either opens a free-text edit screen or a directory search through the
 * presenter's view state, or, for one id, starts copying the registration address into the form.
 * The presenter is read from the fragment at tap time, so the fragment's presenter field must
 * already be bound before any tap arrives.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential;


import bolts.Task;

import app.application.logic.AddressPresenter;

import search.SearchType;


import address.AddressType;

import android.view.View;

import com.evrevex.mobileagent.io.model.House;

import java.util.HashMap;

public final class AddressClickListener implements View.OnClickListener {
    public final ResidentialAddressFragment fragment;

    public AddressClickListener(ResidentialAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        HashMap requestCodes = ResidentialAddressFragment.requestCodes;
        ResidentialAddressFragment fragment = this.fragment;
        int id = view.getId();
        // Country, house, flat, building and postcode go to launchEdit with the current value as
        // the prefill. Region, city and street go to launchSearch with the whole current address.
        // Each id compared here is one that onCreateView looks up when it finds the field views.
        if (id == 2131296487) {
            ResidentialAddressPresenter presenter = fragment.presenter;
            String country = presenter.address.getCountry();
            presenter.getViewState().launchEdit(SearchType.COUNTRY, country);
            return;
        }
        if (id == 2131296936) {
            ResidentialAddressPresenter presenter = fragment.presenter;
            String country = presenter.address.getCountry();
            // Region search is only offered for this country
            if (country != null && country.equalsIgnoreCase("\u0440\u043e\u0441\u0441\u0438\u044f")) {
                presenter.getViewState().launchSearch(presenter.address, SearchType.REGION);
            }
            // A null or different country leaves the tap with no effect.
            return;
        }
        if (id == 2131296440) {
            ResidentialAddressPresenter presenter = fragment.presenter;
            presenter.getViewState().launchSearch(presenter.address, SearchType.CITY);
            return;
        }
        if (id == 2131297067) {
            ResidentialAddressPresenter presenter = fragment.presenter;
            presenter.getViewState().launchSearch(presenter.address, SearchType.STREET);
            return;
        }
        if (id == 2131296652) {
            ResidentialAddressPresenter presenter = fragment.presenter;
            House house = presenter.address.getHouse();
            // A missing house prefills the edit screen with null instead of failing.
            String houseName = house != null ? house.getEntityName() : null;
            presenter.getViewState().launchEdit(SearchType.HOUSE, houseName);
            return;
        }
        if (id == 2131296609) {
            ResidentialAddressPresenter presenter = fragment.presenter;
            String flat = presenter.address.getFlat();
            presenter.getViewState().launchEdit(SearchType.FLAT, flat);
            return;
        }
        if (id == 2131296873) {
            // Fill the fields from the registration address
            ResidentialAddressPresenter presenter = fragment.presenter;
            AddressPresenter interactor = presenter.interactor;
            // The registration address is loaded and copied into the interactor by copyFrom, then
            // onRegistrationCopied runs on the UI thread. Both continuations are onSuccess
            // variants, so a fault or cancellation at either step skips every later step and
            // nothing is rendered.
            interactor.loadAddress(AddressType.REGISTRATION)
                    .onSuccessTask(interactor::copyFrom)
                    .onSuccess(presenter::onRegistrationCopied, Task.UI_THREAD_EXECUTOR, null);
            return;
        }
        if (id == 2131296383) {
            ResidentialAddressPresenter presenter = fragment.presenter;
            String building = presenter.address.getBuilding();
            presenter.getViewState().launchEdit(SearchType.BUILDING, building);
            return;
        }
        if (id == 2131296914) {
            ResidentialAddressPresenter presenter = fragment.presenter;
            String postcode = presenter.address.getPostcode();
            // This last branch needs no return because nothing follows it. Unrecognised ids fall
            // through every check and do nothing.
            presenter.getViewState().launchEdit(SearchType.POSTCODE, postcode);
        }
    }
}
