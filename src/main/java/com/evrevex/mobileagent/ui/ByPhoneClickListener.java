/*
 * Handles two clicks on the by-phone screen, chosen by view id. One launches a region search from
 * the presenter's address mapped through addressDataMapper. The other opens phone editing, seeded
 * with the phone currently stored on that address. Any other id is ignored.
 */
package com.evrevex.mobileagent.ui;

import app.ui.PhoneView;
import search.SearchType;

import android.view.View;

import com.evrevex.mobileagent.io.model.ConnectionAddress;

final public class ByPhoneClickListener implements View.OnClickListener {
    private final ByPhoneFragment fragment;

    public ByPhoneClickListener(final ByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        ByPhoneFragment fragment = this.fragment;
        int id = view.getId();

        if (id == 2131296936) {
            final ByPhonePresenter presenter = fragment.presenter;
            final PhoneView viewState = presenter.getViewState();
            final ConnectionAddress address = presenter.address;

            // The region search is built in the same way as in ByAddressClickListener, from the
            // address as it stands at click time.
            viewState.launchSearch(presenter.addressDataMapper.toAddress(address), SearchType.REGION);
            return;
        } else if (id == 2131296879) {
            final ByPhonePresenter presenter = fragment.presenter;
            // The phone is read from the presenter's address at click time, so the editor opens
            // with the latest stored value.
            final String cachedPhone = presenter.address.getPhone();

            presenter.getViewState().launchPhoneEdit(cachedPhone);
        }
    }
}
