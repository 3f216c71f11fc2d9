/*
 * Gives Moxy a new LoginViewState for each LoginPresenter; the presenter's view commands reach
 * LoginView through it.
 */
package com.evrevex.mobileagent.ui.feature.login;

import app.login.LoginViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class LoginPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        LoginViewState stateInstance = new LoginViewState();
        return stateInstance;
    }
}
