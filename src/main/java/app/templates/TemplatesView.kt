package app.templates

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The templates list's view: loading, the error state, the rows (templates as items of type 1)
 * and one-shot messages.
 */
@AddToEndSingle
interface TemplatesView : MvpView {
    fun showLoading()

    fun hideLoading()

    fun showError()

    fun showItems(data: List<GenericValueItem<Any>>)

    @OneExecution
    fun showMessage(message: String)
}
