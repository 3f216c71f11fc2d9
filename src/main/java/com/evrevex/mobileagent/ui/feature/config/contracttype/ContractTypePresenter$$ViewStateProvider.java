/*
 * Gives Moxy a new ContractTypeViewState for ContractTypePresenter each time getViewState is
 * called; the presenter's view commands go through that object.
 */
package com.evrevex.mobileagent.ui.feature.config.contracttype;

import contracttypeview.ContractTypeViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ContractTypePresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        ContractTypeViewState viewState = new ContractTypeViewState();
        return viewState;
    }
}
