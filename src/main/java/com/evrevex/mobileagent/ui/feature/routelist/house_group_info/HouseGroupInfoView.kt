/*
 * Declares the commands the presenter sends to the house-group screen. Under Moxy, the
 * interface-wide AddToEndSingle keeps the last call of each method and replays it to a re-attached
 * view. Methods marked OneExecution, such as errors, confirmations and progress, run once and are
 * not replayed.
 */
package com.evrevex.mobileagent.ui.feature.routelist.house_group_info

import app.routelist.house.HouseGroupInfoModel
import app.routelist.house.HouseListModel
import java.util.UUID
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface HouseGroupInfoView : MvpView {
    fun setActionsState(inProcess: Boolean, showFilterReset: Boolean)

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun showErrorWithTag(message: String, tag: String)

    @OneExecution
    fun showConfirmation(requestCode: Int, message: String)

    @OneExecution
    fun setProgressVisible(isVisible: Boolean)

    @OneExecution
    fun showOptions(title: String, options: ArrayList<*>)

    /** The flat status choice for a house's first flat, under the house's row. */
    @OneExecution
    fun showFlatStatusPopUp(houseId: String, statuses: ArrayList<*>)

    fun showLoading()

    fun setRefreshing(isRefreshing: Boolean)

    fun hideLoading()

    fun showEmptyState()

    fun showHeader(header: HouseGroupInfoModel)

    fun showHouses(houses: HouseListModel)

    companion object {
        // Random for each process; the presenter subscribes under it to apply a chosen filter.
        val TAG: String = UUID.randomUUID().toString()
    }
}
