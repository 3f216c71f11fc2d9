/*
 * Moxy view for the help list; its state keeps only the latest showItems call.
 */
package app.help

import app.ui.item.GenericValueItem
import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

@AddToEndSingle
public interface HelpView : MvpView {
    public abstract fun showItems(data: List<GenericValueItem<Any>>)
}
