/*
 * Gives the form presenter a new ViewStateImpl on every call, cast through the raw MvpViewState
 * type to fit the declared return type.
 */
package com.evrevex.mobileagent.ui.feature.common;

import app.documents.ui.ViewStateImpl;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class FormElementPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return (MvpViewState<? extends MvpView>) (MvpViewState) new ViewStateImpl();
    }
}
