/*
 * Moxy view for loading and listing service items. State commands keep their latest call for a
 * reattached view.
 */
package app.clientservice

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle
import moxy.viewstate.strategy.alias.OneExecution

@AddToEndSingle
public interface ServicesView : MvpView {

    public fun showLoading()

    public fun hideLoading()

    public fun showServices(items: List<GenericValueItem<Any>>)

    /**
     * showError is delivered once and is not replayed on reattach.
     */
    @OneExecution
    public fun showError(message: String)
}
