/*
 * Gives Moxy a TemplateNameViewState for TemplateRenamePresenter, so commands for TemplateNameView
 * pass through that view state.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.templates.TemplateNameViewState

class `TemplateRenamePresenter$$ViewStateProvider` : ViewStateProvider() {
    override fun getViewState(): MvpViewState<out MvpView> {
        return TemplateNameViewState()
    }
}
