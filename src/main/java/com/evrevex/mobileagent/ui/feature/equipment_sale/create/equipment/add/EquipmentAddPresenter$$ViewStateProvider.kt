/*
 * Gives Moxy a new EquipmentAddViewState, the MvpViewState that stands between the add-equipment
 * presenter and its view.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.create.equipment.add

import app.equipment.add.EquipmentAddViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EquipmentAddPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EquipmentAddViewState()
    }
}
