/*
 * Gives Moxy the ExtraServiceViewState for ExtraServicesPresenter; the presenter's getViewState
 * calls go through this object, which passes them on to the attached view.
 */
package com.evrevex.mobileagent.ui.feature.config.iptv.extraservices;

import app.extraservice.ExtraServiceViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ExtraServicesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ExtraServiceViewState();
    }
}
