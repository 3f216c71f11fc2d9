/*
 * Supplies Moxy with a new SessionViewState instance on every getViewState call.
 */
package com.evrevex.mobileagent.ui.feature.login.session

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.session.SessionViewState

open class `SessionPresenter$$ViewStateProvider` : ViewStateProvider() {

	override fun getViewState(): MvpViewState<out MvpView> = SessionViewState()

}
