/*
 * Listener that reloads the free route list presenter each time the route list manager reports
 * changed data.
 */
package app.routelist3;

import app.routelist7.RouteListManager;

import com.evrevex.mobileagent.ui.feature.routelist.routelist_free.RouteListFreePresenter;

public final class RouteListRefreshAction implements RouteListManager.DataListener {
    public final RouteListFreePresenter presenter;

    public RouteListRefreshAction(RouteListFreePresenter routeListFreePresenter) {
        this.presenter = routeListFreePresenter;
    }

    @Override
    public final void onDataChanged() {
        RouteListFreePresenter routeListFreePresenter = this.presenter;
        // The same value feeds both loadData flags: true when offline mode is off, false when it
        // is on.
        boolean z = !routeListFreePresenter.getSettings().isOfflineModeEnabled();
        routeListFreePresenter.loadData(z, z);
    }
}
