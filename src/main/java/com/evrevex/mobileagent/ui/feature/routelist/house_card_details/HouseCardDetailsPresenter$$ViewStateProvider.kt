/*
 * Supplies moxy with the view state for the house card presenter; each call returns a new
 * ViewStateFactory.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_card_details

import app.routelist.housecard.ViewStateFactory
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

open class `HouseCardDetailsPresenter$$ViewStateProvider` : ViewStateProvider(){
    override fun getViewState(): MvpViewState<out MvpView> {
        return ViewStateFactory()
    }

}
