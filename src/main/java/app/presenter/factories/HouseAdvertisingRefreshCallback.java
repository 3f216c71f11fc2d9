/*
 * Forwards each route list refresh to the house advertising presenter as loadAdvertising(true),
 * holding a strong reference to the presenter while the listener is registered.
 */
package app.presenter.factories;

import app.routelist7.RouteListManager;

import com.evrevex.mobileagent.ui.feature.routelist.house_advertising.HouseAdvertisingPresenter;

public final class HouseAdvertisingRefreshCallback implements RouteListManager.RefreshListener {
    public final HouseAdvertisingPresenter presenter;

    public HouseAdvertisingRefreshCallback(HouseAdvertisingPresenter houseAdvertisingPresenter) {
        this.presenter = houseAdvertisingPresenter;
    }

    @Override // app.routelist7.RouteListManager.RefreshListener
    public final void onRefresh() {
        this.presenter.loadAdvertising(true);
    }
}
