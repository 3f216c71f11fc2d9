/*
 * Declares the commands the presenter sends to the offline order screen; under Moxy's
 * AddToEndSingle, only the latest loading and list calls are replayed to a reattached view.
 */
package com.evrevex.mobileagent.ui.feature.offline.order

import com.evrevex.mobileagent.ui.adapter.item.TypedItem
import app.dialog.AlertDialogFragment
import java.util.UUID
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface OfflineOrderView : MvpView {
    fun showLoading()
    fun hideLoading()
    fun showItems(data : List<TypedItem<Any>>)
    /**
     * Progress, messages, dialogs and closing run once and are not replayed to a recreated view.
     */
    @OneExecution
    fun showProgress(show : Boolean)
    @OneExecution
    fun showMessage(message: String)
    @OneExecution
    fun showDialog(builder: AlertDialogFragment.Builder)
    @OneExecution
    fun closeScreen()

    // Result keys, unique for each process
    companion object ViewConstants {
        val ID_KEY: String = UUID.randomUUID().toString()
        val TITLE_KEY: String = UUID.randomUUID().toString()
    }
}
