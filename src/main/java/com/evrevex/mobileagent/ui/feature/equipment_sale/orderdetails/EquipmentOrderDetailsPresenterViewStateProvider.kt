package com.evrevex.mobileagent.ui.feature.equipment_sale.orderdetails

import app.di.orderdetails.OrderDetailsViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

/**
 * Moxy's view state provider of the sale details presenter (Moxy finds it by the presenter's
 * class name plus $$ViewStateProvider); no file of the tree held it.
 */
open class `EquipmentOrderDetailsPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return OrderDetailsViewState()
    }
}
