/*
 * Gives the MVP library a new LoginEoViewState for LoginEoPresenter; this is the object
 * getViewState returns to the presenter.
 */
package com.evrevex.mobileagent.ui.feature.login.eo;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import o7.LoginEoViewState;

public class LoginEoPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new LoginEoViewState();
    }
}
