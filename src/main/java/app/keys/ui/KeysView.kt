/*
 * Moxy view for the keys screen: by default each command is kept so only its latest call replays
 * on reattach, while annotated commands run once and are not replayed.
 */
package app.keys.ui

import app.dialog.AlertDialogFragment
import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
interface KeysView : MvpView {

    @OneExecution
    fun showSnackbar(titleRes: Int, action: String?)

    fun showLoading()

    fun hideLoading()

    fun showItems(items: List<GenericValueItem<Any>>)

    @OneExecution
    fun showEmptyState()

    @OneExecution
    fun showError(message: String)

    @OneExecution
    fun showStatus(status: AlertDialogFragment.Builder)
}
