/*
 * Moxy's factory for the presenter's view state: each call returns a new
 * TechnicalCapabilityViewState, which sits between the presenter and its views.
 */
package com.evrevex.mobileagent.ui.feature.services.technicalcapability;

import capability.TechnicalCapabilityViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TechnicalCapabilityPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new TechnicalCapabilityViewState();
    }
}
