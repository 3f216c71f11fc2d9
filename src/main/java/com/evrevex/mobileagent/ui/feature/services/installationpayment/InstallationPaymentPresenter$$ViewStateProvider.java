/*
 * Returns a fresh InstallationPaymentViewState on every call; Moxy uses this provider to build the
 * view state that InstallationPaymentPresenter's getViewState returns.
 */
package com.evrevex.mobileagent.ui.feature.services.installationpayment;

import installpayment.InstallationPaymentViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class InstallationPaymentPresenter$$ViewStateProvider extends ViewStateProvider
{
    public InstallationPaymentPresenter$$ViewStateProvider()
    {
    }

    public MvpViewState<? extends MvpView> getViewState()
    {
        return new InstallationPaymentViewState();
    }
}
