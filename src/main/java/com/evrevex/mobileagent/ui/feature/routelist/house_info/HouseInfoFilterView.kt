package com.evrevex.mobileagent.ui.feature.routelist.house_info

import app.ui.houseinfo.FlatListModel
import app.ui.houseinfo.HouseInfoModel
import java.util.ArrayList
import java.util.UUID
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * Moxy replays only the latest call of each command to a reattached view. Commands marked
 * OneExecution run once and are never replayed.
 */
@AddToEndSingle
interface HouseInfoFilterView : MvpView {

    fun showAddress(model: HouseInfoModel)

    @OneExecution
    fun setLoading(loading: Boolean)

    fun showProgress(show: Boolean)

    fun showEmpty()

    fun showContent()

    fun hideProgress()

    fun showError(model: FlatListModel)

    @OneExecution
    fun showMessage(message: String)

    @OneExecution
    fun showDialog(title: String, message: String)

    @OneExecution
    fun showStatus(position: Int, message: String)

    fun setApplyEnabled(enabled: Boolean, resetEnabled: Boolean)

    @OneExecution
    fun showTagSelection(filter: HouseInfoFilter)

    @OneExecution
    fun showHouseList(title: String, housesModel: ArrayList<*>)

    /** Asks to confirm a route action (0 start, 1 finish, 2 suspend, 3 resume) with the message. */
    @OneExecution
    fun showConfirmation(id: Int, message: String)

    /** A progress that keeps the user from acting while a route action runs. */
    fun showBlockingProgress(show: Boolean)

    /** The message with a retry whose answer comes back under tag. */
    @OneExecution
    fun showErrorWithRetry(message: String, tag: String)

    companion object {
        // A new random value each process, so it is not stable across process restarts.
        val TAG: String = UUID.randomUUID().toString()

        /** The key the filter dialog's result comes back under. */
        val TO_STRING_MARKER: String = UUID.randomUUID().toString()
    }
}
