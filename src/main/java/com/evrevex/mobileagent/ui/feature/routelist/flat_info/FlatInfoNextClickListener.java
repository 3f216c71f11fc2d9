/*
 * Handles taps on the flat screen's next button by reading state from the fragment's presenter and
 * navigating from there.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

import app.ui.FragmentScreen;
import app.ui.OfflineOrderScreen;
import app.navigation.MainNavigator;
import app.repository.ApplicationRepository;

import android.view.View;

import com.evrevex.mobileagent.io.model.ConnectionAddress;
import com.evrevex.mobileagent.ui.ChooseNewApplicationTypeFragment;

public final class FlatInfoNextClickListener implements View.OnClickListener {
    public final FlatInfoFragment fragment;

    public FlatInfoNextClickListener(FlatInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override public final void onClick(View view) {
        FlatInfoPresenter flatInfoPresenter = this.fragment.presenter;
        // Nothing happens until loading has stored the flat's address in the presenter.
        if (flatInfoPresenter.connectionAddress == null) {
            return;
        }
        // In offline mode the application draft is reset and given a clone of the address rather
        // than the presenter's own object, then the offline order screen opens.
        if (flatInfoPresenter.settings.isOfflineModeEnabled()) {
            ApplicationRepository applicationRepository = flatInfoPresenter.applicationRepository;
            applicationRepository.reset();
            ConnectionAddress connectionAddress = (ConnectionAddress) flatInfoPresenter.connectionAddress.clone();
            applicationRepository.application.setConnectionAddress(connectionAddress);
            flatInfoPresenter.router.navigateTo(new OfflineOrderScreen(3));
            return;
        }
        // Online, the screen for choosing a new application type opens for the same address.
        flatInfoPresenter.router.navigateTo(new FragmentScreen(ChooseNewApplicationTypeFragment.newInstance(flatInfoPresenter.connectionAddress)));
    }
}
