/*
 * Declares the view commands of OfflineRequestsPresenter and the dialog ids it subscribes to. List
 * and content commands are kept and replayed, while refresh, messages and dialogs run once.
 */
package com.evrevex.mobileagent.ui.feature.offline.requests

import java.util.UUID
import app.dialog.AlertDialogFragment
import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface OfflineRequestsView : MvpView {

    fun showContent()
    fun hideProgress()

    @OneExecution
    fun setRefreshing(refreshing: Boolean)

    @OneExecution
    fun showMessage(text: String)

    @OneExecution
    fun showConfirmDialog(builder: AlertDialogFragment.Builder)

    fun showRequests(items: List<GenericValueItem<Any>>)

    companion object {
        // Random per process, so the ids change with every launch and only need to match within
        // one run.
        val deleteRequestKey = UUID.randomUUID().toString()
        val sendRequestsKey = UUID.randomUUID().toString()
        val finishKey = UUID.randomUUID().toString()
    }
}
