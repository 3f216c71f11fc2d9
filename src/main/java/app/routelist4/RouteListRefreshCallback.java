/*
 * Lets route-list data changes trigger a house reload: when the RouteListManager reports changed
 * data, the held presenter reloads its houses with both flags set to true.
 */
package app.routelist4;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_list.RouteListLisPresenter;

import app.routelist7.RouteListManager;

public final class RouteListRefreshCallback implements RouteListManager.DataListener {
    public final RouteListLisPresenter presenter;

    public RouteListRefreshCallback(RouteListLisPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDataChanged() {
        this.presenter.loadHouses(true, true);
    }
}
