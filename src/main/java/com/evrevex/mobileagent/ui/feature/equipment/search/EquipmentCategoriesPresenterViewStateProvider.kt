/*
 * Gives Moxy the view state for the categories presenter, creating a new
 * EquipmentCategoriesViewState on each call.
 */
package com.evrevex.mobileagent.ui.feature.equipment.search

import equipment.EquipmentCategoriesViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `EquipmentCategoriesPresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return EquipmentCategoriesViewState()
    }
}
