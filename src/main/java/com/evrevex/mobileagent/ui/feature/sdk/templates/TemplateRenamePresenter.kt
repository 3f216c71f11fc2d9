/*
 * Keeps the starting template name and sends it to the view once, through showName, when the first
 * view attaches; PresenterFactory builds it with that name.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates

import com.evrevex.mobileagent.presenter.BasePresenter
import moxy.InjectViewState
import app.templates.TemplateNameView

@InjectViewState
class TemplateRenamePresenter(
    val name: CharSequence
) : BasePresenter<TemplateNameView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showName(name)
    }

    interface PresenterFactory {
        fun create(name: CharSequence): TemplateRenamePresenter
    }
}
