/*
 * Supplies the password screen's presenter with a fresh PasswordViewState as its view state.
 */
package com.evrevex.mobileagent.ui.feature.passwordchange;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

import ui.password.PasswordViewState;

public class PasswordChangePresenter$$ViewStateProvider extends ViewStateProvider {
    public MvpViewState<? extends MvpView> getViewState() {
        return new PasswordViewState();
    }
}
