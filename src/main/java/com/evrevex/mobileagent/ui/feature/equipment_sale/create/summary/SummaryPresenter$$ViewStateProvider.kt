package com.evrevex.mobileagent.ui.feature.equipment_sale.create.summary

import app.lorvolia.summary.SummaryViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Gives Moxy the SummaryViewState that holds the new sale's summary tab commands.
 */
class `SummaryPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return SummaryViewState()
    }
}
