package com.evrevex.mobileagent.ui.feature.mvno.application.services;

import app.presenter.PresenterTaskCallback2;
import app.application.logic.SearchPresenter2;
import app.delivery.pickup.PresenterTask;

import android.view.View;

/**
 * Starts a client search with the search method currently chosen in the search interactor.
 */
public final class ClientSearchClickListener implements View.OnClickListener {
    public final ServicesRootFragment fragment;

    public ClientSearchClickListener(ServicesRootFragment servicesRootFragment) {
        this.fragment = servicesRootFragment;
    }

    @Override
    public final void onClick(View view) {
        ServicesRootPresenter servicesRootPresenter = this.fragment.presenter;
        // Hides options and disables submit before the search starts, so the screen is not
        // submitted while the search runs.
        servicesRootPresenter.getViewState().setOptionVisible(false);
        servicesRootPresenter.getViewState().disableSubmit();
        SearchPresenter2 searchPresenter2 = servicesRootPresenter.searchInteractor;
        searchPresenter2.searchClients(searchPresenter2.searchMethod, true).continueWith(new PresenterTask(28, searchPresenter2)).continueWith(new PresenterTaskCallback2(12, servicesRootPresenter), bolts.Task.UI_THREAD_EXECUTOR, null);
    }
}
