/*
 * Supplies Moxy with a new ClientSearchViewState object each time it asks for the view state of
 * ClientSearchPresenter.
 */
package com.evrevex.mobileagent.ui.feature.subscriptionservice.clientsearch

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.clientsearch2.ClientSearchViewState

class `ClientSearchPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return ClientSearchViewState()
    }
}
