/*
 * Gives Moxy a DeviceNumberViewState for this presenter, so that commands sent to the view are
 * queued and replayed through it.
 */
package com.evrevex.mobileagent.ui.feature.config.devicenumber;

import f6.DeviceNumberViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DeviceNumberPresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DeviceNumberViewState();
    }
}
