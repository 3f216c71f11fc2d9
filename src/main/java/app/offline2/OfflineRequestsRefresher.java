/*
 * Listens for offline-request changes and, on each one, reloads house cards with requests through
 * the presenter's interactor, handing the completed task to the presenter.
 */
package app.offline2;

import app.order2.OfflineRequestsInteractor;

import bolts.Task;

import com.evrevex.mobileagent.ui.feature.offline.requests.OfflineRequestsPresenter;

public final class OfflineRequestsRefresher implements OfflineRequestsInteractor.OfflineChangeListener {
    public final OfflineRequestsPresenter presenter;

    public OfflineRequestsRefresher(OfflineRequestsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        presenter.offlineRequestsInteractor.getHouseCardsWithRequests()
                .continueWith(task -> {
                    presenter.showRequests(task);
                    return null;
                }, Task.UI_THREAD_EXECUTOR, null);
    }
}
