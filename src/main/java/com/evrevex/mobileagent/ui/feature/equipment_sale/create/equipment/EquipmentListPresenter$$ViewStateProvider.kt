/*
 * Gives Moxy a new EquipmentListViewState, the MvpViewState through which the equipment list
 * presenter's commands reach its view.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment

import lorvolia.EquipmentListViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EquipmentListPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EquipmentListViewState()
    }
}
