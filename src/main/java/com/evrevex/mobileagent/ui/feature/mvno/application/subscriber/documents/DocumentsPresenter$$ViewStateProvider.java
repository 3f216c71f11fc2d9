/*
 * Moxy provider that gives DocumentsPresenter a new DocumentsViewState, through which its
 * getViewState calls reach the fragment.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.subscriber.documents;

import app.documents.DocumentsViewState;

import moxy.MvpView;
import moxy.ViewStateProvider;
import moxy.viewstate.MvpViewState;

public class DocumentsPresenter$$ViewStateProvider extends ViewStateProvider {
    @Override
    public MvpViewState<? extends MvpView> getViewState() {
        return new DocumentsViewState();
    }
}
