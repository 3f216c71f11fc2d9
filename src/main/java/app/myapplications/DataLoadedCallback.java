/*
 * Repository data listener that asks the presenter to reload its orders, with the flag true,
 * whenever application data arrives; the delivered ApplicationData itself is never read.
 */
package app.myapplications;

import app.repository.OrderRepository;

import com.evrevex.mobileagent.io.model.ApplicationData;
import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;

public final class DataLoadedCallback implements OrderRepository.DataListener {
    public final MyApplicationsPresenter presenter;

    public DataLoadedCallback(MyApplicationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataLoaded(ApplicationData applicationData) {
        MyApplicationsPresenter myApplicationsPresenter = presenter;
        myApplicationsPresenter.loadOrders(true);
    }
}
