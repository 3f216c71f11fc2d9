/*
 * When the search callback reports done, clears the services screen's search result in two
 * view-state calls: first a null text, then visibility false. The two are separate command classes
 * sharing a tag, so both stay queued and are replayed to a reattached view.
 */
package app.mvno.services;

import app.application.logic.SearchPresenter2;

import com.evrevex.mobileagent.ui.feature.mvno.application.services.ServicesRootPresenter;

public final class ServicesRootCloseAction implements SearchPresenter2.Callback {
    public final ServicesRootPresenter presenter;

    public ServicesRootCloseAction(ServicesRootPresenter servicesRootPresenter) {
        this.presenter = servicesRootPresenter;
    }

    @Override
    public final void onDone() {
        ((ServicesRootView)this.presenter.getViewState()).showSearchResult((String) null);
        ((ServicesRootView)this.presenter.getViewState()).showSearchResult(false);
    }
}
