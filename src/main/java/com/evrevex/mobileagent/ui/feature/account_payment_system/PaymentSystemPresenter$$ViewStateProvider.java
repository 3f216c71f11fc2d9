/*
 * Gives Moxy a new PaymentSystemViewState for PaymentSystemPresenter each time getViewState is
 * called; the presenter's view commands go through that object.
 */
package com.evrevex.mobileagent.ui.feature.account_payment_system;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import paymentsystemview.PaymentSystemViewState;

public class PaymentSystemPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        PaymentSystemViewState viewState = new PaymentSystemViewState();
        return viewState;
    }
}
