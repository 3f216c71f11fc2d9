/*
 * Supplies Moxy with a StatusChooserViewState for this presenter, so view commands are kept and
 * replayed to a view that attaches again.
 */
package com.evrevex.mobileagent.ui.feature.routelist.flat_info;

import app.order.StatusChooserViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class FlatInfoPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override // moxy.ViewStateProvider
    public MvpViewState<? extends MvpView> getViewState() {
        return new StatusChooserViewState();
    }
}
