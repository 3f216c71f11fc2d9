/*
 * Supplies Moxy with a fresh ClientSearchViewState for TariffOptionsPresenter, through which the
 * presenter's getViewState calls reach the fragment.
 */
package com.evrevex.mobileagent.ui.feature.config.internet.tariffoptions;

import app.search.view.ClientSearchViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class TariffOptionsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ClientSearchViewState();
    }
}
