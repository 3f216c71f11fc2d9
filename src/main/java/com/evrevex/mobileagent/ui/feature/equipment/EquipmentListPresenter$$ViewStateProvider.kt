/*
 * Supplies Moxy with the view state for EquipmentListPresenter: each getViewState call returns a
 * new EquipmentListViewState.
 */
package com.evrevex.mobileagent.ui.feature.equipment

import app.equipment.view.EquipmentListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EquipmentListPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return EquipmentListViewState()
    }
}
