/*
 * Supplies SearchPresenter's view state as a SearchMvpView$$State, through which the presenter's
 * getViewState calls reach the view.
 */
package com.evrevex.mobileagent.ui.feature.search;

import lookup.SearchMvpView$$State;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class SearchPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new SearchMvpView$$State();
    }
}
