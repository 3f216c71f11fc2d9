/*
 * Offline orders listener that reloads orders from the presenter's application repository on every
 * change. It then passes the finished task to showOfflineCount on the UI thread executor, with no
 * cancellation token.
 */
package app.myapplications;

import app.repository.OfflineOrderRepository;
import bolts.Task;

import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;

public final class RefreshTask implements OfflineOrderRepository.OfflineOrdersListener {
    public final MyApplicationsPresenter presenter;

    public RefreshTask(MyApplicationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onOrdersChanged() {
        MyApplicationsPresenter myApplicationsPresenter = presenter;
        myApplicationsPresenter.applicationRepository.loadOrders().continueWith(myApplicationsPresenter::showOfflineCount, Task.UI_THREAD_EXECUTOR, null);
    }
}
