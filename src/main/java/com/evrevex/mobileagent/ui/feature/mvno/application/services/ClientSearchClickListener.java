/*
 * Starts a client search on click: it hides any previous result, shows the loading state, then
 * runs the search with the interactor's current method.
 */
package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import app.application.logic.SearchPresenter2;

import android.view.View;

public final class ClientSearchClickListener implements View.OnClickListener {
    public final ServicesRootFragment fragment;

    public ClientSearchClickListener(ServicesRootFragment servicesRootFragment) {
        this.fragment = servicesRootFragment;
    }

    @Override
    public final void onClick(View view) {
        ServicesRootPresenter servicesRootPresenter = this.fragment.presenter;
        servicesRootPresenter.getViewState().showSearchResult(false);
        servicesRootPresenter.getViewState().showSearchLoading();
        SearchPresenter2 searchPresenter2 = servicesRootPresenter.searchInteractor;
        // continueWith runs each step whether or not the previous task failed, so
        // selectFirstClient and onClientsFound also receive faulted tasks. Only the last step is
        // pinned to the UI thread, where the view is updated.
        searchPresenter2.searchClients(searchPresenter2.searchMethod, true).continueWith(searchPresenter2::selectFirstClient).continueWith(servicesRootPresenter::onClientsFound, bolts.Task.UI_THREAD_EXECUTOR, null);
    }
}
