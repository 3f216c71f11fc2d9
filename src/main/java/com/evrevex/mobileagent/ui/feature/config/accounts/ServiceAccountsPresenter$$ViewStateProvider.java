/*
 * Moxy view-state provider for ServiceAccountsPresenter: each call returns a new
 * ServiceInfoViewState, which Moxy uses as that presenter's getViewState().
 */
package com.evrevex.mobileagent.ui.feature.config.accounts;

import app.service.view.ServiceInfoViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ServiceAccountsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override // moxy.ViewStateProvider
    public MvpViewState<? extends MvpView> getViewState() {
        return new ServiceInfoViewState();
    }
}
