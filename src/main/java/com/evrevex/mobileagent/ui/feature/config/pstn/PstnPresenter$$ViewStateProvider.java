/*
 * Gives Moxy the PstnViewState for PstnPresenter; the presenter's getViewState calls go through it
 * to the attached PSTN view.
 */
package com.evrevex.mobileagent.ui.feature.config.pstn;

import app.pstn.PstnViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PstnPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new PstnViewState();
    }
}
