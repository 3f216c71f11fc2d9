/*
 * Gives Moxy a new RegistrationAddressViewState on each call, to stand between
 * RegistrationAddressPresenter and its view.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.registration;

import app.registration.address.RegistrationAddressViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class RegistrationAddressPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new RegistrationAddressViewState();
    }
}
