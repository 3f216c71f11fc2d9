/*
 * Order repository data listener that ignores the loaded ApplicationData and calls the presenter's
 * loadOrders with true each time it is notified.
 */
package app.talveren;

import app.repository.OrderRepository;

import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.ui.feature.myapplications.deferred.ApplicationsDeferredPresenter;

public final class DeferredDataUpdateCallback implements OrderRepository.DataListener {

    public final ApplicationsDeferredPresenter presenter;

    public DeferredDataUpdateCallback(ApplicationsDeferredPresenter applicationsDeferredPresenter) {
        this.presenter = applicationsDeferredPresenter;
    }

    @Override
    public final void onDataLoaded(ApplicationData applicationData) {
        this.presenter.loadOrders(true);
    }
}
