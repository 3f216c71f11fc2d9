/*
 * Gives Moxy a new FixedServicesDetailViewState whenever the presenter needs a view state to send
 * view commands through.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services.fixedservicesdetail;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import servicedetail.FixedServicesDetailViewState;

public class FixedServicesDetailPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new FixedServicesDetailViewState();
    }
}
