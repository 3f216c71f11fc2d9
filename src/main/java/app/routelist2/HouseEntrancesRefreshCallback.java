/*
 * Reloads the house entrances on the presenter whenever RouteListManager reports a data change,
 * passing true for both loadEntrances flags.
 */
package app.routelist2;

import com.evrevex.mobileagent.ui.feature.routelist.house_entrances.HouseEntrancesPresenter;

import app.routelist7.RouteListManager;

public final class HouseEntrancesRefreshCallback implements RouteListManager.DataListener {
    public final HouseEntrancesPresenter presenter;

    public HouseEntrancesRefreshCallback(HouseEntrancesPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDataChanged() {
        presenter.loadEntrances(true, true);
    }
}
