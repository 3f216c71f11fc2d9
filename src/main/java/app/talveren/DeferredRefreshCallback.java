/*
 * Order repository change listener with no payload: each change makes the presenter run
 * loadOrders(true), the same reload DeferredDataUpdateCallback triggers on loaded data.
 */
package app.talveren;

import app.repository.OrderRepository;

import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;

public final class DeferredRefreshCallback implements OrderRepository.ChangeListener {

    public final ApplicationsDeferredPresenter presenter;

    public DeferredRefreshCallback(ApplicationsDeferredPresenter applicationsDeferredPresenter) {
        this.presenter = applicationsDeferredPresenter;
    }

    @Override
    public final void onChanged() {
        this.presenter.loadOrders(true);
    }
}
