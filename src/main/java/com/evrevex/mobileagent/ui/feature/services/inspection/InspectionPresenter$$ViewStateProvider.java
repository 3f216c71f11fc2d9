/*
 * Gives Moxy a new InspectionViewState on each call; the presenter's view commands pass through it
 * before they reach InspectionFragment.
 */
package com.evrevex.mobileagent.ui.feature.services.inspection;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import inspectionview.InspectionViewState;

public class InspectionPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override // moxy.ViewStateProvider
    public MvpViewState<? extends MvpView> getViewState() {
        return new InspectionViewState();
    }
}
