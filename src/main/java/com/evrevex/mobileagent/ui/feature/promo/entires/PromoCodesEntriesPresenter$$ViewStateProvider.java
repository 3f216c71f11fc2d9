/*
 * Supplies Moxy with a new ListViewState for the entries presenter, which records view commands
 * and reapplies them to an attaching view.
 */
package com.evrevex.mobileagent.ui.feature.promo.entires;

import app.listview.ListViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class PromoCodesEntriesPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new ListViewState();
    }
}
