/*
 * Supplies AddressViewState as the view state the framework places between ByAddressPresenter and
 * its views.
 */
package com.evrevex.mobileagent.ui;

import app.ui.AddressViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ByAddressPresenter$$ViewStateProvider extends ViewStateProvider {



    @Override
    public MvpViewState<? extends MvpView> getViewState() { return new AddressViewState(); }

}
