/*
 * Route list refresh callback that reloads the advertising presenter's data by calling loadData
 * with true each time onRefresh fires.
 */
package ui.advertising;

import app.routelist7.RouteListManager;

import com.evrevex.mobileagent.ui.feature.routelist.house_advertising_entrance.HouseEntranceAdvertisingPresenter;

public final class AdvertisingDismissListener implements RouteListManager.RefreshListener {

    public final HouseEntranceAdvertisingPresenter presenter;

    public AdvertisingDismissListener(HouseEntranceAdvertisingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefresh() {
        presenter.loadData(true);
    }

}
