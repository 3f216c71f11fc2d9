/*
 * Routes clicks on the by-address screen to address searches. The clicked view's id picks one of
 * five search levels. For that level, the presenter's current ConnectionAddress is mapped to an
 * address and passed, together with the level, to the view state's launchSearch. The presenter is
 * read from the fragment on every click rather than at construction. An id matching none of the
 * five branches does nothing.
 */
package com.evrevex.mobileagent.ui;

import app.ui.AddressView;
import search.SearchType;

import android.view.View;

import com.evrevex.mobileagent.io.model.ConnectionAddress;

public final class ByAddressClickListener implements View.OnClickListener {
    /**
     * The fragment is the only state the listener keeps; its presenter supplies the address, the
     * mapper and the view state on each click.
     */
    private final ByAddressFragment fragment;

    public ByAddressClickListener(ByAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        ByAddressFragment fragment = this.fragment;
        // Every branch runs the same three reads and one launchSearch call, differing only in the
        // SearchType. Supporting another level means adding one more id branch with its own
        // SearchType.
        int id = view.getId();

        if (id == 2131296936) {
            ByAddressPresenter presenter = fragment.presenter;
            AddressView viewState = presenter.getViewState();
            ConnectionAddress address = presenter.address;

            // The address is converted at click time, so the search starts from whatever the
            // presenter's address holds at that moment.
            viewState.launchSearch(presenter.addressDataMapper.toAddress(address), SearchType.REGION);
            return;
        } else if (id == 2131296440) {
            ByAddressPresenter presenter = fragment.presenter;
            AddressView viewState = presenter.getViewState();
            ConnectionAddress address = presenter.address;

            viewState.launchSearch(presenter.addressDataMapper.toAddress(address), SearchType.CITY);
            return;
        } else if (id == 2131297067) {
            ByAddressPresenter presenter = fragment.presenter;
            AddressView viewState = presenter.getViewState();
            ConnectionAddress address = presenter.address;

            viewState.launchSearch(presenter.addressDataMapper.toAddress(address), SearchType.STREET);
            return;
        } else if (id == 2131296652) {
            ByAddressPresenter presenter = fragment.presenter;
            AddressView viewState = presenter.getViewState();
            ConnectionAddress address = presenter.address;

            viewState.launchSearch(presenter.addressDataMapper.toAddress(address), SearchType.HOUSE);
            return;
        } else if (id == 2131296609) {
            ByAddressPresenter presenter = fragment.presenter;
            AddressView viewState = presenter.getViewState();
            ConnectionAddress address = presenter.address;

            viewState.launchSearch(presenter.addressDataMapper.toAddress(address), SearchType.FLAT);
        }
    }
}
