/*
 * Hands Moxy a new PinCodeViewState each time a view state is requested through this provider.
 */
package com.evrevex.mobileagent.ui.feature.pincode

import app.lockpin.PinCodeViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `LockPinPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return PinCodeViewState()
    }
}
