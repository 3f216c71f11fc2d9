/*
 * Gives Moxy a TemplatesViewState for TemplatesPresenter, the view state that carries commands
 * sent to TemplatesView.
 */
package com.evrevex.mobileagent.ui.feature.sdk.templates

import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState
import app.templates.TemplatesViewState

class `TemplatesPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        return TemplatesViewState()
    }

}
