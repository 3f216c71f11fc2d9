/*
 * Starts the technical-capability check for the by-phone screen. If the presenter's address passes
 * isTechCapabilityCheckable(true), the view shows loading and the interactor checks that address.
 * presenter.showTechnologies then gets the result on the UI thread.
 */
package com.evrevex.mobileagent.ui;

import bolts.Task;

import android.view.View;

import com.evrevex.mobileagent.io.model.ConnectionAddress;

final public class ByPhoneSearchClickListener implements View.OnClickListener {
    private final ByPhoneFragment fragment;

    public ByPhoneSearchClickListener(final ByPhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final ByPhonePresenter presenter = this.fragment.presenter;
        final ConnectionAddress address = presenter.address;
        // The true flag is passed both here and to checkTechCapability, whereas
        // ByAddressConfirmClickListener passes false to both calls. An address failing the check
        // leaves the view untouched.
        if (!address.isTechCapabilityCheckable(true)) {
            return;
        }

        presenter.getViewState().showLoading();
        presenter.technicalCapabilityInteractor.checkTechCapability(address, true)
                .continueWith(presenter::showTechnologies, Task.UI_THREAD_EXECUTOR);
    }
}
