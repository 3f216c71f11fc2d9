/*
 * Lets Moxy create the view state for the equipment orders presenter, returning a new
 * EquipmentOrdersViewState on each call.
 */
package com.evrevex.mobileagent.ui.feature.equipment_sale.orders

import equipment.orders.EquipmentOrdersViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `EquipmentOrdersPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EquipmentOrdersViewState()
    }
}
