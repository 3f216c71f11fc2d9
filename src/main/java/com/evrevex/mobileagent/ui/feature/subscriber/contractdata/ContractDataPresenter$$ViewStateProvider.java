/*
 * Supplies Moxy with a new ContractDataViewState for the contract data presenter each time a view
 * state is requested.
 */
package com.evrevex.mobileagent.ui.feature.subscriber.contractdata;

import contract.ContractDataViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ContractDataPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ContractDataViewState();
    }
}
