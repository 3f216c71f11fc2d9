/*
 * Maps a tap on one of the five address fields to the presenter's showAddress call with the
 * matching SearchType. Each field therefore opens the search for its own address level.
 */
package com.evrevex.mobileagent.ui.feature.services.connectionaddress;

import search.SearchType;

import android.view.View;

import com.evrevex.mobileagent.R;

public final class AddressFieldClickListener implements View.OnClickListener {

    public final ConnectionAddressFragment fragment;

    public AddressFieldClickListener(ConnectionAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ConnectionAddressPresenter p = fragment.presenter;
        // Dispatches on the view id set in the fragment's layout; each match returns at once, and
        // a view with any other id causes no call.
        int i = v.getId();
        if (i == R.id.regionEditText) {
            p.showAddress(SearchType.REGION);
            return;
        }
        if (i == R.id.cityEditText) {
            p.showAddress(SearchType.CITY);
            return;
        }
        if (i == R.id.streetEditText) {
            p.showAddress(SearchType.STREET);
            return;
        }
        if (i == R.id.houseEditText) {
            p.showAddress(SearchType.HOUSE);
            return;
        }
        if (i == R.id.flatEditText) {
            p.showAddress(SearchType.FLAT);
        }
    }
}
