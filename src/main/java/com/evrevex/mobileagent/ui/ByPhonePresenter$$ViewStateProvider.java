/*
 * Supplies PhoneViewState as the view state the framework places between ByPhonePresenter and its
 * views.
 */
package com.evrevex.mobileagent.ui;

import app.ui.PhoneViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class ByPhonePresenter$$ViewStateProvider extends ViewStateProvider {



    @Override
    public MvpViewState<? extends MvpView> getViewState() { return new PhoneViewState(); }

}
