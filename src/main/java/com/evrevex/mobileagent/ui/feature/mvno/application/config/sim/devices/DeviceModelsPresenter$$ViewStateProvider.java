/*
 * Gives Moxy a new DeviceModelViewState on each call; the presenter's getViewState() commands
 * reach the attached DeviceModelView through it.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.config.sim.devices;

import app.devicemodel.DeviceModelViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DeviceModelsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DeviceModelViewState();
    }
}
