/*
 * Supplies Moxy with the view state for EquipmentOrderPresenter: each getViewState call returns a
 * new SearchViewState.
 */
package com.evrevex.mobileagent.ui.feature.equipment.order_eissd

import app.equipment2.SearchViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EquipmentOrderPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return SearchViewState()
    }
}
