/*
 * Reacts to each RouteListManager data change by calling loadHouses(true) on the route list map
 * presenter; it keeps no state besides the presenter.
 */
package routelist;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_map.RouteListMapPresenter;

import app.routelist7.RouteListManager;

public final class RouteListPresenterCallback implements RouteListManager.DataListener {
    public final RouteListMapPresenter presenter;

    public RouteListPresenterCallback(RouteListMapPresenter presenter) {
        super();
        this.presenter = presenter;
    }

    @Override
    public final void onDataChanged() {
        this.presenter.loadHouses(true);
    }

}
