/*
 * Gives Moxy a new CreditControlViewState each time it asks for one; Moxy finds this provider by
 * its name.
 */
package com.evrevex.mobileagent.ui.feature.credit_control

import app.credit.CreditControlViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `CreditControlPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return CreditControlViewState()
    }
}
