package com.evrevex.mobileagent.ui.feature.delivery.solralia

import solralia.SolraLiaViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `SolraLiaPresenter$$ViewStateProvider` : ViewStateProvider() {

    /**
     * Returns a new SolraLiaViewState each call; Moxy replays view commands through it.
     */
    override fun getViewState(): MvpViewState<out MvpView> = SolraLiaViewState()
}
