/*
 * Starts the technical-capability check for the by-address screen. If the presenter's address
 * passes isTechCapabilityCheckable(false), the view shows loading and the interactor checks that
 * address with the same false flag. presenter.showTechnologies then receives the resulting task on
 * the UI thread.
 */
package com.evrevex.mobileagent.ui;

import android.view.View;


import com.evrevex.mobileagent.io.model.ConnectionAddress;

final public class ByAddressConfirmClickListener implements View.OnClickListener {
    private final ByAddressFragment fragment;

    public ByAddressConfirmClickListener(final ByAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final ByAddressPresenter presenter = this.fragment.presenter;
        final ConnectionAddress address = presenter.address;
        // An address that fails the check returns before showLoading, so the view is left
        // unchanged.
        if (!address.isTechCapabilityCheckable(false)) {
            return;
        }

        presenter.getViewState().showLoading();
        presenter.technicalCapabilityInteractor.checkTechCapability(address, false)
                .continueWith(presenter::showTechnologies, bolts.Task.UI_THREAD_EXECUTOR);
    }
}
