/*
 * Gives Moxy a new AddressViewState each time it asks for the view state of the residential
 * address presenter.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.residential;

import app.mvno.address.AddressViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ResidentialAddressPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AddressViewState();
    }
}
