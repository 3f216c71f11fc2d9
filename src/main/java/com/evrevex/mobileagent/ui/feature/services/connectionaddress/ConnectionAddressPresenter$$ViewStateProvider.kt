/*
 * Supplies the view state for ConnectionAddressPresenter as a new AccountsViewState each time Moxy
 * asks for one.
 */
package com.evrevex.mobileagent.ui.feature.services.connectionaddress

import app.accounts.view.AccountsViewState

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ConnectionAddressPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return AccountsViewState()
    }
}
