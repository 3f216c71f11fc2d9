/*
 * Change listener that responds to any repository change notification by telling the presenter to
 * reload its orders with the flag true; it holds no state beyond the presenter reference.
 */
package app.myapplications;

import app.repository.OrderRepository;

import com.evrevex.mobileagent.ui.feature.myapplications.MyApplicationsPresenter;

public final class MyApplicationsLoadingCallback implements OrderRepository.ChangeListener {
    public final MyApplicationsPresenter presenter;

    public MyApplicationsLoadingCallback(MyApplicationsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onChanged() {
        MyApplicationsPresenter myApplicationsPresenter = presenter;
        myApplicationsPresenter.loadOrders(true);
    }
}
