package com.evrevex.mobileagent.ui.feature.routelist.house_group_info

import app.routelist.house.HouseGroupInfoModel
import app.routelist.house.HouseListModel
import moxy.viewstate.MvpViewState
import moxy.viewstate.ViewCommand
import moxy.viewstate.strategy.AddToEndSingleStrategy
import moxy.viewstate.strategy.OneExecutionStateStrategy

/**
 * Moxy view state of the house group screen ([HouseGroupInfoView]): the header, houses and loading
 * state are replayed to a view that attaches later; messages, dialogs and progress once.
 * (`app.routelist.house.HouseGroupInfoViewState` is another version's, with other methods.)
 */
class HouseGroupInfoViewCommands : MvpViewState<HouseGroupInfoView>(), HouseGroupInfoView {

    private fun apply(command: ViewCommand<HouseGroupInfoView>) {
        viewCommands.beforeApply(command)
        if (hasNotView()) return
        for (view in views) command.apply(view)
        viewCommands.afterApply(command)
    }

    private fun command(tag: String, once: Boolean, call: (HouseGroupInfoView) -> Unit) =
        object : ViewCommand<HouseGroupInfoView>(tag,
            if (once) OneExecutionStateStrategy::class.java else AddToEndSingleStrategy::class.java) {
            override fun apply(view: HouseGroupInfoView) = call(view)
        }

    override fun setActionsState(inProcess: Boolean, showFilterReset: Boolean) =
        apply(command("setActionsState", false) { it.setActionsState(inProcess, showFilterReset) })

    override fun showError(message: String) = apply(command("showError", true) { it.showError(message) })

    override fun showErrorWithTag(message: String, tag: String) =
        apply(command("showErrorWithTag", true) { it.showErrorWithTag(message, tag) })

    override fun showConfirmation(requestCode: Int, message: String) =
        apply(command("showConfirmation", true) { it.showConfirmation(requestCode, message) })

    override fun setProgressVisible(isVisible: Boolean) =
        apply(command("setProgressVisible", true) { it.setProgressVisible(isVisible) })

    override fun showOptions(title: String, options: ArrayList<*>) =
        apply(command("showOptions", true) { it.showOptions(title, options) })

    override fun showFlatStatusPopUp(houseId: String, statuses: ArrayList<*>) =
        apply(command("showFlatStatusPopUp", true) { it.showFlatStatusPopUp(houseId, statuses) })

    override fun showLoading() = apply(command("state", false) { it.showLoading() })

    override fun setRefreshing(isRefreshing: Boolean) =
        apply(command("setRefreshing", false) { it.setRefreshing(isRefreshing) })

    override fun hideLoading() = apply(command("state", false) { it.hideLoading() })

    override fun showEmptyState() = apply(command("state", false) { it.showEmptyState() })

    override fun showHeader(header: HouseGroupInfoModel) = apply(command("showHeader", false) { it.showHeader(header) })

    override fun showHouses(houses: HouseListModel) = apply(command("showHouses", false) { it.showHouses(houses) })
}
