/*
 * Gives Moxy a new ServiceMvpViewState on each getViewState call; the presenter's viewState
 * commands reach ServiceView through it.
 */
package com.evrevex.mobileagent.ui.feature.config.service

import serviceconfig.ServiceMvpViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `CommonServicePresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return ServiceMvpViewState()
    }

}
