package com.evrevex.mobileagent.ui;

import app.ui.AddressView;
import search.SearchType;

import android.view.View;

import com.evrevex.mobileagent.io.model.ConnectionAddress;

public final class ByAddressClickListener implements View.OnClickListener {
    private final ByAddressFragment fragment;

    public ByAddressClickListener(ByAddressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each id listed below opens a search at one address level, from region down to flat. The
     * search starts from the address entered so far. Any other view id is ignored.
     */
    @Override
    public final void onClick(final View view) {
        ByAddressFragment fragment = this.fragment;
        int id = view.getId();

        if (id == 2131296936) {
            ByAddressPresenter presenter1 = fragment.presenter;
            AddressView viewState1 = presenter1.getViewState();
            ConnectionAddress address1 = presenter1.address;

            // The address is converted through addressDataMapper, while the phone screen converts
            // through technicalCapabilityInteractor.
            viewState1.launchSearch(presenter1.addressDataMapper.toAddress(address1), SearchType.REGION);
            return;
        } else if (id == 2131296440) {
            ByAddressPresenter presenter2 = fragment.presenter;
            AddressView viewState2 = presenter2.getViewState();
            ConnectionAddress address2 = presenter2.address;

            viewState2.launchSearch(presenter2.addressDataMapper.toAddress(address2), SearchType.CITY);
            return;
        } else if (id == 2131297067) {
            ByAddressPresenter presenter3 = fragment.presenter;
            AddressView viewState3 = presenter3.getViewState();
            ConnectionAddress address3 = presenter3.address;

            viewState3.launchSearch(presenter3.addressDataMapper.toAddress(address3), SearchType.STREET);
            return;
        } else if (id == 2131296652) {
            ByAddressPresenter presenter4 = fragment.presenter;
            AddressView viewState4 = presenter4.getViewState();
            ConnectionAddress address4 = presenter4.address;

            viewState4.launchSearch(presenter4.addressDataMapper.toAddress(address4), SearchType.HOUSE);
            return;
        } else if (id == 2131296609) {
            ByAddressPresenter presenter5 = fragment.presenter;
            AddressView viewState5 = presenter5.getViewState();
            ConnectionAddress address5 = presenter5.address;

            // This is the last branch, so it needs no return.
            viewState5.launchSearch(presenter5.addressDataMapper.toAddress(address5), SearchType.FLAT);
        }
    }
}
