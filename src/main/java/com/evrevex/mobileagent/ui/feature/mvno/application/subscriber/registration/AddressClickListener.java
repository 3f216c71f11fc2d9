/*
 * Routes taps on the eight address fields to the registration presenter's view state. Each tap
 * opens either a free-text editor through launchEdit, seeded with the field's current value, or a
 * directory search through launchSearch, given the whole address. The clicked view's id picks the
 * branch, and the ids match the TextViews that RegistrationAddressFragment registers this listener
 * on. The SearchType passed along is the key the fragment's onActivityResult later uses to apply
 * the reply.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration;

import search.SearchType;

import android.view.View;

import com.evrevex.mobileagent.io.model.House;

public final class AddressClickListener implements View.OnClickListener {
    /**
     * The presenter is read through this fragment on every click rather than cached, so each tap
     * uses whichever presenter Moxy has bound at that moment.
     */
    public final RegistrationAddressFragment fragment;

    public AddressClickListener(RegistrationAddressFragment registrationAddressFragment) {
        this.fragment = registrationAddressFragment;
    }

    @Override
    public final void onClick(View clickedView) {
        int id = clickedView.getId();
        // Country is edited as plain text, starting from the stored country string.
        if (id == 2131296487) {
            RegistrationAddressPresenter presenter = this.fragment.presenter;
            String country = presenter.address.getCountry();
            presenter.getViewState().launchEdit(SearchType.COUNTRY, country);
            return;
        }
        if (id == 2131296936) {
            RegistrationAddressPresenter presenter = this.fragment.presenter;
            String country = presenter.address.getCountry();
            // The region directory is only available for Russia
            if (country != null && country.equalsIgnoreCase("россия")) {
                presenter.getViewState().launchSearch(presenter.address, SearchType.REGION);
            }
            // For any other country the tap does nothing.
            return;
        }
        // City and street open a search that receives the whole address, so the parts chosen so
        // far travel with it.
        if (id == 2131296440) {
            RegistrationAddressPresenter presenter = this.fragment.presenter;
            presenter.getViewState().launchSearch(presenter.address, SearchType.CITY);
            return;
        }
        if (id == 2131297067) {
            RegistrationAddressPresenter presenter = this.fragment.presenter;
            presenter.getViewState().launchSearch(presenter.address, SearchType.STREET);
            return;
        }
        if (id == 2131296652) {
            RegistrationAddressPresenter presenter = this.fragment.presenter;
            House house = presenter.address.getHouse();
            // A missing house gives a null starting value instead of dereferencing null; otherwise
            // the editor starts from the house's entity name.
            String entityName = house != null ? house.getEntityName() : null;
            presenter.getViewState().launchEdit(SearchType.HOUSE, entityName);
            return;
        }
        if (id == 2131296609) {
            RegistrationAddressPresenter presenter = this.fragment.presenter;
            String flat = presenter.address.getFlat();
            presenter.getViewState().launchEdit(SearchType.FLAT, flat);
            return;
        }
        if (id == 2131296383) {
            RegistrationAddressPresenter presenter = this.fragment.presenter;
            String building = presenter.address.getBuilding();
            presenter.getViewState().launchEdit(SearchType.BUILDING, building);
            return;
        }
        // This is the last branch, so no return is needed; an id matching none of the branches
        // does nothing.
        if (id == 2131296914) {
            RegistrationAddressPresenter presenter = this.fragment.presenter;
            String postcode = presenter.address.getPostcode();
            presenter.getViewState().launchEdit(SearchType.POSTCODE, postcode);
        }
    }
}
