/*
 * Begins a new application on click. The shared application repository is reset first. The
 * presenter's connection address is then copied into the repository's application, if there is
 * one. Finally the coordinator's flow is started.
 */
package com.evrevex.mobileagent.ui;

import app.repository.ApplicationRepository;

import android.view.View;

import com.evrevex.mobileagent.io.model.ConnectionAddress;

public final class ChooseTypeClickListener implements View.OnClickListener {
    private final ChooseNewApplicationTypeFragment fragment;

    public ChooseTypeClickListener(ChooseNewApplicationTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final ChooseNewApplicationTypePresenter presenter = fragment.presenter;
        ApplicationRepository repository = presenter.applicationRepository;

        // Resetting comes first, and repository.application is read only afterwards, so the
        // address is set on the application that exists after the reset.
        repository.reset();

        ConnectionAddress address = presenter.connectionAddress;

        // With no address, the application keeps whatever state reset left it in.
        if (address != null) {
            // A clone rather than the presenter's own object is stored, so the application and the
            // presenter hold separate ConnectionAddress objects.
            ConnectionAddress clonedAddress = (ConnectionAddress) address.clone();
            repository.application.setConnectionAddress(clonedAddress);
        }

        presenter.coordinator.start();
    }
}
