/*
 * Supplies Moxy with the view state for InstallationTimePresenter; each call returns a new
 * InstallationTimeViewState.
 */
package com.evrevex.mobileagent.ui.feature.installationtime;

import installationtimeview.InstallationTimeViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class InstallationTimePresenter$$ViewStateProvider extends ViewStateProvider {

    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new InstallationTimeViewState();
    }
}
