/*
 * Gives the accounts presenter its view state by creating a new AccountsViewState on every call.
 */
package com.evrevex.mobileagent.ui.feature.accounts;

import app.accounts.AccountsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class AccountsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new AccountsViewState();
    }
}
