/*
 * Gives Moxy a new EquipmentOrderViewState, the MvpViewState that the create presenter's viewState
 * commands pass through to its view.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create

import app.equipment.create.EquipmentOrderViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EquipmentOrderCreatePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EquipmentOrderViewState()
    }
}
