package app.templates

import moxy.MvpView
import moxy.viewstate.strategy.alias.AddToEndSingle

/**
 * The rename dialog's view: shows the name being edited.
 */
@AddToEndSingle
interface TemplateNameView : MvpView {
    fun showName(name: CharSequence)
}
